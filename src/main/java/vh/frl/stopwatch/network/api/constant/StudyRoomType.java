/*
 * Boolean values for a study room's private flag: true means private.
 */
package vh.frl.stopwatch.network.api.constant;

//TableStudyRoom.privateStudyRoom 전용
public class StudyRoomType {
    public static final boolean PRIVATE = true;
    public static final boolean PUBLIC = false;
}
