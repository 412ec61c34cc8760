/*
 * Serializable record of a user flagged as abusive, with the votes against them and block and
 * unblock times as strings.
 */
package vh.frl.stopwatch.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AbusiveUser extends DataDefault implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user;

    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<VoteUser> votes = new ArrayList<>();

    public String nickName;
    public String studyRoomId;
    public String source;

    public String blockedAt;
    public String unblockedAt;
}
