/*
 * User table name and column keys. TableFriend extends this class and inherits every key, while
 * hiding getTableName with its own.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableUser extends TableDefault {

    public static String getTableName() {
        return "User";
    }

    ///////////////////////////////////////
    //column of Table
    ///////////////////////////////////////

    public static final String email = "email";
    public static final String phone = "phone";
    public static final String password = "password";
    /**
     * A second stored form of the password, kept under its own key next to password.
     */
    public static final String bcryptPassword = "bcryptPassword";
    /**
     * The display name is stored under nickName, so the same value lines up with the nickName keys
     * in TableChat and TableAdLog.
     */
    public static final String name = "nickName";
    public static final String face = "face";
    public static final String agreed = "agreed";
    /**
     * Holds the objectId of a study log record, so it works with the objectId key inherited from
     * TableDefault.
     */
    public static final String recentStudyLogObjectId = "recentStudyLogObjectId";
    public static final String targetTime = "targetTime";
    public static final String goal = "goal";
    public static final String autoDone = "autoDone";
    /**
     * Stored under its own constant name, like each key here except name.
     */
    public static final String mondayStart = "mondayStart";
    public static final String sessionToken = "sessionToken";
}
