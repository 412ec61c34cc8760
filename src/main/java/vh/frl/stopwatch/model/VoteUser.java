/*
 * Serializable vote entry holding a user, a reason and a timestamp string.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;

public class VoteUser implements Serializable {
    public String reason;
    public String createdAt;
    public String user;
}
