/*
 * Chat message record that Gson fills from JSON and Java serialization can carry, with nullable
 * payload fields and non-null id, timestamp and type fields.
 */
package vh.frl.stopwatch.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChatMsgObject : Serializable {

    var message: String? = null
    var sendUser: String? = null
    var leftUser: String? = null
    var singleObjectId: String? = null
    var groupObjectId: String? = null
    var newUsers: ArrayList<VHUser>? = null
    var studyRoomObject: DataStudyRoom? = null
    var pic: String? = null
    var multiLanguageMessages: ArrayList<MultiLanguageMessage>? = null


    /**
     * Gson reads and writes this field under the JSON key "_id".
     */
    @SerializedName(value = "_id")
    var objectId: String = ""
    var createdAt: String = ""
    var updatedAt: String = ""
    var nickName: String = ""

    var chatType: Int = 0
    var chatGroupType: Int = 0
}
