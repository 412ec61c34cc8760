/*
 * Table name and column keys for ad log entries, plus the keys inherited from TableDefault.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableAdLog extends TableDefault {

    public static String getTableName() {
        return "AdLog";
    }

    public static final String adType = "adType";
    public static final String nickName = "nickName";
    public static final String user = "user";
}
