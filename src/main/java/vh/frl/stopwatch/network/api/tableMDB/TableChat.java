/*
 * Column keys for chat messages, plus a name header instead of a full table name. Messages point
 * to a single or group target through separate objectId keys, with chatGroupType and chatType
 * holding the ChatGroupType and ChatType codes.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableChat extends TableDefault {

    private static final String Chat = "Chat";
    /**
     * Unlike the getTableName of sibling classes, this returns only the header "Chat".
     */
    public static String getTableNameHeader() {
        return Chat;
    }
    //Chat 테이블 이름의 헤더



    public static final String sendUser = "sendUser";
    public static final String receivers = "receivers";
    /**
     * Adds ".objectId" to receiversUnread to reach a nested field, while the plain key names the
     * whole field.
     */
    public static final String receiversUnreadObjectId = "receiversUnread.objectId";//while query.
    public static final String receiversUnread = "receiversUnread";//update 시에 필요함.
    public static final String singleObjectId = "singleObjectId";
    public static final String groupObjectId = "groupObjectId";
    public static final String chatGroupType = "chatGroupType";
    public static final String chatType = "chatType";

    /**
     * Stored under messageKor, not under message.
     */
    public static final String message = "messageKor";

    public static final String nickName = "nickName";
    public static final String pic = "pic";

    public static final String newUsers = "newUsers";

    public static final String chatRoomItemName = "chatRoomItemName";
    public static final String leftUser = "leftUser";
}
