/*
 * Integer codes for a chat transfer's state: sent, sending, failed.
 */
package vh.frl.stopwatch.constant;

public class ChatTransferStatus {
    public static final int SENT = 0;
    public static final int SENDING = 1;
    public static final int FAILED = 2;
}
