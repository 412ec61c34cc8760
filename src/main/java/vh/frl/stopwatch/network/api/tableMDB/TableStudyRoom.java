/*
 * Table name and column keys for study rooms: member limits and counts, owner, members, title,
 * notice, privacy and password.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableStudyRoom extends TableDefault {

    public static String getTableName() {
        return "StudyRoom";
    }

    public static final String maxMember = "maxMember";
    public static final String currentMember = "currentMember";
    public static final String owner = "owner";
    /**
     * Members are stored under usersString, not under users.
     */
    public static final String users = "usersString";
    public static final String title = "title";
    public static final String notice = "notice";
    /**
     * StudyRoomType.PRIVATE and PUBLIC give this key's boolean values.
     */
    public static final String privateStudyRoom = "privateStudyRoom";
    public static final String password = "password";
}
