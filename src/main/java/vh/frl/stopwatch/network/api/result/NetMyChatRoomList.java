/*
 * Result with chat rooms and a string-to-string map. Both start as empty collections rather than
 * null.
 */
package vh.frl.stopwatch.network.api.result;

import java.util.ArrayList;
import java.util.HashMap;

import vh.frl.stopwatch.model.SWChatRoom;

public class NetMyChatRoomList extends NetResult {
    public ArrayList<SWChatRoom> studyRoomList = new ArrayList<>();

    public HashMap<String, String> mHashMapUserItemNames = new HashMap<>();
}
