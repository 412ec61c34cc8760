/*
 * One user's study logs for a given year and week, held in a map with integer keys, plus display
 * text and a title colour.
 */
package vh.frl.stopwatch.model;

import java.util.HashMap;

public class DataWeeklyStudyLog {

    public int year;
    public int weekOfYear;
    public String userObjectId;
    public String joinObjectId;
    public HashMap<Integer, DataStudyLog> studyLogMap = new HashMap<>();
    public String WeekOfYearText;
    public int titleColor;

    public String studyYearView;
}
