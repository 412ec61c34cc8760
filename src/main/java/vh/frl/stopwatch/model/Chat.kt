/*
 * Holds serializable chat data: an id (-1 by default), a user list, a message object and integer
 * read and transfer statuses.
 */
package vh.frl.stopwatch.model

import java.io.Serializable

class Chat : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    var _id: Long = -1
    var users: ArrayList<String>? = null
    var chatMsgObject: ChatMsgObject = ChatMsgObject()
    var read = 0
    var chatTransferStatus = 0
}
