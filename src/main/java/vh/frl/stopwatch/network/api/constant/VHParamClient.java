/*
 * Parameter key names used by the client. Each value matches its constant name, and newUsers
 * matches TableChat.newUsers.
 */
package vh.frl.stopwatch.network.api.constant;

public class VHParamClient {
    //================================
    //User Table
    //================================
    public static final String deleteFace = "deleteFace";

    //================================
    //Start Study
    //================================
    public static final String newUsers = "newUsers";
}
