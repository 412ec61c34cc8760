/*
 * User account record mapped by Gson, with ids, timestamps, a session token, week-start and goal
 * settings, and profile text.
 */
package vh.frl.stopwatch.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VHUser : Serializable {
    @SerializedName(value = "_id")
    var objectId: String = ""
    var createdAt: String = ""
    var updatedAt: String = ""

    var sessionToken: String = ""
    var termsAgreedAt: String? = null
    var autoDone: Boolean = false
    var targetTime: String = ""

    var mondayStart: Int = 0      //일주일을 월요일에 시작할건지 일요일에 시작할건지 user별 세팅값
    // 0 : monday
    // 1: sunday

    @SerializedName(value = "_")
    var _id: Long = -1

    @SerializedName(value = "nickName")
    var name: String = ""
    var email: String = ""
    var goal: String = ""
    var face: String? = null
    var recentStudyLogObjectId: String = ""

}
