/*
 * Holds a chat room and invitation text, with the strings defaulting to empty.
 */
package vh.frl.stopwatch.model;

public class InvitationObject {
    public SWChatRoom swChatRoom = null;
    public String hostItemName = "";
    public String guestItemNames = "";
    public String message = "";
}
