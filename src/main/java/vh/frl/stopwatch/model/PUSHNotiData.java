/*
 * Serializable push payload with an action time, a chat message and a count; PUSHDATA is a string
 * constant equal to its own name.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;

public class PUSHNotiData implements Serializable {
    public static final String PUSHDATA = "PUSHDATA";
    public long actionTime = 0L;
    public ChatMsgObject chatMsgObject;
    public int count = 0;
}
