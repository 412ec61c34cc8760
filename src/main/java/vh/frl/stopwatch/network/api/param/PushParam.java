/*
 * Key names for push payload fields. Each value equals its constant name, and studyroom_id uses
 * underscores unlike the others.
 */
package vh.frl.stopwatch.network.api.param;

public class PushParam {
    public static final String email = "email";
    public static final String chatType = "chatType";
    public static final String message = "message";
    public static final String actionTime = "actionTime";
    public static final String nickName = "nickName";

    public static final String studyroom_id = "studyroom_id";

    public static final String CMD = "CMD";  //Command String 이 들어갈 Key 지정.
}
