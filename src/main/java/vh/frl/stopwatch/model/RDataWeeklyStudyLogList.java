/*
 * Network result carrying a study room plus separate lists of join records, users and study logs.
 */
package vh.frl.stopwatch.model;

import java.util.ArrayList;

import vh.frl.stopwatch.network.api.result.NetResult;

public class RDataWeeklyStudyLogList extends NetResult {
    public ArrayList<DataJoin> studyRoomJoinList;
    public ArrayList<VHUser> userList;
    public ArrayList<DataStudyLog> studyLogList;
    public DataStudyRoom studyRoomObject;
}
