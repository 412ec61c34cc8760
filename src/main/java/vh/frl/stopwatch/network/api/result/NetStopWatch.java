/*
 * Result carrying one study log object with the status fields.
 */
package vh.frl.stopwatch.network.api.result;

import vh.frl.stopwatch.model.DataStudyLog;

public class NetStopWatch extends NetResult {
    public DataStudyLog studyLogObject;
}
