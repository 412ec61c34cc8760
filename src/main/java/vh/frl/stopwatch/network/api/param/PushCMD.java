/*
 * Command strings for push payloads. PushParam.CMD is the key marked to carry such a command, and
 * each value here equals its constant's name.
 */
package vh.frl.stopwatch.network.api.param;

public class PushCMD {
    public static final String sendChat = "sendChat";
    public static final String checkDeviceToken = "checkDeviceToken";
    public static final String needGetUserInfo = "needGetUserInfo"; //내정보 수신시
    public static final String forceLogout = "forceLogout";
    public static final String memberSyncStudyLog = "memberSyncStudyLog";
    public static final String memberJoinedStudyRoom = "memberJoinedStudyRoom";
    public static final String memberLeaveStudyRoom = "memberLeaveStudyRoom";

}
