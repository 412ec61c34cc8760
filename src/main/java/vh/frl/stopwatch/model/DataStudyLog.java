/*
 * Serializable study-log record whose public mutable fields default to zero, false or null.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;

public class DataStudyLog extends DataDefault implements Serializable {
    private static final long serialVersionUID = 1L;

    public int studyDate = 0;
    /**
     * SyncWork treats a startTime above zero as a running stopwatch and sends CONTINUE; otherwise
     * it sends STOP.
     */
    public long startTime = 0L;
    public long buffTime = 0L;
    public long targetTime = 0L;
    public boolean takeBreak = false;
    public boolean studyDone = false;
    public int timeZoneOffSet = 0;
    public String timeZoneID;
    public String userId;

    // filled in locally for the statistics screen
    public String joinObjectId;
    public int dayOfWeek;
    public long studyTimeLong;
    public String targetTimeView;
    public String studyTimeView;
    public int achievementRate;
}
