/*
 * Serves chat data by combining a local Room DAO with a REST chat API. Most reads and writes go
 * straight to the DAO. sendChat and getRemoteChatList call the server, log each response to
 * Firebase Analytics, then write the server's data into local storage. sendChat takes a locally
 * stored TChat and posts it as text or as a multipart image; on success it hands the returned chat
 * object to insertServerChatData together with the local row id, and getRemoteChatList asks only
 * for messages after the createdAt of the newest stored remote chat.
 */
package vh.frl.stopwatch.data.repo

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import org.json.JSONArray
import vh.frl.stopwatch.database.room.dao.ChatDao
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.ext.logApiEvent
import vh.frl.stopwatch.model.ChatMsgObject
import vh.frl.stopwatch.model.SWChatRoom
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.network.api.constant.ChatGroupType
import vh.frl.stopwatch.network.api.constant.ChatType
import vh.frl.stopwatch.network.api.constant.VHCode
import vh.frl.stopwatch.network.api.restful.ChatAPI
import vh.frl.stopwatch.network.api.restful.MultipartUtil
import vh.frl.stopwatch.network.api.result.NetChatMessageList

/**
 * analytics defaults to Firebase.analytics, and any FirebaseAnalytics instance can be passed in
 * its place.
 */
class ChatRepository(
    val context: Context,
    val chatAPI: ChatAPI,
    val dao: ChatDao,
    val analytics: FirebaseAnalytics = Firebase.analytics
) :
    ChatDataSource {

    override suspend fun getUnreadChatCount(chatRoomObjectId: String): Flow<Int> {
        return dao.queryUndreadChatCount(chatRoomObjectId)
    }

    override suspend fun updateStatus(dbId: Long, status: Int, createdAt: String, message: String): Boolean {
        return dao.updateStatus(dbId, status, createdAt, message)
    }

    override suspend fun getChatRoom(chatRoomObjectId: String?): SWChatRoom? {
        // A null or empty id returns null without querying. The room's arrMember is filled only
        // when usersString parses to a non-empty JSON array and every id in it has a matching user.
        // Otherwise the room is returned with arrMember as loaded.
        return chatRoomObjectId?.takeIf(String::isNotEmpty)?.run {
            dao.getChatRoom(this)?.apply {
                // A usersString that is not valid JSON array text makes the JSONArray constructor
                // throw, instead of the room coming back with no members.
                JSONArray(usersString).takeIf { it.length() > 0 }?.let {
                    mutableListOf<String>().apply {
                        repeat(it.length()) { index ->
                            add(it.getString(index))
                        }
                    }
                }?.takeIf {
                    // dao.queryGroupUserList方法接收的數字應與it數量相同,不相同則直接回傳
                    it.size == dao.queryGroupUserList(it).size
                }?.also {
                    // The user list is queried a second time here. For ids [a, b, c] with only a
                    // and b stored, the check above compares 3 with 2 and fails, so nothing is
                    // appended. On success the users are added after any members arrMember already
                    // held.
                    dao.queryGroupUserList(it).forEach { vhUser ->
                        arrMember.add(vhUser)
                    }
                }
            }
        }
    }

    override suspend fun setReadMessage(chatRoomItemName: String) {
        return dao.updateReadMessage(chatRoomItemName)
    }

    /**
     * Null when no remote chat is stored. getRemoteChatList passes this value to the server as the
     * point to fetch messages from.
     */
    override suspend fun getLatestRemoteChat(): String? {
        return dao.getLatestRemoteChat()?.createdAt
    }

    /**
     * Removes chats before chat rooms and keeps stored users, unlike deleteAllTableData below.
     */
    override suspend fun deleteAllChats() =
        with(dao) {
            clearAllChats()
            clearAllChatRooms()
        }

    override suspend fun deleteAllTableData() =
        with(dao) {
            clearAllChats()
            clearAllChatRooms()
            clearAllUsers()
        }

    override suspend fun deleteChatRoom(chatRoomItemName: String) {
        dao.deleteChatRoom(context, chatRoomItemName)
    }

    override suspend fun deleteChatRow(dbId: Long) {
        return dao.deleteChatRow(dbId)
    }

    override suspend fun insertChat(chat: TChat): Long {
        return dao.save(chat)
    }

    override suspend fun insertServerChatData(chatMsgObject: ChatMsgObject, dbId: Long?) {
        return dao.insertServerChatData(chatMsgObject, dbId)
    }

    override suspend fun putChatRoom(swChatRoom: SWChatRoom) {
        dao.putChatRoom(swChatRoom)
    }

    override suspend fun putUser(vhUser: VHUser) {
        dao.putUser(vhUser)
    }

    override suspend fun getLocalChatUsers(chatRoomObjectId: String) =
        dao.getLocalChatUsersFlow(chatRoomObjectId)

    override suspend fun getSendingChatsFlow() =
        dao.getSendingChatsFlow()

    /**
     * Any chatType other than text or pic returns at once, with no request, no analytics event and
     * no database change.
     */
    override suspend fun sendChat(item: TChat) {
        val result = when (item.chatType) {
            // Text
            ChatType.text -> {
                // 有新對象,取出對象Id
                val newUsers = item.newUsers.takeIf { it.isNotEmpty() }
                    ?.let {
                        // newUsers holds a JSON array of ids as a string, which Jackson reads into
                        // a List<String>. An empty string gives an empty list, and malformed JSON
                        // throws.
                        ObjectMapper().run {
                            val typeRef = object : TypeReference<List<String>>() {}
                            readerFor(typeRef).readValue<List<String>>(readTree(it))
                        }
                    } ?: listOf()

                chatAPI.sendChatText(
                    chatType = item.chatType,
                    newUsers = newUsers,
                    message = item.message,
                    chatGroupType = item.chatGroupType,
                    singleObjectId = if (item.chatGroupType == ChatGroupType.single) item.chatRoomObjectId else null,
                    groupObjectId = if (item.chatGroupType == ChatGroupType.group) item.chatRoomObjectId else null
                )
                        .apply { analytics.logApiEvent("sendChatText", this) }
            }
            // Image
            ChatType.pic -> {
                // Builds the form as separate parts: chatType, one indexed field per new user, the
                // room id under the key that matches the group type, and the picture file. For
                // newUsers ["x","y"] this adds newUsers[0]=x and newUsers[1]=y.
                mutableListOf<MultipartBody.Part>().apply {
                    // 圖片相關屬性
                    // App 敘述:  chatType       聊天類別， 1:文字, 2:圖片
                    //          newUsers       新朋友 objId 陣列
                    //          singleObjectId 單人  objId
                    //          groupObjectId  多人  objId
                    add(MultipartBody.Part.createFormData("chatType", item.chatType.toString()))
                    if (item.newUsers.isNotEmpty()) {
                        val newUsers = JSONArray(item.newUsers)
                        repeat(newUsers.length()) { index ->
                            add(
                                MultipartBody.Part.createFormData(
                                    "newUsers[$index]", newUsers.getString(index)
                                )
                            )
                        }
                    }
                    if (item.chatGroupType == ChatGroupType.single) {
                        add(MultipartBody.Part.createFormData("singleObjectId", item.chatRoomObjectId))
                    }
                    if (item.chatGroupType == ChatGroupType.group) {
                        add(MultipartBody.Part.createFormData("groupObjectId", item.chatRoomObjectId))
                    }
                    // pic is treated as a file path, and a null or empty path sends no picture
                    // part. Whether the file exists is not checked here.
                    item.pic?.takeIf(String::isNotEmpty)?.let { File(it) }?.let {
                        add(MultipartUtil().getMultipartBody(it, "pic"))
                    }
                }
                        .run { chatAPI.sendChatImage(this) }
                        .apply { analytics.logApiEvent("sendChatImage", this) }
            }

            else -> return
        }

        // On success the server's chat is stored with the local row id. error_noStudyRoom deletes
        // the local chat instead. Any other code throws RestfulAPIException and leaves the local
        // row as it was.
        if (result.code == VHCode.success) {
            insertServerChatData(result.chatObject, item.id)
        } else if (result.code == VHCode.error_noStudyRoom) {
            dao.deleteChat(item.id)
        } else {
            throw RestfulAPIException(
                result.code,
                result.message
            )
        }
    }

    override suspend fun getRemoteChatList(): NetChatMessageList {
        // The first sync sends null, because no remote chat is stored yet.
        val result = chatAPI.getChatList(getLatestRemoteChat()).apply { analytics.logApiEvent("getChatList", this) }

        // A failed result goes back to the caller without any database writes.
        if (result.code != VHCode.success) {
            return result
        }

        result.chatList.forEach { chatMsgObject ->
            // 新對象非null & size > 0
            chatMsgObject.newUsers?.takeIf { it.size > 0 }?.forEach {
                dao.putUser(it)
            }
            dao.insertServerChatData(chatMsgObject)
        }

        return result
    }
}
