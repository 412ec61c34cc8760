/*
 * Table name and column keys for subjects. The user is stored under userId.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public class TableSubject extends TableDefault {

    public static String getTableName() {
        return "Subject";
    }

    public static final String user = "userId";
    public static final String title = "title";
}
