/*
 * Adds STATUS and READ name strings to those inherited from TableChat.
 */
package vh.frl.stopwatch.database;

import vh.frl.stopwatch.network.api.tableMDB.TableChat;

public class TableChat_App extends TableChat {
    public static final String STATUS = "STATUS";
    public static final String READ = "READ";
}
