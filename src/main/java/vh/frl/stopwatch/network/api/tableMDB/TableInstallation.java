/*
 * Table name and column keys for device installations: activation flag, device token, push
 * channels, and device, OS and app details.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableInstallation extends TableDefault {

    public static String getTableName() {
        return "Installation";
    }

    public static final String activate = "activate";
    public static final String deviceToken = "deviceToken";
    public static final String OSVersionCode = "OSVersionCode";
    /**
     * Both keys differ from their Java names, user being userObject and appVersion being
     * appUpdateObject.
     */
    public static final String user = "userObject";
    public static final String appVersion = "appUpdateObject";

    public static final String channels = "channels";

    public static final String deviceModel = "deviceModel";
    public static final String osVersion = "osVersion";
    public static final String appIdentifier = "appIdentifier";
    public static final String os = "os";
    public static final String appName = "appName";
}
