/*
 * Pairs a stored chat row with the time text shown beside it.
 */
package vh.frl.stopwatch.model

import vh.frl.stopwatch.database.room.table.TChat

class ChatUI {

    var chatTimeView: String = ""
    var chat: TChat = TChat()
}
