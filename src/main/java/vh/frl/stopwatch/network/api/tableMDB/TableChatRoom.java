/*
 * Table name and column keys for chat rooms, with chatGroupType holding ChatGroupType codes.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableChatRoom extends TableDefault {

    public static String getTableName() {
        return "ChatRoom";
    }

    public static final String chatGroupType = "chatGroupType";
    /**
     * The stored key is usersString, so always use the constant in queries.
     */
    public static final String users = "usersString";
    public static final String title = "title";
    public static final String owner = "owner";
}
