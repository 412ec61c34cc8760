/*
 * Table name and column keys for ad entries, plus the keys inherited from TableDefault.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableAdTable extends TableDefault {

    public static String getTableName() {
        return "AdTable";
    }

    public static final String adType = "adType";
    public static final String adDetail = "adDetail";
}
