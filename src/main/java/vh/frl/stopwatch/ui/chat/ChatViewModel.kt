/*
 * Backs a chat screen: it loads one chat room, watches that room's locally stored chats and
 * exposes them, the room title and a night-mode flag as LiveData. loadChatRoom must run first,
 * since getLocalChats and makeChatUI do nothing for a room while chatRoom is null. It stores the
 * room, sets the title, marks the room read and then starts the watch. getLocalChats cancels the
 * previous watch job each time it is called. addMessageAndSend turns user input into a TChat
 * through makeChatUI and inserts it with SENDING status.
 */
package vh.frl.stopwatch.ui.chat

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.constant.ChatTransferStatus
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.AccountDataSource
import vh.frl.stopwatch.data.repo.ChatDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.SWChatRoom
import vh.frl.stopwatch.network.api.constant.ChatGroupType
import vh.frl.stopwatch.network.api.constant.ChatType
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.util.JodaTimeMaker

class ChatViewModel : BaseViewModel {

    val accountAPI: AccountDataSource
    val chatRepo: ChatDataSource
    val localAccountRepo: LocalAccountDataSource

    @Inject
    constructor(
            accountAPI: AccountDataSource,
            chatRepo: ChatDataSource,
            localAccountRepo: LocalAccountDataSource
    ) : super() {
        this.accountAPI = accountAPI
        this.chatRepo = chatRepo
        this.localAccountRepo = localAccountRepo

        // Night mode is read once, at construction, from the stored login user. With no user or no
        // darkMode value it is false.
        _nightModeLive.value = localAccountRepo.loginUser?.darkMode?: false
    }

    val loginUser: LoginUser? get() = localAccountRepo.loginUser

    protected val _chatListFlow = MutableLiveData<List<ChatAndUser>>()
    val chatListFlow: LiveData<List<ChatAndUser>>
        get() = _chatListFlow

    val _nightModeLive = MutableLiveData<Boolean>()
    val nightModeLive:LiveData<Boolean>
    get() = _nightModeLive

    protected val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    var chatRoom: SWChatRoom? = null

    /**
     * If getChatRoom gives null, no title is set. getLocalChats still runs, but with chatRoom null
     * it only cancels the previous watch.
     */
    fun loadChatRoom(objectId: String, password: String?) {
        launchVMScope({
                    chatRoom = chatRepo.getChatRoom(objectId)
                    chatRoom?.let {
                        _title.value = it.title
                        chatRepo.setReadMessage(it.objectId)
                    }
                    getLocalChats()
                },
                {
                })
    }

    var chatListJob: Job? = null

    fun getLocalChats() {
        // The job to stop is taken now: this launch may run only after chatListJob below is
        // replaced (a nested Main.immediate launch waits for its caller), and would stop the new one.
        val previousJob = chatListJob
        launchVMScope({ previousJob?.cancelAndJoin() },
                {
                })

        // With no room loaded, the old job is still cancelled, but chatListJob keeps its reference
        // to that cancelled job.
        chatRoom?.let { _chatRoom ->

            chatListJob = launchVMScope({
                // Each emission with a chat whose read is 0 calls setReadMessage for it and is not
                // published; only an emission with no such chat reaches _chatListFlow.
                chatRepo.getLocalChatUsers(_chatRoom.objectId).collect {
                    Log.e("ChatVM", "BEFORE : ${it.size}")
                    // The list is only published once no chat is left unread
                    var noNewChats = true
                    // Example: an emission of three chats, two of them with read 0, calls
                    // setReadMessage twice and leaves noNewChats false, so that list is dropped.
                    // The assignment to _chatListFlow stays outside this IO block because
                    // LiveData.setValue must be called on the main thread.
                    withContext(Dispatchers.IO) {
                        it.forEach { chatUser ->
                            if (chatUser.chat.read == 0) {
                                noNewChats = false
                                Log.e("ChatVM", "IN noNewChats: $noNewChats")
                                chatRepo.setReadMessage(_chatRoom.objectId)
                            }
                        }
                    }
                    Log.e("ChatVM", "AFTER noNewChats: $noNewChats")
                    if (noNewChats)
                        _chatListFlow.value = it
                }
            },
                    {
                        // The error lambda receives the thrown value. Only a RestfulAPIException
                        // raises the popup, while every failure clears the loading flag.
                        when (it) {
                            is RestfulAPIException -> {
                                Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                                _errorPopup.value = Event(
                                        PopupData(R.string.alert_title_fail_logoutAccount, R.string.alert_message_fail_logoutAccount))
                            }
                            else -> {
                            }
                        }
                        _loading.value = Event(false)
                    })
        }
    }

    /**
     * If no chat room is loaded, makeChatUI returns null and nothing is inserted.
     */
    fun addMessageAndSend(chatType: Int, message_OR_picPath: String) {
        launchVMScope({
                    makeChatUI(chatType, message_OR_picPath)?.let { _chat ->
                        _chat.status = ChatTransferStatus.SENDING
                        chatRepo.insertChat(_chat)
                    }
                },
                {})
    }

    private fun makeChatUI(chatType: Int, message_OR_picPath: String): TChat? {
        return chatRoom?.let { _chatRoom ->

            var chat = TChat()
            chat.chatGroupType = _chatRoom.chatGroupType
            // Only group and single rooms copy the room id. Any other group type keeps TChat's
            // default chatRoomObjectId.
            when (chat.chatGroupType) {
                ChatGroupType.group, ChatGroupType.single -> {
                    chat.chatRoomObjectId = _chatRoom.objectId
                }
            }
            // With no login user, the sender id and the nick name both become empty strings.
            chat.sendUser = localAccountRepo.loginUser?.user?.objectId?: ""

            chat.chatType = chatType

            chat.nickName = localAccountRepo.loginUser?.user?.name?: ""

            // Text types fill message and picture types fill pic. Any other chatType leaves both
            // at their defaults.
            when (chatType) {
                ChatType.text, ChatType.invitation_text -> {
                    chat.message = message_OR_picPath
                }
            }

            when (chatType) {
                ChatType.pic, ChatType.invitation_pic -> {
                    chat.pic = message_OR_picPath
                }
            }

            // createdAt is the current UTC time.
            chat.createdAt = JodaTimeMaker.dateTimeUTC.toString()

            chat.status = ChatTransferStatus.SENDING

            // read 0 marks the chat as unread, the same test getLocalChats applies before it
            // publishes a list.
            chat.read = 0

            chat

        }
    }
}
