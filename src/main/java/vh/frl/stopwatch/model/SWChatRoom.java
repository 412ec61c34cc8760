/*
 * Serializable chat room model read from JSON, mapping _id to objectId, with owner, title, members
 * and a new-message count.
 */
package vh.frl.stopwatch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SWChatRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    public int chatGroupType = 0;

    @SerializedName("_id")
    public String objectId = "";

    public String owner = "";
    public String title = "";
    public String createdAt = "";
    public String updatedAt = "";

    /**
     * Unlike the other fields this list has no initializer, so it is null unless set.
     */
    public ArrayList<String> users;

    public String usersString = "";

    public ArrayList<VHUser> arrMember = new ArrayList<>();

    public int newMsgCnt = 0;

    public String recentMessage = "";
}
