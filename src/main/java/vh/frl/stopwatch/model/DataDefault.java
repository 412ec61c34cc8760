/*
 * Base model mapping the JSON key _id to objectId; the constructor starts all three strings empty
 * rather than null.
 */
package vh.frl.stopwatch.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataDefault implements Serializable {

    @SerializedName("_id")
    public String objectId;

    public String createdAt;
    public String updatedAt;


    public DataDefault() {
        objectId = "";
        createdAt = "";
        updatedAt = "";
    }
}
