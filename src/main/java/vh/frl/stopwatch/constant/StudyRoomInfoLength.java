/*
 * Holds one study room notice limit, NOTICE_MAX, set to 500.
 */
package vh.frl.stopwatch.constant;

public class StudyRoomInfoLength {
    public static final int NOTICE_MAX = 500;
}
