package vh.frl.stopwatch

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.chat.ChatActivity
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment

class ChatJobsTest : AppTestCase() {
    private class Room(val id: String, val title: String, val myEmail: String, val otherToken: String)

    private fun form(vararg kv: String) =
        FormBody.Builder().apply { kv.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()

    /** A public room made on the server by another member, "Jun"; I join it. */
    private fun roomWithOther(): Room {
        val otherToken = TestApp.login(TestApp.newAccount(nickName = "Jun"))
        val title = "Chat room ${System.nanoTime()}"
        val id = TestApp.call("v1/createStudyRoom", otherToken,
            form("title", title, "privateStudyRoom", "false", "maxMember", "4", "notice", "Welcome"))
            .getAsJsonObject("studyRoomObject").get("_id").asString
        val me = TestApp.newAccount(nickName = "Mina")
        TestApp.call("v1/joinStudyRoom", TestApp.login(me), form("title", title))
        return Room(id, title, me, otherToken)
    }

    private fun say(room: Room, text: String) =
        TestApp.call("sendChatText", room.otherToken,
            form("chatType", "1", "message", text, "chatGroupType", "0", "groupObjectId", room.id))

    private fun loginThroughScreen(email: String): MainActivity {
        val activity = TestApp.start().get()
        val login = TestApp.waitForScreen<LoginFragment>(activity)
        login.requireView().findViewById<EditText>(R.id.et_email).setText(email)
        login.requireView().findViewById<EditText>(R.id.et_pw).setText("secret1")
        login.requireView().findViewById<TextView>(R.id.bt_login).performClick()
        TestApp.waitForScreen<StopWatchFragment>(activity)
        return activity
    }

    private fun firstRow(list: RecyclerView): View {
        TestApp.waitUntil("a row") {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Home → study rooms → the room → its detail screen. */
    private fun openRoomDetail(activity: MainActivity): StudyRoomDetailFragment {
        TestApp.screen(activity)!!.requireView().findViewById<View>(R.id.imageButtonIconText_studyRoom).performClick()
        val rooms = TestApp.waitForScreen<StudyRoomListFragment>(activity)
        firstRow(rooms.requireView().findViewById(R.id.recyclerView)).findViewById<View>(R.id.cardView).performClick()
        val detail = TestApp.waitForScreen<StudyRoomDetailFragment>(activity)
        TestApp.waitUntil("the room's detail") { detail.viewModel.studyRoom != null && detail.hasOptionsMenu() }
        return detail
    }

    private fun openChat(activity: MainActivity, detail: StudyRoomDetailFragment): ChatActivity {
        val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        detail.onOptionsItemSelected(menu.findItem(R.id.menuStudyRoom_talk))
        val intent: Intent = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    private fun chatTexts(chat: ChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.rvChat)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return TestApp.visibleTexts(list)
    }

    @Test
    fun roomChatShowsTheRoomsMessagesAndSendsMine() {
        val room = roomWithOther()
        say(room, "Hello from Jun")
        val activity = loginThroughScreen(room.myEmail)
        val chat = openChat(activity, openRoomDetail(activity))

        TestApp.waitUntil("the other member's message") { "Hello from Jun" in chatTexts(chat) }
        assertTrue(chatTexts(chat).contains("Jun"))
        assertEquals(room.title, chat.supportActionBar!!.title)

        chat.findViewById<EditText>(R.id.etMessage).setText("Hi Jun")
        chat.findViewById<View>(R.id.ibitSend).performClick()
        TestApp.waitUntil("my message") { "Hi Jun" in chatTexts(chat) }

        val sent = TestApp.call("getChatList", room.otherToken, form()).getAsJsonArray("chatList")
        TestApp.waitUntil("sent") {
            TestApp.call("getChatList", room.otherToken, form()).getAsJsonArray("chatList")
                .any { it.asJsonObject.get("message").asString == "Hi Jun" }
        }
    }
}
