/*
 * Adds two long fields, both starting at zero, to the inherited serializable record.
 */
package vh.frl.stopwatch.widget.layout.controller;

import java.io.Serializable;

public class StopWatchDataUI extends StopWatchData implements Serializable {

    private static final long serialVersionUID = 1L;

    public  long timeInMilliseconds = 0L;

    public  long updatedTime = 0L;

    public StopWatchDataUI() {

    }
}
