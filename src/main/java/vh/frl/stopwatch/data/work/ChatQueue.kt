/*
 * Keeps chats in first-in, first-out order by id, with a queue of ids beside a map from id to
 * chat.
 */
package vh.frl.stopwatch.data.work

import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import vh.frl.stopwatch.database.room.table.TChat

class ChatQueue {
    
    private val queue: Queue<Long> = LinkedList<Long>()
    private val map = HashMap<Long, TChat>()
    
    fun put(chat: TChat) {
        // A chat whose id is already in the map is ignored, so an id is queued at most once while
        // its map entry is present.
        if (!map.containsKey(chat.id)) {
            map[chat.id] = chat
            queue.add(chat.id)
        }
    }
    
    /**
     * Returns null when the queue is empty; otherwise removes the oldest id and looks its chat up
     * in the map.
     */
    fun pop(): TChat? {
        var chat: TChat? = null
        if (queue.isNotEmpty()) {
            val id = queue.remove()
            chat = map[id]
        }
        return chat
    }
    
}
