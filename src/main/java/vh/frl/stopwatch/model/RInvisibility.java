/*
 * Network result wrapping one DataInvisibility record in data.
 */
package vh.frl.stopwatch.model;

import vh.frl.stopwatch.network.api.result.NetResult;

public class RInvisibility extends NetResult {
    public DataInvisibility data;
}
