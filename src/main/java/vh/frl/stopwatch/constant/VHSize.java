/*
 * Holds two chat list size constants: 40 for FIRST and 100 for MIDDLE.
 */
package vh.frl.stopwatch.constant;

public class VHSize {
    public static final int CHAT_LIST_SIZE_FIRST = 40;
    public static final int CHAT_LIST_SIZE_MIDDLE = 100;
}
