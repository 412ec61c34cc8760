/*
 * Column keys shared through inheritance by the table classes that extend it. A lookup such as
 * TableUser.objectId resolves to these same strings.
 */
package vh.frl.stopwatch.network.api.tableMDB;

public abstract class TableDefault {
    ///////////////////////////////////////
    //column of Table
    ///////////////////////////////////////
    public static final String _id = "_id";

    public static final String createdAt = "createdAt";
    public static final String updatedAt = "updatedAt";

    public static final String objectId = "objectId";
}
