/*
 * Result carrying one study room object with the status fields.
 */
package vh.frl.stopwatch.network.api.result;

import vh.frl.stopwatch.model.DataStudyRoom;

public class NetStudyRoom extends NetResult {
    public DataStudyRoom studyRoomObject;
}
