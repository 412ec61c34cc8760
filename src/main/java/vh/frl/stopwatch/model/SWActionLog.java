/*
 * Titled time entry; the title starts empty and the time null.
 */
package vh.frl.stopwatch.model;

import java.util.Date;

public class SWActionLog {
    public String title;

    public Date time;

    public SWActionLog() {
        title = "";
    }

}
