/*
 * Result carrying one chat message object, null until assigned.
 */
package vh.frl.stopwatch.network.api.result;

import vh.frl.stopwatch.model.ChatMsgObject;

public class NetResultChat extends NetResult {
    public ChatMsgObject chatObject;
}
