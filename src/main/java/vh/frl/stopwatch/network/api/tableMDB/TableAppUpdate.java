/*
 * Table name and column keys for app update records. OSType gives the values for os.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableAppUpdate extends TableDefault {

    public static String getTableName() {
        return "AppUpdate";
    }

    /**
     * The stored key differs from the Java name, so use the constant when building queries.
     */
    public static final String appVersion = "appUpdateObject";
    public static final String os = "os";
    public static final String forceUpdate = "forceUpdate";
    public static final String messageEng = "messageEng";
    public static final String messageKor = "messageKor";
}
