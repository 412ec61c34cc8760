/*
 * Integer codes from 1 to 6 for a chat message's kind. Text and picture each also have an
 * invitation form.
 */
package vh.frl.stopwatch.network.api.constant;

//TableChat.chatType 전용. 한개의 Chat 메시지 종류식별자
public class ChatType {
    public static final int text = 1;
    public static final int pic = 2;
    public static final int invitation_text = 3;
    public static final int invitation_pic = 4;
    public static final int join = 5;
    public static final int leave = 6;
}
