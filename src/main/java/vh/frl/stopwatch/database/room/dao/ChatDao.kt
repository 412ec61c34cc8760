/*
 * Keeps a local Room cache of users, chat rooms and chat rows. Room implements the abstract query
 * methods, and the concrete helpers turn the network models (VHUser, SWChatRoom, ChatMsgObject)
 * into table entities and back. The write helpers look up an existing row by objectId or database
 * id, copy fields onto it or onto a new entity, and then save it with REPLACE, so the same key
 * overwrites the old row. Chat rows carry a transfer status and a read flag, and the Flow queries
 * re-emit to their collectors whenever these tables change.
 */
package vh.frl.stopwatch.database.room.dao

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import vh.frl.stopwatch.constant.ChatTransferStatus
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.database.room.table.TChatRoom
import vh.frl.stopwatch.database.room.table.TUser
import vh.frl.stopwatch.model.ChatMsgObject
import vh.frl.stopwatch.model.MultiLanguageMessage
import vh.frl.stopwatch.model.SWChatRoom
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.network.api.constant.ChatGroupType
import vh.frl.stopwatch.util.image.ChatImageURL

@Dao
abstract class ChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(user: TUser)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(chatRoom: TChatRoom)

    /**
     * Returns the rowid of the written row; insertServerChatData ignores it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(chat: TChat): Long

    @Query("DELETE FROM users")
    abstract suspend fun clearAllUsers()

    @Query("DELETE FROM chatRooms")
    abstract suspend fun clearAllChatRooms()

    @Query("DELETE FROM chats")
    abstract suspend fun clearAllChats()

    @Query("SELECT * FROM users WHERE objectId = :objectId")
    abstract suspend fun findUser(objectId: String): TUser?

    @Query("SELECT * FROM chatRooms WHERE objectId = :objectId")
    abstract suspend fun findChatRoom(objectId: String): TChatRoom?

    @Query("UPDATE chatRooms SET owner = :owner, users = :users WHERE objectId = :objectId")
    abstract suspend fun updateChatRoom(objectId: String, owner: String, users: String)

    /**
     * Removes every chat row of one room; deleteChatRoom calls it right after deleting the room
     * row.
     */
    @Query("DELETE FROM chats WHERE chatRoomObjectId = :chatRoomObjectId")
    abstract suspend fun deleteChats(chatRoomObjectId: String)

    @Query("DELETE FROM chats WHERE id = :id")
    abstract suspend fun deleteChatRow(id: Long)

    @Query("DELETE FROM chatRooms WHERE objectId = :objectId")
    abstract suspend fun deleteOneChatRoom(objectId: String)

    /**
     * Room expands the list into the IN clause. Ids with no matching row are skipped, and an empty
     * list matches nothing.
     */
    @Query("SELECT * FROM users WHERE objectId in(:userObjectIds)")
    abstract suspend fun queryUsers(userObjectIds: List<String>): List<TUser>?

    @Query("SELECT * FROM chatRooms WHERE objectId = :objectId")
    abstract suspend fun queryChatRoom(objectId: String): TChatRoom?

    @Query("SELECT vhChat.*, vhUser.objectId AS user_objectId, vhUser.id AS user_id, vhUser.createdAt AS user_createdAt, vhUser.updatedAt AS user_updatedAt, " +
            "vhUser.email AS user_email, vhUser.name AS user_name, vhUser.face AS user_face, vhUser.goal AS user_goal, vhUser.targetTime AS user_targetTime " +
            "FROM chats vhChat INNER JOIN users vhUser ON (vhChat.sendUser = vhUser.objectId) WHERE vhChat.chatRoomObjectId = :chatRoomObjectId ORDER BY vhChat.`createdAt`")
    /**
     * Because of the inner join, a chat whose sendUser has no row in users is left out, so a
     * sender must be saved through putUser before their messages appear. The user_ aliases keep
     * the user columns apart from the chat columns that share a name, such as id, createdAt and
     * updatedAt.
     */
    abstract fun getLocalChatUsersFlow(chatRoomObjectId: String): Flow<List<ChatAndUser>>

    @Query("SELECT * FROM chats WHERE chatRoomObjectId = :chatRoomObjectId ORDER BY `createdAt`")
    abstract suspend fun getChats(chatRoomObjectId: String): List<TChat>

    /**
     * Rows with status 2 are left out here. getSendingChatsFlow leaves out the sent rows
     * (ChatTransferStatus.SENT, 0), and getLatestRemoteChat selects only those.
     */
    @Query("SELECT * FROM chats WHERE chatRoomObjectId = :chatRoomObjectId AND `status` != 2 ORDER BY `createdAt`")
    abstract suspend fun getSeningChats(chatRoomObjectId: String): List<TChat>

    /**
     * Covers all rooms and emits every row not yet marked SENT, so a row drops out once
     * updateStatus or insertServerChatData sets status 0.
     */
    @Query("SELECT * FROM chats WHERE `status` != 0 ORDER BY `createdAt`")
    abstract fun getSendingChatsFlow(): Flow<List<TChat>>

    /**
     * After this runs, queryUndreadChatCount for the same room emits 0.
     */
    @Query("UPDATE chats SET `read` = 1 WHERE chatRoomObjectId = :chatRoomObjectId")
    abstract suspend fun updateReadMessage(chatRoomObjectId: String)

    @Query("SELECT COUNT(*) FROM chats WHERE `read` = 0 AND chatRoomObjectId = :chatRoomObjectId")
    abstract fun queryUndreadChatCount(chatRoomObjectId: String): Flow<Int>

    /**
     * Picks the newest sent row across all rooms. createdAt is compared as text, so the order is
     * only correct if the stored timestamps sort correctly as strings.
     */
    @Query("SELECT * FROM chats WHERE `status` = 0 ORDER BY `createdAt` DESC LIMIT 1")
    abstract suspend fun getLatestRemoteChat(): TChat?

    @Query("SELECT * FROM chats WHERE chatRoomObjectId = :chatRoomObjectId AND `createdAt` >= :createdAt ORDER BY `createdAt` DESC LIMIT 1")
    abstract suspend fun getNewChats(chatRoomObjectId: String, createdAt: String): List<TChat>

    /**
     * LIMIT 0,1 means offset 0 and at most one row.
     */
    @Query("SELECT * FROM chats WHERE `id` = :dbId limit 0,1")
    abstract suspend fun findChat(dbId: Long): TChat?

    @Query("DELETE FROM chats WHERE `id` = :dbId")
    abstract suspend fun deleteChat(dbId: Long)

    /**
     * A null list returns an empty list without querying. Only _id, objectId, email, name and face
     * are copied, so goal and targetTime keep their VHUser defaults. The result follows the
     * database order, not the order of the input ids.
     */
    suspend fun queryGroupUserList(userObjectIds: List<String>?): ArrayList<VHUser> {
        val userList = ArrayList<VHUser>()

        if (userObjectIds == null) {
            return userList
        }

        val users = queryUsers(userObjectIds)

        users?.let {
            users.forEach { user ->
                val vhUser = VHUser()
                vhUser._id = user.id
                vhUser.objectId = user.objectId
                vhUser.email = user.email
                vhUser.name = user.name
                vhUser.face = user.face

                userList.add(vhUser)
            }
        }

        return userList
    }

    /**
     * Returns null when no row has this objectId; otherwise it copies the stored columns onto a
     * new SWChatRoom.
     */
    suspend fun getChatRoom(objectId: String): SWChatRoom? {
        val localChatRoom = queryChatRoom(objectId)
        return localChatRoom?.let {
            SWChatRoom().apply {
                this.objectId = it.objectId
                // 0 = group chat room
                this.chatGroupType = ChatGroupType.group
                this.createdAt = it.createdAt
                this.updatedAt = it.updatedAt
                this.title = it.title
                this.owner = localChatRoom.owner
                this.usersString = it.users
            }
        }
    }

    /**
     * Returns false if no row has dbId. Otherwise it overwrites message and status, sets both
     * timestamps to createdAt and saves the row under the same id. For example, updateStatus(7,
     * ChatTransferStatus.SENT, t, m) turns the pending row 7 into a sent one.
     */
    suspend fun updateStatus(dbId: Long, status: Int, createdAt: String, message: String): Boolean {
        val chat = findChat(dbId)
        return chat?.let {
            it.message = message
            it.status = status
            it.createdAt = createdAt
            it.updatedAt = createdAt
            save(it)
            true
        }?: run {
            false
        }
    }

    /**
     * Deletes the room row first, then its chats, and then the room's image files through
     * ChatImageURL.
     */
    suspend fun deleteChatRoom(context: Context, chatRoomObjectId: String) {
        deleteOneChatRoom(chatRoomObjectId)
        deleteChats(chatRoomObjectId)

        ChatImageURL.removeChatRoomImages(
            context,
            chatRoomObjectId
        )
    }

    suspend fun putChatRoom(swChatRoom: SWChatRoom) {
        findChatRoom(swChatRoom.objectId)
        // An existing row is reused so the columns not set below keep their stored values;
        // otherwise a new TChatRoom keyed by the objectId is saved.
        val localChatRoom = findChatRoom(swChatRoom.objectId)

        val tChatRoom = localChatRoom?: TChatRoom(swChatRoom.objectId)

        tChatRoom.owner = swChatRoom.owner
        tChatRoom.title = swChatRoom.title
        tChatRoom.users = swChatRoom.usersString
        tChatRoom.createdAt = swChatRoom.createdAt
        tChatRoom.updatedAt = swChatRoom.updatedAt

        save(tChatRoom)
    }

    /**
     * A null message writes nothing. With a dbId, the server copy replaces that local row, for
     * example one's own pending message. Without one, a new row is inserted.
     */
    suspend fun insertServerChatData(chatMsgObject: ChatMsgObject?, dbId: Long? = null) {
        chatMsgObject ?: return

        val chat = TChat()

        dbId?.let { chat.id = dbId }

        chat.createdAt = chatMsgObject.createdAt
        chat.updatedAt = chatMsgObject.updatedAt
        chat.chatGroupType = chatMsgObject.chatGroupType

        // 0 = group chat room, 1 = single chat room
        if (chatMsgObject.chatGroupType == ChatGroupType.group) {
            // A missing group or single id is stored as an empty string. Any other chatGroupType
            // leaves chatRoomObjectId at the TChat default.
            chat.chatRoomObjectId = chatMsgObject.groupObjectId?: ""
        } else if (chatMsgObject.chatGroupType == ChatGroupType.single) {
            chat.chatRoomObjectId = chatMsgObject.singleObjectId?: ""
        }

        chat.sendUser = chatMsgObject.sendUser?: ""
        chat.chatType = chatMsgObject.chatType

        // Prefer the device language, fall back to English
        val multiLanguageMessage: MultiLanguageMessage? = chatMsgObject.multiLanguageMessages?.run {
            filter { msg ->
                msg.languageCode == Locale.getDefault().language
            }.run {
                ifEmpty {
                    filter { msg ->
                        msg.languageCode == Locale.ENGLISH.language
                    }
                }
            }.firstOrNull()
        }

        val content = multiLanguageMessage?.message?: chatMsgObject.message

        chat.message = content?: ""
        chat.pic = chatMsgObject.pic?: ""

        chatMsgObject.newUsers?.let { users ->
            if (users.size > 0) {
                // The new members are stored as a JSON array of their objectIds, such as
                // ["a","b"]. A null or empty list leaves chat.newUsers at its default.
                val jsonArray = JSONArray()
                for (user in users) {
                    jsonArray.put(user.objectId)
                }
                val newUserObjectIds = jsonArray.toString()
                chat.newUsers = newUserObjectIds
            }
        }

        chat.leftUser = chatMsgObject.leftUser?: ""
        // queryUndreadChatCount counts rows with read 0: one's own sent message (written with a
        // dbId) is read, a fetched one is unread until the room is opened.
        chat.read = if (dbId != null) 1 else 0
        // Marking the row sent removes it from getSendingChatsFlow and lets getLatestRemoteChat
        // select it.
        chat.status = ChatTransferStatus.SENT

        save(chat)
    }

    /**
     * Works like putChatRoom: the user row for this objectId is updated, or created if there is
     * none. The local id is never taken from vhUser.
     */
    suspend fun putUser(vhUser: VHUser) {
        val localUser = findUser(vhUser.objectId)

        val tUser = localUser?: TUser(vhUser.objectId)

        tUser.email = vhUser.email
        tUser.name = vhUser.name
        tUser.face = vhUser.face
        tUser.goal = vhUser.goal
        tUser.targetTime = vhUser.targetTime

        save(tUser)
    }
}
