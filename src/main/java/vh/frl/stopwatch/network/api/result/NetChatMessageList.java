/*
 * Result holding a list of chat messages, which stays null until assigned.
 */
package vh.frl.stopwatch.network.api.result;

import java.util.ArrayList;

import vh.frl.stopwatch.model.ChatMsgObject;

public class NetChatMessageList extends NetResult {
    public ArrayList<ChatMsgObject> chatList;
}
