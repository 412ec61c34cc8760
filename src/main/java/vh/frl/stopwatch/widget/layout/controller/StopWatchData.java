/*
 * Holds a serializable record as public mutable fields, each starting at null, false or zero, with
 * a fixed serialVersionUID.
 */
package vh.frl.stopwatch.widget.layout.controller;

import java.io.Serializable;

public class StopWatchData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String objectId = null;

    public boolean takeBreak = false;

    public boolean studyDone = false;

    public int studyDate = 0;

    public long startTime = 0L;

    public long buffTime = 0L;

    public boolean autoDone = false;
}
