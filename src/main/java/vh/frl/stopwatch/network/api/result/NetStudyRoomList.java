/*
 * Result listing study rooms. The list starts empty instead of null.
 */
package vh.frl.stopwatch.network.api.result;

import java.util.ArrayList;

import vh.frl.stopwatch.model.DataStudyRoom;

public class NetStudyRoomList extends NetResult {
    public ArrayList<DataStudyRoom> studyRoomList = new ArrayList<>();
}
