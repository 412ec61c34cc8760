/*
 * Serializable session state for the signed-in user: settings flags, the user, a join id, a study
 * log and a StopWatchManager.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;

import vh.frl.stopwatch.widget.layout.controller.StopWatchManager;

public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean guideAutoDone = false;
    public int chatNotification = 0;
    public int studyNotification = 0;
    public boolean darkMode = false;
    public long iOSLaunchingDeletedAt = -1;

    public boolean isOwner = false;

    public VHUser user = new VHUser();

    public String joinObjectId = "";

    public DataStudyLog studyLog = new DataStudyLog();

    public StopWatchManager stopWatchManager = new StopWatchManager();

    /**
     * Assigns the log here and also hands it to the StopWatchManager; assigning the field directly
     * would leave the manager with its old log.
     */
    public void setStudyLog(DataStudyLog studyLog) {
        this.studyLog = studyLog;
        stopWatchManager.setStudyLog(studyLog);
    }
}
