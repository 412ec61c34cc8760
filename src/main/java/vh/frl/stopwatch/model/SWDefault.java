/*
 * Serializable base model with two ids: a long read from the JSON key _ and a string read from
 * _id.
 */
package vh.frl.stopwatch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SWDefault implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("_")
    public long _id;

    @SerializedName("_id")
    public String objectId;

    public String createdAt;
    public String updatedAt;


    public SWDefault() {
        // Defaults are -1 for the long id and empty strings for the rest, so nothing is null
        // before deserialization fills it.
        _id = -1;
        objectId = "";
        createdAt = "";
        updatedAt = "";
    }
}
