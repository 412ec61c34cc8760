/*
 * Column keys that pair a user objectId with a study room objectId, plus the name returned by
 * getTableName.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableStudyRoomJoin extends TableDefault {

    public static String getTableName() {
        return "Installation";
    }

    public static final String userObjectId = "userObjectId";
    public static final String studyRoomObjectId = "studyRoomObjectId";

}
