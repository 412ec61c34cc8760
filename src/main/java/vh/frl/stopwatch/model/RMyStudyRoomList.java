/*
 * Network result listing study rooms, with a join limit that defaults to zero.
 */
package vh.frl.stopwatch.model;

import java.util.List;

import vh.frl.stopwatch.network.api.result.NetResult;

public class RMyStudyRoomList extends NetResult {
    public List<DataStudyRoom> studyRoomList;

    public int maxStudyRoomJoin = 0;
}
