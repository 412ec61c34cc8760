/*
 * Reuses every TableUser column key but hides getTableName to return its own table name.
 */
package vh.frl.stopwatch.network.api.tableLocal;

import vh.frl.stopwatch.network.api.tableMDB.TableUser;

public class TableFriend extends TableUser {
    public static String getTableName() {
        return "Friend";
    }
}
