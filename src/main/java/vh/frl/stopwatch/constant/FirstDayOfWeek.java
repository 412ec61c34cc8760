/*
 * Integer codes for a first-day-of-week setting: none, Sunday, Monday.
 */
package vh.frl.stopwatch.constant;

public class FirstDayOfWeek {
    public static final int NONE = 0;
    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
}
