/*
 * Group kind codes: 1 for a single chat, 0 for a group.
 */
package vh.frl.stopwatch.network.api.constant;

public class ChatGroupType {
    public static final int single = 1;
    public static final int group = 0;
}
