/*
 * Plain pair of a join record id and a user object id.
 */
package vh.frl.stopwatch.model;

public class DataJoin {
    public String _id;
    public String userObjectId;
}
