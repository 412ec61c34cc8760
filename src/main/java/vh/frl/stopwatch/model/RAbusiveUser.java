/*
 * Network result wrapping a single AbusiveUser in its data field.
 */
package vh.frl.stopwatch.model;

import vh.frl.stopwatch.network.api.result.NetResult;

public class RAbusiveUser extends NetResult {
    public AbusiveUser data;
}
