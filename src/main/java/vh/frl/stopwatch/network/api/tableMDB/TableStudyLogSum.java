/*
 * Table name and column keys for daily study log totals: start time, study date, done flag, time
 * zone, target time, breaks and buffer time.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableStudyLogSum extends TableDefault {

    public static String getTableName() {
        return "StudyLogSum";
    }

    /**
     * The user reference is stored under userId.
     */
    public static final String user = "userId";
    public static final String startTime = "startTime";
    public static final String studyDate = "studyDate";
    public static final String studyDone = "studyDone";
    public static final String timeZoneID = "timeZoneID";
    public static final String timeZoneOffSet = "timeZoneOffSet";
    public static final String targetTime = "targetTime";
    public static final String takeBreak = "takeBreak";
    public static final String buffTime = "buffTime";
}
