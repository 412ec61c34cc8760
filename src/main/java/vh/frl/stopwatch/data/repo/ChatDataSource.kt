/*
 * Combines chat room and user storage, local chat rows exposed as Flows, and server calls that
 * fetch and send messages. insertChat returns a Long, which is the same type as the dbId taken by
 * updateStatus, deleteChatRow and insertServerChatData.
 */
package vh.frl.stopwatch.data.repo

import com.fasterxml.jackson.core.JsonProcessingException
import kotlinx.coroutines.flow.Flow
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.model.ChatMsgObject
import vh.frl.stopwatch.model.SWChatRoom
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.network.api.result.NetChatMessageList

interface ChatDataSource {
    suspend fun putChatRoom(swChatRoom: SWChatRoom)
    suspend fun getChatRoom(chatRoomObjectId: String?): SWChatRoom?
    suspend fun putUser(vhUser: VHUser)
    suspend fun getLocalChatUsers(chatRoomObjectId: String): Flow<List<ChatAndUser>>
    suspend fun getRemoteChatList(): NetChatMessageList

    suspend fun insertServerChatData(chatMsgObject: ChatMsgObject, dbId: Long? = null)
    suspend fun getLatestRemoteChat(): String?

    suspend fun deleteAllTableData()
    suspend fun setReadMessage(chatRoomItemName: String)
    suspend fun getUnreadChatCount(chatRoomObjectId: String): Flow<Int>

    suspend fun insertChat(chat: TChat): Long
    /**
     * sendChat declares JsonProcessingException so that Java callers see it as checked; Kotlin
     * callers must catch it themselves or the coroutine fails.
     */
    @Throws(JsonProcessingException::class)
    suspend fun sendChat(chat: TChat)
    suspend fun getSendingChatsFlow(): Flow<List<TChat>>
    /**
     * Reports its outcome as a Boolean instead of throwing, so the caller decides what to do when
     * it returns false.
     */
    suspend fun updateStatus(dbId: Long, status: Int, createdAt: String, message: String): Boolean
    suspend fun deleteChatRow(dbId: Long)
    suspend fun deleteChatRoom(chatRoomItemName: String)
    suspend fun deleteAllChats()
}
