/*
 * Drives the app's room chat end to end under Robolectric against the test server. Helpers make a
 * room on the server as a second account and join it with the device's account. They log that
 * account in through the screens and walk home, room list, room detail and chat, then read what
 * the chat's RecyclerView and its Room table hold. Every chat screen is built through startChat,
 * so closeChats can tear it down after the test. waitForSync has to come before any typing,
 * because a sync asked for while another runs is dropped.
 */
package vh.frl.stopwatch

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayInputStream
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.joda.time.DateTime
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import vh.frl.stopwatch.constant.NotificationType
import vh.frl.stopwatch.data.repo.ChatRepository
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.database.room.table.TUser
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.service.ChatMessageDistributionService
import vh.frl.stopwatch.service.StudyMatePushService
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.chat.ChatActivity
import vh.frl.stopwatch.ui.chat.ImageViewerActivity
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment

class ChatJobsTest : AppTestCase() {
    /**
     * Read on each use, so it is always the application Robolectric made for the running test.
     */
    private val app: StudyMateApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * The room's server id, the email of the account the device logs in with, and the other
     * member's session token, which server-side calls such as say and serverChats use.
     */
    private class Room(val id: String, val myEmail: String, val otherToken: String)

    /**
     * Arguments go in name, value order: form("title", "A", "maxMember", "4") adds title=A and
     * maxMember=4.
     */
    private fun form(vararg kv: String) =
        FormBody.Builder().apply { kv.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()

    /** A public room made on the server by another member, "Jun"; I ("Mina") join it. */
    private fun roomWithOther(): Room {
        // The other member is made and logged in first, so the room is his and the device's
        // account only joins it.
        val otherToken = TestApp.login(TestApp.newAccount(nickName = "Jun"))
        // nanoTime keeps each test's title distinct, which matters because joining looks the room
        // up by title.
        val title = "Chat room ${System.nanoTime()}"
        // The room's id is read from studyRoomObject._id in the create call's answer.
        val id = TestApp.call("v1/createStudyRoom", otherToken,
            form("title", title, "privateStudyRoom", "false", "maxMember", "4", "notice", "Welcome"))
            .getAsJsonObject("studyRoomObject").get("_id").asString
        // Only created here; the device logs in as this account later, through the screens.
        val me = TestApp.newAccount(nickName = "Mina")
        // Joined by title with this account's own token, so the room shows in its list.
        TestApp.call("v1/joinStudyRoom", TestApp.login(me), form("title", title))
        return Room(id, me, otherToken)
    }

    /** The other member writes in the room (on the server). */
    private fun say(room: Room, text: String) {
        // A text message (chatType 1, as the push helpers use it) sent by the other member, bound
        // to this room through groupObjectId.
        TestApp.call("sendChatText", room.otherToken,
            form("chatType", "1", "message", text, "chatGroupType", "0", "groupObjectId", room.id))
    }

    /**
     * The other member's chat list can hold other rooms' chats, so only those whose groupObjectId
     * is this room are kept.
     */
    private fun serverChats(room: Room) =
        TestApp.call("getChatList", room.otherToken, form()).getAsJsonArray("chatList").map { it.asJsonObject }
            .filter { it.get("groupObjectId").asString == room.id }

    /**
     * Logs in, waits for the home screen, then waits for the opening sync so that later messages
     * are not dropped with a second sync.
     */
    private fun loginThroughScreen(email: String): MainActivity {
        val activity = TestApp.startAndLogIn(email).get()
        TestApp.waitForScreen<StopWatchFragment>(activity)
        waitForSync()
        return activity
    }

    /**
     * Off-screen, the RecyclerView has no children until it is measured and laid out. The
     * 19200-pixel height leaves room for every row these tests make, so childCount covers the
     * whole list.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 19200)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Home → study rooms → the room → its detail screen, with its menu. */
    private fun openRoomDetail(activity: MainActivity): StudyRoomDetailFragment {
        // The current screen is home; tapping its study-room button opens the room list.
        TestApp.screen(activity)!!.requireView().findViewById<View>(R.id.imageButtonIconText_studyRoom).performClick()
        val list = TestApp.waitForScreen<StudyRoomListFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills in asynchronously, so the test waits for a card before tapping one.
        TestApp.waitUntil("my room in the list") { rows(list).any { it.findViewById<View>(R.id.cardView) != null } }
        // The new account has joined a single room, so the first card is taken to be it.
        rows(list).first().findViewById<View>(R.id.cardView).performClick()
        val detail = TestApp.waitForScreen<StudyRoomDetailFragment>(activity)
        // The detail is ready once the toolbar menu holds the talk item.
        TestApp.waitUntil("the room's detail") { talkItem(activity) != null }
        return detail
    }

    /**
     * null until the detail screen has put its menu in the toolbar.
     */
    private fun talkItem(activity: MainActivity) =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuStudyRoom_talk)

    /** The chat item of the room's detail, as the user taps it; the chat screen it starts. */
    private fun openChat(activity: MainActivity, detail: StudyRoomDetailFragment): ActivityController<ChatActivity> {
        // Calls the handler as a tap on the menu item would. The activity it starts is then taken
        // from the started queue and built by hand, since Robolectric does not launch it.
        detail.onOptionsItemSelected(talkItem(activity))
        return startChat(nextStarted(ChatActivity::class.java))
    }

    /** The room's chat, opened by me through the screens after Jun said this, with his message shown and synced. */
    private fun chatShowing(room: Room, message: String): ChatActivity {
        // Said before login, so the message arrives with the first sync rather than needing
        // another.
        say(room, message)
        // The new account has joined only this room, so openRoomDetail's first card is this room.
        val activity = loginThroughScreen(room.myEmail)
        val chat = openChat(activity, openRoomDetail(activity)).get()
        // The chat shows rows only after the sync has stored the message locally.
        TestApp.waitUntil("Jun's message") { row(chat, message) != null }
        waitForSync()
        return chat
    }

    /**
     * Every chat controller this test has built, so closeChats can reach each one.
     */
    private val chats = mutableListOf<ActivityController<ChatActivity>>()

    /**
     * setup() runs create, start and resume before the controller is recorded.
     */
    private fun startChat(intent: Intent): ActivityController<ChatActivity> =
        Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { chats += it }

    /** ChatActivity keeps the open room in its companion: no open chat outlives its test. */
    @After
    fun closeChats() = chats.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /** Back from the chat: it finishes and goes. */
    private fun close(chat: ActivityController<ChatActivity>) {
        // The back press finishes the screen. The controller then takes it to destroyed, so
        // closeChats skips it.
        chat.get().onBackPressed()
        chat.pause().stop().destroy()
    }

    /** The next screen the app started of this kind (the started-activity queue is the device's, shared). */
    private fun nextStarted(screen: Class<out Activity>): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == screen.name }

    /**
     * The chat list is laid out afresh on each call, so newly added messages show up.
     */
    private fun chatRows(chat: ChatActivity) = rows(chat.findViewById(R.id.rvChat))

    /**
     * Matches a message's text exactly. Returns null when no row has it, including picture rows
     * without a tvMessage.
     */
    private fun row(chat: ChatActivity, text: String): View? =
        chatRows(chat).firstOrNull { it.findViewById<TextView>(R.id.tvMessage)?.text?.toString() == text }

    /**
     * A row counts as one of my pictures when it has both a picture view and a failure mark; text
     * rows have no picture view and drop out.
     */
    private fun myPictures(chat: ChatActivity) =
        chatRows(chat).filter { it.findViewById<View>(R.id.ivPic) != null && it.findViewById<View>(R.id.ivFail) != null }

    /**
     * Expects the row to contain the view; a missing id makes findViewById return null and the
     * call throw.
     */
    private fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * A sync asked for while one runs is dropped (ExistingWorkPolicy.KEEP), so a message written during
     * the opening sync would wait for the next one: the user types once the screen has synced.
     */
    private fun waitForSync() = TestApp.waitUntil("the sync") {
        // all() on an empty list is true, so when no sync has been queued this counts as finished
        // at once.
        app.workManager.getWorkInfosForUniqueWork("SyncWork").get().all { it.state.isFinished }
    }

    /**
     * Reads the chat table straight from the view model's repository, which the cast assumes is a
     * ChatRepository.
     */
    private fun localChats(chat: ChatActivity, room: Room): List<TChat> =
        runBlocking { (chat.viewModel.chatRepo as ChatRepository).dao.getChats(room.id) }

    /** What the device reports as the app's front screen (ActivityManager.getRunningTasks). */
    private fun inFront(activity: Class<out Activity>) {
        // Makes the single running task's top activity the given class, so the app's check of its
        // front screen sees that screen.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, activity) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
    }

    private fun push(vararg data: Pair<String, String>) {
        // Each push builds and creates a fresh service and hands it a RemoteMessage whose data map
        // is the given pairs.
        Robolectric.buildService(StudyMatePushService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data)))
    }

    /**
     * A text chat push for the room, matching what say() sent, so the push and the server agree.
     */
    private fun chatPush(room: Room, text: String) = push("CMD" to "sendChat", "chatType" to "1",
        "chatGroupType" to "0", "groupObjectId" to room.id, "message" to text)

    /**
     * The shadow of the notification manager, which keeps posted notifications by id.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Chat notifications are posted under one fixed id, so this returns the latest one, or null
     * once it is cancelled.
     */
    private fun chatNotification() = notifications.getNotification(ChatMessageDistributionService.NotificationID)

    /**
     * The talk icon's colour filter. It turns to the accent filter while unread messages wait.
     */
    private fun iconFilter(activity: MainActivity) = talkItem(activity).icon!!.colorFilter

    /**
     * assertEquals compares this with the icon's filter, so the check rests on equality by colour
     * and mode.
     */
    private fun accent() = PorterDuffColorFilter(ContextCompat.getColor(app, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)

    @Test
    fun roomChatShowsTheRoomsMessagesAndSendsMine() {
        val room = roomWithOther()
        // The other member's message is already shown and synced when this returns.
        val chat = chatShowing(room, "Hello from Jun")
        val his = row(chat, "Hello from Jun")!!
        // Other members' rows carry their nickname.
        assertEquals("Jun", his.findViewById<TextView>(R.id.tvNickName).text.toString())
        // The time is only checked for being filled in, not for its value.
        assertTrue(his.findViewById<TextView>(R.id.tvTime).text.isNotBlank())

        chat.findViewById<EditText>(R.id.etMessage).setText("Hi Jun")
        // Sending writes the message locally first, which is why its row appears before the server
        // has it.
        chat.findViewById<View>(R.id.ibitSend).performClick()
        TestApp.waitUntil("my message") { row(chat, "Hi Jun") != null }
        // My rows have no nickname view at all, so findViewById returns null.
        assertNull("mine has no name", row(chat, "Hi Jun")!!.findViewById<View>(R.id.tvNickName))
        // The input is cleared once the message is sent.
        assertEquals("", chat.findViewById<EditText>(R.id.etMessage).text.toString())

        // Waits for the server copy first; the sync that follows brings it back to the device.
        TestApp.waitUntil("sent") { serverChats(room).any { it.get("message").asString == "Hi Jun" } }
        waitForSync()
        // The progress bar hides once the row is marked sent.
        TestApp.waitUntil("shown as sent") { !shown(row(chat, "Hi Jun")!!, R.id.progressBar) }
        // The row written when sending is replaced by the server's copy: one row, sent, the server's time.
        val mine = localChats(chat, room).filter { it.message == "Hi Jun" }
        // Exactly one local row proves the server copy replaced the sending row rather than being
        // added beside it.
        assertEquals(1, mine.size)
        // Status 0 is the sent state, as aMessageIsShownSendingThenSentOrFailed also shows.
        assertEquals(0, mine[0].status)
        // The local createdAt becomes the server's, not the time stamped when sending.
        assertEquals(serverChats(room).single { it.get("message").asString == "Hi Jun" }.get("createdAt").asString,
            mine[0].createdAt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGalleryPictureIsSentAndATapOpensItInTheViewer() {
        val room = roomWithOther()
        // No message is said first, so the chat opens empty.
        val activity = loginThroughScreen(room.myEmail)
        val chat = openChat(activity, openRoomDetail(activity)).get()
        // Waits for the opening sync before picking, so the picture's upload is not dropped.
        waitForSync()

        // A device with external storage to spare, storage access granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registers 100,000 blocks total, free and available under external storage, so a
        // free-space check on it passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        // The storage permission is granted through the application shadow, which the chat
        // screen's check sees.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A file that is no picture: nothing is sent (the server gets one picture, below) and the chat goes on.
        (chat.findViewById<View>(R.id.etMessage).parent as ViewGroup).findViewById<View>(R.id.ivPic).performClick()
        // The nanoTime suffix keeps the URI unique across tests, since the content resolver's
        // registered streams are shared.
        val broken = Uri.parse("content://gallery.example/pictures/none${System.nanoTime()}")
        // The stream's bytes are plain text, not an image.
        shadowOf(chat.contentResolver).registerInputStream(broken, ByteArrayInputStream("no picture".toByteArray()))
        // Answers the gallery request with the broken URI as if the user had picked it.
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(broken))
        (chat.findViewById<View>(R.id.etMessage).parent as ViewGroup).findViewById<View>(R.id.ivPic).performClick()
        // The second tap starts a new pick request, which is answered with a real JPEG below.
        val pick = shadowOf(chat).nextStartedActivityForResult
        val picture = Uri.parse("content://gallery.example/pictures/${System.nanoTime()}")
        shadowOf(chat.contentResolver).registerInputStream(picture, ByteArrayInputStream(TestApp.jpeg()))
        // The same pick request is answered OK with the picture's URI.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        // chatType 2 marks a picture on the server.
        TestApp.waitUntil("the picture on the server") { serverChats(room).any { it.get("chatType").asInt == 2 } }
        // single() fails if the broken file had also been sent, so it checks that exactly one
        // picture reached the server.
        val pic = serverChats(room).single { it.get("chatType").asInt == 2 }.get("pic").asString
        waitForSync()
        // Waits until exactly one of my picture rows exists and its progress bar is hidden.
        TestApp.waitUntil("my picture, sent") { myPictures(chat).singleOrNull()?.let { !shown(it, R.id.progressBar) } == true }
        // Waits for the picture's bitmap to load into the row's view.
        TestApp.waitForPicture(myPictures(chat).single().findViewById(R.id.ivPic))

        myPictures(chat).single().findViewById<View>(R.id.ivPic).performClick()
        // Tapping the picture starts the viewer; its intent is taken from the started queue and
        // checked.
        val open = nextStarted(ImageViewerActivity::class.java)
        // The viewer is given the server's path turned into its S3 URL, not the local file.
        assertEquals(pic.getS3URL(), open.getStringExtra(ImageViewerActivity.PATH))
        // Built from the intent the app produced, the viewer loads the same URL.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, open).setup().get()
        TestApp.waitForPicture(viewer.findViewById(R.id.imageView))
    }

    @Test
    fun aChatPushNotifiesAndItsTapOpensThatRoomsChat() {
        val room = roomWithOther()
        val activity = loginThroughScreen(room.myEmail)
        // Opening the room's detail first makes the device know this room before the push arrives.
        openRoomDetail(activity)
        // Back to the room list, so no chat of this room is open when the push comes.
        activity.onBackPressed()
        // The message is written on the server first, so the sync the tap starts can fetch it.
        say(room, "Are you studying?")
        // With the main screen reported in front, the push is allowed to post a notification.
        inFront(MainActivity::class.java)

        chatPush(room, "Are you studying?")

        // Fails here if the push posted nothing.
        val notification = chatNotification()!!
        assertEquals("Are you studying?", shadowOf(notification).contentText.toString())
        // savedIntent is the Intent inside the notification's PendingIntent, which targets the
        // distribution service.
        val tap = shadowOf(notification.contentIntent).savedIntent
        // Starts the service with the tap's intent and start id 1, as a tap would.
        val distribution = Robolectric.buildService(ChatMessageDistributionService::class.java, tap).create().startCommand(0, 1)

        // Handling the tap cancels the chat notification.
        assertNull(chatNotification())
        // The service stops itself with the start id it was given.
        assertEquals(1, shadowOf(distribution.get()).stopSelfId)
        // The service starts the chat screen; it is taken from the queue and built here.
        val chat = startChat(nextStarted(ChatActivity::class.java)).get()
        // The chat keeps the open room's id in its companion, so it is checked there.
        assertEquals(room.id, ChatActivity.currentChatRoomObjectId)
        // The chat fetches and shows the message the push announced.
        TestApp.waitUntil("the message") { row(chat, "Are you studying?") != null }
    }

    @Test
    fun aForceLogoutPushLogsOutOnlyTheStoredAccount() {
        val email = TestApp.newAccount()
        // Loads the local account that the pushes below are matched against.
        loginThroughScreen(email)

        // A logout push for another email leaves the stored account logged in.
        push("CMD" to "forceLogout", "email" to "someone.else@mail.example")
        // Logout runs as unique work named LogoutWork, so the check waits for it to finish.
        waitForLogoutWork()
        assertTrue(LocalAccountRepository(app).isLogin)

        // A logout push naming the stored email logs it out.
        push("CMD" to "forceLogout", "email" to email)
        waitForLogoutWork()
        assertFalse(LocalAccountRepository(app).isLogin)
        // The queue may hold other started screens; the relaunch is the first intent carrying the
        // restart flag.
        val relaunch = generateSequence { shadowOf(app).nextStartedActivity }.first { it.hasExtra(MainActivity.RESTART_FLAG) }
        // The relaunch asks for both a fragment restart and a logout, with the two flags or-ed
        // together.
        assertEquals(MainActivity.FLAG_RESTART_FRAGMENT or MainActivity.FLAG_LOG_OUT,
            relaunch.getIntExtra(MainActivity.RESTART_FLAG, 0))
    }

    private fun waitForLogoutWork() = TestApp.waitUntil("the logout work") {
        // Like waitForSync, this counts an empty list of LogoutWork as finished.
        app.workManager.getWorkInfosForUniqueWork("LogoutWork").get().all { it.state.isFinished }
    }

    @Test
    fun aMessageIsShownSendingThenSentOrFailed() {
        // The first part matches the other chat tests: login, room detail, chat, then the opening
        // sync.
        val room = roomWithOther()
        val activity = loginThroughScreen(room.myEmail)
        val chat = openChat(activity, openRoomDetail(activity)).get()
        // With the opening sync done, the message added next stays pending until the explicit
        // syncAll below.
        waitForSync()

        // Written to Room as sending; no sync has run yet.
        chat.viewModel.addMessageAndSend(1, "Waiting")
        // The row appears from the local write alone.
        TestApp.waitUntil("sending") { row(chat, "Waiting") != null }
        // createdAt is an ISO string read by Joda; within 60 seconds of now counts as stamped at
        // send time.
        val stamped = DateTime(localChats(chat, room).single { it.message == "Waiting" }.createdAt).millis
        assertTrue("stamped now", abs(stamped - System.currentTimeMillis()) < 60_000)
        // While sending, the progress bar shows and the failure mark does not.
        assertTrue(shown(row(chat, "Waiting")!!, R.id.progressBar))
        assertFalse(shown(row(chat, "Waiting")!!, R.id.ivFail))

        // A picture whose file is gone: the server refuses it.
        chat.viewModel.addMessageAndSend(2, app.cacheDir.path + "/gone.jpg")
        // The picture is added locally even though its file does not exist.
        TestApp.waitUntil("the picture's row") { localChats(chat, room).any { it.chatType == 2 } }
        // syncAll sends both pending rows; waitForSync then waits until that sync finishes.
        app.syncAll()
        waitForSync()
        // The text row leaves sending once it is sent.
        TestApp.waitUntil("sent") { !shown(row(chat, "Waiting")!!, R.id.progressBar) }
        assertFalse(shown(row(chat, "Waiting")!!, R.id.ivFail))
        // Exactly one picture row, the failed one: its failure mark shows and its progress bar is
        // hidden.
        val failed = myPictures(chat).single()
        assertTrue(shown(failed, R.id.ivFail))
        assertFalse(shown(failed, R.id.progressBar))
        // In insertion order, the text ends with status 0 (sent) and the picture with status 2
        // (failed); other chat types are filtered out.
        assertEquals(listOf(0, 2), localChats(chat, room).filter { it.chatType in 1..2 }.map { it.status })
    }

    @Test
    fun aChangedMessageIsRedrawnAndAPressOnARowBeingRemovedIsIgnored() {
        val room = roomWithOther()
        // Starts with the other member's message shown.
        val chat = chatShowing(room, "First words")

        // The same message (same createdAt), its text and its sender's name changed.
        val adapter = chat.chatAdapter
        // Each list item pairs the chat with its sender.
        val his = adapter.currentList.single { it.chat.message == "First words" }
        // copy() keeps createdAt, so the adapter sees the same item with changed contents and
        // redraws it in place.
        adapter.submitList(listOf(his.copy(chat = his.chat.copy(message = "Better words"),
            user = TUser(his.user!!.objectId).apply { name = "Junior" })))
        // Waits for the redraw; the old text's row goes away.
        TestApp.waitUntil("the new text") { row(chat, "Better words") != null }
        assertEquals("Junior", row(chat, "Better words")!!.findViewById<TextView>(R.id.tvNickName).text.toString())

        // A long press on a row as the list drops it (the row still shows while it animates out).
        val pressed = row(chat, "Better words")!!
        // An empty list removes the item from the adapter, while its view may stay on screen as it
        // animates out.
        adapter.submitList(emptyList())
        // The adapter is empty once the diff has been applied.
        TestApp.waitUntil("dropped") { adapter.itemCount == 0 }
        // With no item at the row's position, the long press is not handled and returns false.
        assertFalse(shadowOf(pressed).onLongClickListener.onLongClick(pressed))
    }

    @Test
    fun theChatIconShowsOthersUnreadMessagesOnly() {
        val room = roomWithOther()
        // Loads my account through the login screen.
        val activity = loginThroughScreen(room.myEmail)
        // The detail fragment stays alive, so its view model's unread count can be watched while
        // the chat is open.
        val detail = openRoomDetail(activity)
        // The main screen is reported in front so that the push below is handled as usual.
        inFront(MainActivity::class.java)

        // My own message, once sent, is no unread message.
        val chat = openChat(activity, detail)
        // Waits for the opening sync so the message typed next is not dropped with a second sync.
        waitForSync()
        chat.get().findViewById<EditText>(R.id.etMessage).setText("I am here")
        chat.get().findViewById<View>(R.id.ibitSend).performClick()
        // The server copy must exist before the sync that follows, or my message could still count
        // as pending.
        TestApp.waitUntil("sent") { serverChats(room).any { it.get("message").asString == "I am here" } }
        waitForSync()
        // Leaving the chat lets the detail screen count unread messages again.
        close(chat)
        // My own sent message is not counted as unread.
        TestApp.waitUntil("no unread message") { detail.viewModel.getUnreadMessages().value == 0 }
        // With nothing unread, the icon has no accent filter.
        assertNotEquals(accent(), iconFilter(activity))

        // The server holds the message before the push, so the sync it triggers fetches it.
        say(room, "Good luck")
        chatPush(room, "Good luck")
        waitForSync()
        // The other member's message counts as one unread message.
        TestApp.waitUntil("one unread message") { detail.viewModel.getUnreadMessages().value == 1 }
        // The accent filter marks unread messages.
        assertEquals(accent(), iconFilter(activity))

        // Opening the chat marks the room's messages read, so the count drops to 0.
        openChat(activity, detail)
        TestApp.waitUntil("read") { detail.viewModel.getUnreadMessages().value == 0 }
        // The accent filter goes once nothing is unread.
        assertNotEquals(accent(), iconFilter(activity))
    }

    @Test
    fun aChatPushNotifiesUnlessTheChatAlarmIsOffOrThatRoomIsOpen() {
        // The first part matches the other chat tests: login, room detail, chat, then the opening
        // sync.
        val room = roomWithOther()
        val activity = loginThroughScreen(room.myEmail)
        // This chat stays open for the pushes below.
        val chat = openChat(activity, openRoomDetail(activity)).get()
        waitForSync()

        // That room open: no notification, the message arrives through a sync.
        inFront(ChatActivity::class.java)
        // The message is on the server first, so the sync the push starts fetches it.
        say(room, "Seen at once")
        // With this room's chat in front, the push posts nothing and only syncs.
        chatPush(room, "Seen at once")
        // Posting nothing for the open room is checked directly after the push.
        assertNull(chatNotification())
        // The message arrives through the sync the push started.
        TestApp.waitUntil("the message") { row(chat, "Seen at once") != null }

        // Another room open: notified.
        push("CMD" to "sendChat", "chatType" to "1", "chatGroupType" to "0", "groupObjectId" to "another-room",
            "message" to "From another room")
        // A room id that is not the open one gets a notification even with a chat screen in front.
        assertEquals("From another room", shadowOf(chatNotification()!!).contentText.toString())
        // Cleared so that the null checks below see only what later pushes post.
        app.getSystemService(NotificationManager::class.java).cancelAll()

        // A join notice (type 5) and a device-token check post nothing.
        push("CMD" to "sendChat", "chatType" to "5", "chatGroupType" to "0", "groupObjectId" to "another-room")
        // Neither the type-5 push nor this command posts a chat notification.
        push("CMD" to "checkDeviceToken")
        // Checks that neither of the two pushes above posted anything.
        assertNull(chatNotification())

        // The chat alarm off: nothing.
        val repo = LocalAccountRepository(app)
        // Turns the chat alarm off on the stored login user, which the push handler reads.
        repo.loginUser = repo.loginUser!!.apply { chatNotification = NotificationType.OFF }
        push("CMD" to "sendChat", "chatType" to "1", "chatGroupType" to "0", "groupObjectId" to "another-room",
            "message" to "Muted")
        // Even a text push for another room posts nothing with the alarm off.
        assertNull(chatNotification())
    }
}
