package vh.frl.stopwatch.database.room.join

import androidx.room.Embedded
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.database.room.table.TUser

/**
 * Room leaves user null when all of its embedded columns come back null.
 */
data class ChatAndUser(
    @Embedded
    var chat : TChat,
    @Embedded(prefix = "user_")
    var user : TUser?
) {

    // Falls back to the chat's nickname when no user is joined
    val name : String
        get() {
            return if(user != null ) user!!.name else chat.nickName
        }

}
