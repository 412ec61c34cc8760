/*
 * Single-method callback named for a leave click, whose implementers supply what happens.
 */
package vh.frl.stopwatch.ui.chat;

public interface LeaveStudyRoomListener {
    void leaveClicked();
}
