/*
 * Drives the app's study-room screens under Robolectric and checks what they show against what the
 * server stores. Each test first sets up accounts and rooms with direct TestApp.call requests,
 * then starts MainActivity already logged in, moves between screens by clicking real views, and
 * asserts on visible texts, dialog messages and toasts. Afterwards it reads the room back with
 * searchRoom to confirm the server-side change. The helpers build on one another in a fixed order:
 * loggedIn comes first, openMyRooms goes through the stopwatch screen, and openSearch and
 * openDetail start from the list that openMyRooms returns. ShadowDialog and ShadowToast hold
 * global state, so helpers that look for several popups in a row reset it before each one.
 */
package vh.frl.stopwatch

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import java.time.Duration
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.chat.KakaoMessageActivity
import vh.frl.stopwatch.ui.study.AbusiveUsersFragment
import vh.frl.stopwatch.ui.study.CreateStudyRoomFragment
import vh.frl.stopwatch.ui.study.PublicStudyRoomListAdapter
import vh.frl.stopwatch.ui.study.PublicStudyRoomListFragment
import vh.frl.stopwatch.ui.study.PublicStudyRoomListViewModel
import vh.frl.stopwatch.ui.study.SearchStudyRoomFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment
import vh.frl.stopwatch.ui.study.StudyRoomSettingFragment
import vh.frl.stopwatch.util.SWUserDataJSONUtil

/** Study room jobs (J15-J21, J24, J30, J41), driven through the app's screens against the stand-in server. */
class StudyRoomJobsTest : AppTestCase() {

    // ---- jobs ----

    @Test
    fun myRoomsShowAsCardsWithTheAddSlotAndSwipeRefreshBringsNewOnes() {
        // This account owns one room with a limit of 4 and joins a second account's room with a
        // limit of 6, so the list should show "1 / 4" and "2 / 6".
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val mine = createRoom(token, unique("Mine"), max = 4)
        val other = TestApp.login(TestApp.newAccount())
        val theirs = createRoom(other, unique("Theirs"), max = 6)
        joinRoom(token, theirs)

        val activity = loggedIn(email)
        val list = openMyRooms(activity)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: the two rooms plus the add slot, which the assertion below expects at index
        // 2.
        TestApp.waitUntil("my rooms") { rv.adapter?.itemCount == 3 }
        val texts = TestApp.visibleTexts(list.view)
        assertTrue(texts.containsAll(listOf(mine, "1 / 4", theirs, "2 / 6")))
        assertNotNull(rows(rv)[2].findViewById<View>(R.id.btnAdd))

        // The room is created on the server while the list is already showing, so it can only
        // appear through the swipe refresh.
        val third = createRoom(token, unique("Third"), max = 2)
        TestApp.swipe(list.requireView().findViewById(R.id.swipeRefreshLayout))
        // Four rows: three rooms plus the add slot.
        TestApp.waitUntil("refreshed list") { rv.adapter?.itemCount == 4 }
        assertTrue(TestApp.visibleTexts(list.view).contains(third))

        // Tapping the add slot shows the v_notJoined panel. The create, search and public-list
        // buttons used by other tests are clicked from that panel.
        rows(rv)[3].findViewById<View>(R.id.btnAdd).performClick()
        assertTrue(list.requireView().findViewById<View>(R.id.v_notJoined).isShown)
    }

    @Test
    fun createsAPrivateRoomThroughTheFormAndItAppearsInMyList() {
        val email = TestApp.newAccount()
        val activity = loggedIn(email)
        val list = openMyRooms(activity)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A new account has no rooms, so the only row is the add slot.
        TestApp.waitUntil("empty list") { rv.adapter?.itemCount == 1 }
        rows(rv)[0].findViewById<View>(R.id.btnAdd).performClick()
        list.requireView().findViewById<View>(R.id.imageButtonIconText_makeStudyRoom).performClick()

        val form = TestApp.waitForScreen<CreateStudyRoomFragment>(activity)
        val title = unique("Night owls")
        // Passing a non-null password makes fillRoomForm choose the private radio button.
        fillRoomForm(form, title, password = "owl-pass", maxMember = "6", notice = "Quiet after ten")
        safeClick(form.requireView().findViewById(R.id.btn_next))

        // Both conditions are needed: the screen has to come back to the list, and the list's
        // reload has to contain the new title.
        TestApp.waitUntil("back on my list with the room") {
            TestApp.screen(activity) is StudyRoomListFragment && TestApp.visibleTexts(list.view).contains(title)
        }
        // A fresh login token reads the stored room, so the form values can be checked on the
        // server as well as on screen.
        val room = searchRoom(TestApp.login(email), title, "owl-pass")
        assertTrue(room.get("privateStudyRoom").asBoolean)
        assertEquals(6, room.get("maxMember").asInt)
        assertEquals("Quiet after ten", room.get("notice").asString)
    }

    @Test
    fun publicRoomsListSearchHideShowAndARowOpensTheJoinConfirmation() {
        val word = unique("Maple")
        val other = TestApp.login(TestApp.newAccount())
        // Both titles share the unique word, so the search returns exactly these two rooms. The
        // assertion below expects the second room first.
        val first = createRoom(other, "$word one", max = 4)
        val second = createRoom(other, "$word two", max = 8)

        val activity = loggedIn(TestApp.newAccount())
        val list = openMyRooms(activity)
        // The menu item is built from the inflated menu resource and passed straight to the
        // fragment's handler, without touching the toolbar.
        list.onOptionsItemSelected(menuItem(activity, R.menu.menu_study_room_list, R.id.add))
        val public = TestApp.waitForScreen<PublicStudyRoomListFragment>(activity)
        val rv = public.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for some public rooms to load before searching, so the search result replaces a
        // loaded list.
        TestApp.waitUntil("public rooms") { (rv.adapter?.itemCount ?: 0) > 0 }

        searchPublic(activity, word)
        TestApp.waitUntil("search result") { rv.adapter?.itemCount == 2 }
        assertEquals(listOf(second, first), rows(rv).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        // a reload list that brings the rooms in the other order, at the same indices, shows that order; and back
        val adapter = rv.adapter as PublicStudyRoomListAdapter
        // Each pass reverses the adapter's list and numbers it again from zero with ListData(i,
        // item). The same indices then carry the other rooms: the first pass gives first, second,
        // and the second pass restores second, first.
        for (order in listOf(listOf(first, second), listOf(second, first))) {
            adapter.submitList(adapter.currentList.reversed().mapIndexed { i, it -> PublicStudyRoomListViewModel.ListData(i, it.item) })
            TestApp.waitUntil("the reload") { rows(rv).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() } == order }
        }

        // Reads the hidden-room ids that SWUserDataJSONUtil keeps on the device. A null
        // invisibility record counts as an empty list.
        val hidden = { SWUserDataJSONUtil().getInvisibility(activity)?.studyRoomIds ?: arrayListOf<String>() }
        val secondId = searchRoom(other, second).get("_id").asString
        // Row 0 holds the second room. Confirming its more menu hides it, and a hidden row is
        // drawn with tvButton in place of ivMore.
        rows(rv)[0].findViewById<View>(R.id.ivMore).performClick()
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("hidden row") { rows(rv)[0].findViewById<View>(R.id.tvButton) != null }
        assertTrue(hidden().contains(secondId))
        // Tapping tvButton shows the room again: the row gets ivMore back and the id leaves the
        // local hidden list.
        rows(rv)[0].findViewById<View>(R.id.tvButton).performClick()
        TestApp.waitUntil("shown again") { rows(rv)[0].findViewById<View>(R.id.ivMore) != null }
        assertFalse(hidden().contains(secondId))

        // Row 1 holds the first room, whose limit is 4 with one member, which gives the message
        // arguments 4 and 1.
        rows(rv)[1].findViewById<View>(R.id.cardView).performClick()
        assertEquals(activity.getString(R.string.alert_message_searchResult_studyRoom, 4, 1), TestApp.dialogMessage())
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("joined") { toast() == activity.getString(R.string.succeeded_to_join_studyRoom, first) }
        // The creator plus this user makes 2 members.
        assertEquals(2, searchRoom(other, first).get("currentMember").asInt)
    }

    @Test
    fun searchesAPrivateRoomByTitleAndPasswordThenJoinsIt() {
        val other = TestApp.login(TestApp.newAccount())
        val title = unique("Secret")
        createRoom(other, title, max = 4, password = "letmein")
        val email = TestApp.newAccount()
        val activity = loggedIn(email)
        val search = openSearch(activity)

        // A wrong password finds nothing, and the screen shows the no-result popup instead of a
        // join prompt.
        searchFor(search, title, "wrongpass")
        TestApp.waitUntil("no result popup") { TestApp.dialogMessage() == activity.getString(R.string.alert_message_noResult) }

        searchFor(search, title, "letmein")
        TestApp.waitUntil("join confirmation") {
            // The arguments are the room's limit, 4, and its current member count, 1.
            TestApp.dialogMessage() == activity.getString(R.string.alert_message_searchResult_studyRoom, 4, 1)
        }
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("joined") { toast() == activity.getString(R.string.succeeded_to_join_studyRoom, title) }
        // The count is read with the joiner's own token. It should be 2: the creator and the
        // joiner.
        assertEquals(2, searchRoom(TestApp.login(email), title, "letmein").get("currentMember").asInt)
    }

    @Test
    fun roomDetailShowsTheNoticeCardAndEachMembersLiveStopwatchAndSharesTheInvitation() {
        val email = TestApp.newAccount(nickName = "Owner")
        val token = TestApp.login(email)
        val title = unique("Detail")
        createRoom(token, title, max = 4, password = "detail1", notice = "Phones away")
        val member = TestApp.login(TestApp.newAccount(nickName = "Jun"))
        joinRoom(member, title, "detail1")
        // The member starts a stopwatch with type 1 on the server, so the member's row should show
        // a running time.
        TestApp.call("v1/useStopWatch", member, form("stopWatchType" to 1))

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        val rv = detail.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: the notice card, then one row for each of the two members.
        TestApp.waitUntil("members") { rv.adapter?.itemCount == 3 }
        val card = rows(rv)[0]
        // The card's visible texts must match in this exact order: title label, password label,
        // notice, then the member count over the limit.
        assertEquals(listOf(activity.getString(R.string.lable_studyroom_title, title),
            activity.getString(R.string.lable_studyroom_password, "detail1"), "Phones away", "2 / 4"),
            TestApp.visibleTexts(card))
        assertTrue(rows(rv)[1].findViewById<TextView>(R.id.tvTitle).text.startsWith("Owner"))
        val junTime = { rows(rv)[2].findViewById<TextView>(R.id.tvCurrentTime).text.toString() }
        // The time reads as minutes, then two-digit seconds, then two-digit hundredths, for
        // example 0:03.41.
        assertTrue(junTime().matches(Regex("\\d+:\\d\\d\\.\\d\\d")))
        val before = junTime()
        // The real sleep moves the wall clock forward, and idling the looper for a second runs the
        // delayed tick. Together they let the displayed time change.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("the stopwatch ticks", junTime() != before)

        // The invitation item starts a chooser. Its EXTRA_INTENT carries text ending in the
        // invitation link, with spaces in the title written as plus signs and the password
        // appended.
        detail.onOptionsItemSelected(toolbarItem(activity, R.id.menuStudyRoom_invitation))
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("https://invite.example/invitation?title=${title.replace(" ", "+")}&password=detail1"))
    }

    @Test
    fun theOwnerRemovesAMember() {
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val title = unique("Kick")
        createRoom(token, title, max = 4)
        val member = TestApp.login(TestApp.newAccount(nickName = "Noisy"))
        joinRoom(member, title)

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        val rv = detail.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.waitUntil("members") { rv.adapter?.itemCount == 3 }
        // Row 0 is the card and row 1 the owner, so row 2 is the member "Noisy".
        rows(rv)[2].findViewById<View>(R.id.ivMore).performClick()
        assertEquals(activity.getString(R.string.alert_message_getRidOfUserInStudyRoom, "Noisy"), TestApp.dialogMessage())
        button(DialogInterface.BUTTON_POSITIVE).performClick()

        // Two rows remain after removal: the card and the owner.
        TestApp.waitUntil("member removed") { rv.adapter?.itemCount == 2 }
        assertEquals(activity.getString(R.string.succeeded_to_getRidOfUserInStudyRoom, "Noisy"), toast())
        // Only the owner is left in the room on the server.
        assertEquals(1, searchRoom(token, title).get("currentMember").asInt)
    }

    @Test
    fun aMemberReportsAnotherAndThenLeavesTheRoom() {
        val owner = TestApp.login(TestApp.newAccount())
        val title = unique("Report")
        createRoom(owner, title, max = 4)
        val rude = TestApp.login(TestApp.newAccount(nickName = "Rude"))
        joinRoom(rude, title)
        val email = TestApp.newAccount()
        // With the owner, "Rude" and this user, the room has three members, which gives four rows
        // including the card.
        joinRoom(TestApp.login(email), title)

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        val rv = detail.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.waitUntil("members") { rv.adapter?.itemCount == 4 }
        // The row is found by its title prefix because this test fixes no member order. The safe
        // calls cover rows without a tvTitle view, such as the card.
        val rudeRow = rows(rv).first { it.findViewById<TextView>(R.id.tvTitle)?.text?.startsWith("Rude") == true }
        rudeRow.findViewById<View>(R.id.ivMore).performClick()
        // The positive button confirms the report dialog opened from Rude's more icon.
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("reported") { toast() == activity.getString(R.string.succeeded_to_report_user, "Rude") }

        // Leaving takes the member count from 3 to 2 and returns the app to the room list.
        detail.onOptionsItemSelected(toolbarItem(activity, R.id.menuStudyRoom_leaveStudyRoom))
        assertEquals(activity.getString(R.string.alert_message_leaveStudyRoom, title), TestApp.dialogMessage())
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("back on my list") { TestApp.screen(activity) is StudyRoomListFragment }
        assertEquals(2, searchRoom(owner, title).get("currentMember").asInt)
    }

    @Test
    fun theOwnerChangesTheRoomSettings() {
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val title = unique("Setting")
        createRoom(token, title, max = 4, notice = "Old notice")

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        // The settings icon is clicked only once it is shown, because it appears after the room
        // detail has loaded.
        TestApp.waitUntil("settings icon") { detail.requireView().findViewById<View>(R.id.imageButton_settingStudyRoom).isShown }
        detail.requireView().findViewById<View>(R.id.imageButton_settingStudyRoom).performClick()
        val setting = TestApp.waitForScreen<StudyRoomSettingFragment>(activity)
        val v = setting.requireView()
        assertEquals(title, v.findViewById<EditText>(R.id.editText_title).text.toString())
        // spinner_maxMember is a TextView showing the currently chosen limit, not a platform
        // Spinner.
        assertEquals("4", v.findViewById<TextView>(R.id.spinner_maxMember).text.toString())
        assertEquals("Old notice", v.findViewById<EditText>(R.id.editText_notice).text.toString())

        val renamed = unique("Renamed")
        // The non-null password turns the room private, which the search below confirms.
        fillRoomForm(setting, renamed, password = "newpass", maxMember = "8", notice = "New notice")
        safeClick(v.findViewById(R.id.btn_next))
        TestApp.waitUntil("saved") { toast() == activity.getString(R.string.succeeded_to_change_studyRoomInfo, renamed) }
        // After the success toast, the screen returns to the room detail.
        TestApp.waitUntil("back on the detail") { TestApp.screen(activity) is StudyRoomDetailFragment }

        // The room is looked up again under its new title and password. The old title would no
        // longer match.
        val room = searchRoom(token, renamed, "newpass")
        assertTrue(room.get("privateStudyRoom").asBoolean)
        assertEquals(8, room.get("maxMember").asInt)
        assertEquals("New notice", room.get("notice").asString)
    }

    @Test
    fun theOwnerListsBlockedUsersAndUnblocksOne() {
        // The destructuring follows BlockedRoom's constructor order, so reordering those fields
        // would silently swap these values.
        val (token, roomId, title, memberToken, activity, blocked) = openBlockedUsers("Blocked")
        val rv = blocked.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // One row: the member "Spammer", blocked by openBlockedUsers.
        TestApp.waitUntil("blocked users") { rv.adapter?.itemCount == 1 }
        assertEquals("Spammer", rows(rv)[0].findViewById<TextView>(R.id.tvName).text.toString())

        // a tap on the row that a reload is replacing does nothing
        val replaced = rows(rv)[0]
        // The current event object is captured so the reload can be detected by identity (!==),
        // even if it carries equal data.
        val shown = blocked.viewModel.resultEvent.value
        TestApp.swipe(blocked.requireView().findViewById(R.id.swipeRefreshLayout))
        TestApp.waitUntil("reloaded") { blocked.viewModel.resultEvent.value !== shown }
        // The row view taken before the reload is no longer the bound row, and tapping its delete
        // icon must open no dialog.
        replaced.findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(null, TestApp.dialogMessage())

        rows(rv)[0].findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(activity.getString(R.string.message_unblock_abusive_user, "Spammer"), TestApp.dialogMessage())
        button(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil("row removed") { rv.adapter?.itemCount == 0 }
        // Once unblocked, the former member can join again, and the server answers with code 1.
        assertEquals(1, joinRoom(memberToken, title).get("code").asInt)

        // once the owner has left the room the list can't load, and says so
        TestApp.call("leaveStudyRoom", token, form("studyRoomObjectId" to roomId))
        TestApp.swipe(blocked.requireView().findViewById(R.id.swipeRefreshLayout))
        TestApp.waitUntil("the failure") { TestApp.dialogMessage() == activity.getString(R.string.task_failed) }
    }

    @Test
    fun theBlockedUsersListKeepsItsRoomWhenItIsMadeAnew() {
        // Only the activity and the opened screen are used here.
        val (_, _, _, _, activity, shown) = openBlockedUsers("Kept")
        // after a rotation or process death the fragment manager makes the screen anew as here: the default
        // constructor, then the arguments it was given; it still lists the room's blocked users
        val made = activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, AbusiveUsersFragment::class.java.name)
        made.arguments = shown.arguments
        activity.changeFragment(made as AbusiveUsersFragment)
        TestApp.waitUntil("blocked users") { made.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 1 }
    }

    @Test
    fun anInvitationLinkJoinsTheRoomOnceMyListHasLoaded() {
        val other = TestApp.login(TestApp.newAccount())
        val title = unique("Invited room")
        createRoom(other, title, max = 4, password = "invite1")
        val email = TestApp.newAccount()

        // The title is URI-encoded so that spaces survive the query string. The password lets the
        // app join the private room.
        val link = Uri.parse("https://invite.example/invitation?title=${Uri.encode(title)}&password=invite1")
        // The link intent goes to TestApp.startAndLogIn, so MainActivity receives it at launch.
        val activity = loggedIn(email, opened(link))
        val list = TestApp.waitForScreen<StudyRoomListFragment>(activity)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The join happens only after the list has loaded, and the room then appears in it.
        TestApp.waitUntil("the invited room in my list") { TestApp.visibleTexts(list.view).contains(title) }
        assertEquals(2, searchRoom(other, title, "invite1").get("currentMember").asInt)
        // Two rows: the invited room and the add slot.
        assertEquals(2, rv.adapter?.itemCount)
    }

    @Test
    fun anInvitationLinkToAFullRoomShowsTheFullPopup() {
        val other = TestApp.login(TestApp.newAccount())
        val title = unique("Crowded link")
        // With a limit of 2, the creator and one joiner fill the room.
        createRoom(other, title, max = 2)
        joinRoom(TestApp.login(TestApp.newAccount()), title)

        // This link carries no password, because the room is public.
        val link = Uri.parse("https://invite.example/invitation?title=${Uri.encode(title)}")
        val activity = loggedIn(TestApp.newAccount(), opened(link))
        TestApp.waitForScreen<StudyRoomListFragment>(activity)
        TestApp.waitUntil("full popup") {
            TestApp.dialogMessage() == activity.getString(R.string.alert_message_failed_to_join_studyRoom_fullMember)
        }
        // The member count stays at 2, so the refused join left the room unchanged.
        assertEquals(2, searchRoom(other, title).get("currentMember").asInt)
    }

    @Test
    fun aKakaoMessageLinkOpensTheAppWithItsTitleAndPassword() {
        val link = Uri.parse("kakaolink://open?title=Math+club&password=pw1234")
        // The link's query holds a title with a plus sign and a password, and the message activity
        // passes them on as extras.
        val kakao = Robolectric.buildActivity(KakaoMessageActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // Waits for the message activity to start MainActivity. The assertions then expect the
        // plus sign turned into a space in the title and the activity finishing itself.
        TestApp.waitUntil("the app opened") { shadowOf(kakao).peekNextStartedActivity() != null }
        val opened = shadowOf(kakao).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("Math club", opened.getStringExtra("title"))
        assertEquals("pw1234", opened.getStringExtra("password"))
        assertTrue(kakao.isFinishing)
    }

    @Test
    fun theDrawerInvitesFriendsWithTheAppLink() {
        val activity = loggedIn(TestApp.newAccount())
        // Runs the drawer's invitation item as if it were tapped.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_invitation, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        // A chooser wraps a share intent whose EXTRA_TEXT is exactly the app's invitation link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://invite.example/invitation",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    // ---- rules the jobs rest on ----

    @Test
    fun theRoomFormChecksTitlePasswordAndNoticeAndTheServerRefusesDuplicatesAndTheLimit() {
        val taken = unique("Taken")
        // Another account owns this title, so only the server can refuse it as a duplicate.
        createRoom(TestApp.login(TestApp.newAccount()), taken)
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val activity = loggedIn(email)
        openMyRooms(activity).requireView().findViewById<View>(R.id.imageButtonIconText_makeStudyRoom).performClick()
        val form = TestApp.waitForScreen<CreateStudyRoomFragment>(activity)
        val next = form.requireView().findViewById<View>(R.id.btn_next)

        // Each submission resets ShadowDialog first, so a popup left over from the previous check
        // can't satisfy the wait. Every call uses a limit of 4.
        fun submit(title: String, password: String?, notice: String): String? {
            ShadowDialog.reset()
            fillRoomForm(form, title, password, "4", notice)
            safeClick(next)
            TestApp.waitUntil("a popup") { TestApp.dialogMessage() != null }
            return TestApp.dialogMessage()
        }
        // An empty title with a null password, which makes the room public, is refused before the
        // password or notice are checked.
        assertEquals(activity.getString(R.string.alert_no_studyRoomTitle), submit("", null, "n"))
        assertEquals(activity.getString(R.string.alert_no_pwd), submit("T", "", "n"))
        // A five-character password is too short. The message reports the minimum of 6.
        assertEquals(activity.getString(R.string.alert_short_pwd, 6), submit("T", "12345", "n"))
        assertEquals(activity.getString(R.string.alert_no_studyRoomNotice), submit("T", null, ""))
        // The form passes its own checks, so this popup comes from the server's duplicate-title
        // answer.
        assertEquals(activity.getString(R.string.alert_message_dup_studyRoomName), submit(taken, null, "n"))

        // Five rooms created directly bring this account to its room limit. The form's sixth room
        // is then refused.
        repeat(5) { createRoom(token, unique("Full house $it")) }
        assertEquals(activity.getString(R.string.alert_message_failed_to_join_reached_limit), submit(unique("Sixth"), null, "n"))
        // After the limit popup, the assertion expects the title field to be cleared.
        assertEquals("", form.requireView().findViewById<EditText>(R.id.editText_title).text.toString())
    }

    @Test
    fun myListHasNoAddSlotAtTheRoomLimit() {
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        // Five rooms created in order. The list then shows exactly five rows, in creation order,
        // with no add slot.
        val titles = (1..5).map { createRoom(token, unique("Limit $it")) }
        val list = openMyRooms(loggedIn(email))
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestApp.waitUntil("my five rooms") { rv.adapter?.itemCount == 5 }
        assertEquals(titles, rows(rv).map { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() })
    }

    @Test
    fun joiningShowsFullLimitAndAlreadyJoinedPopups() {
        val other = TestApp.login(TestApp.newAccount())
        val full = unique("Full")
        // With a limit of 2, the creator and one joiner fill this room.
        createRoom(other, full, max = 2, password = "fullpw")
        joinRoom(TestApp.login(TestApp.newAccount()), full, "fullpw")
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val mine = unique("Own")
        // This user owns the room, so a join attempt should report that the user has already
        // joined.
        createRoom(token, mine, password = "ownpass")
        val open = unique("Open")
        createRoom(other, open, password = "openpw")

        val activity = loggedIn(email)
        val search = openSearch(activity)
        // Each attempt resets the dialogs, searches, confirms the join prompt, and then waits for
        // a popup whose message differs from the prompt's.
        fun joinPopup(title: String, password: String): String? {
            ShadowDialog.reset()
            searchFor(search, title, password)
            TestApp.waitUntil("join confirmation") { TestApp.dialogMessage() != null }
            val confirmation = TestApp.dialogMessage()
            button(DialogInterface.BUTTON_POSITIVE).performClick()
            TestApp.waitUntil("join popup") { TestApp.dialogMessage().let { it != null && it != confirmation } }
            return TestApp.dialogMessage()
        }
        assertEquals(activity.getString(R.string.alert_message_failed_to_join_studyRoom_fullMember), joinPopup(full, "fullpw"))
        assertEquals(activity.getString(R.string.alert_message_failed_to_join_studyRoom_alreadyJoined), joinPopup(mine, "ownpass"))
        // The owned room plus four more makes five, the limit that refuses a further join.
        repeat(4) { createRoom(token, unique("Mine $it")) }
        assertEquals(activity.getString(R.string.alert_message_failed_to_join_reached_limit), joinPopup(open, "openpw"))
    }

    @Test
    fun theSettingsFormRefusesAMaximumBelowTheMembersAndADuplicateTitle() {
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val title = unique("Crowded")
        createRoom(token, title, max = 4)
        // Two joiners and the owner make 3 members, so a limit of 2 falls below the current count.
        repeat(2) { joinRoom(TestApp.login(TestApp.newAccount()), title) }
        val taken = unique("Other title")
        createRoom(TestApp.login(TestApp.newAccount()), taken)

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        TestApp.waitUntil("settings icon") { detail.requireView().findViewById<View>(R.id.imageButton_settingStudyRoom).isShown }
        detail.requireView().findViewById<View>(R.id.imageButton_settingStudyRoom).performClick()
        val setting = TestApp.waitForScreen<StudyRoomSettingFragment>(activity)
        fun save(title: String, max: String): String? {
            ShadowDialog.reset()
            fillRoomForm(setting, title, null, max, "notice")
            safeClick(setting.requireView().findViewById(R.id.btn_next))
            TestApp.waitUntil("a popup") { TestApp.dialogMessage() != null }
            return TestApp.dialogMessage()
        }
        assertEquals(activity.getString(R.string.alert_message_failed_to_change_studyRoomInfo_smaller_maxMember), save(title, "2"))
        // A title owned by another account is refused as a duplicate even though the limit of 4 is
        // valid.
        assertEquals(activity.getString(R.string.alert_message_dup_studyRoomName), save(taken, "4"))
        // Neither refused save changed the stored limit.
        assertEquals(4, searchRoom(token, title).get("maxMember").asInt)
    }

    @Test
    fun publicRoomsPageUntilAShortPageEndsTheList() {
        val word = unique("Paging")
        // Five accounts each create five rooms, the number one account can own in the limit tests.
        // That gives 25 rooms titled with the word and numbers 0 to 24.
        repeat(5) { user ->
            val token = TestApp.login(TestApp.newAccount())
            repeat(5) { createRoom(token, "$word ${user * 5 + it}") }
        }
        val activity = loggedIn(TestApp.newAccount())
        openMyRooms(activity).requireView().findViewById<View>(R.id.imageButtonIconText_publicStudyRoomList).performClick()
        val public = TestApp.waitForScreen<PublicStudyRoomListFragment>(activity)
        val rv = public.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        searchPublic(activity, word)
        // The first page holds 20 rooms plus a loading row at the end, 21 items in all.
        TestApp.waitUntil("first page with its loading row") { rv.adapter?.itemCount == 21 }
        // Scrolling to the loading row and laying it out through rows() binds that row, which
        // starts loading the next page.
        rv.scrollToPosition(20)
        rows(rv)
        // The second page brings only 5 rooms. That short page ends the list, so the loading row
        // is gone and 25 items remain.
        TestApp.waitUntil("second, last page") { rv.adapter?.itemCount == 25 }
        rv.scrollToPosition(24)
        val titles = rows(rv).mapNotNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() }
        assertEquals((0 until 25).map { "$word $it" }.toSet(), titles.toSet())
        // After a short real wait and an idle looper, the count is still 25, so no further page
        // was added.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(25, rv.adapter?.itemCount)
    }

    // ---- helpers ----

    private fun unique(name: String) = "$name ${System.nanoTime() % 1_000_000_000}"

    /**
     * Null values are left out of the form, and every other value is sent as its toString(), so
     * booleans go out as "true" or "false".
     */
    private fun form(vararg kv: Pair<String, Any?>) =
        FormBody.Builder().apply { kv.forEach { (k, v) -> if (v != null) add(k, v.toString()) } }.build()

    /**
     * The room is private exactly when a password is given. The server must answer code 1; on
     * failure the whole reply is printed in the assertion message.
     */
    private fun createRoomId(token: String, title: String, max: Int = 4, password: String? = null, notice: String = "Welcome"): String {
        val reply = TestApp.call("v1/createStudyRoom", token, form("privateStudyRoom" to (password != null), "title" to title,
            "password" to password, "maxMember" to max, "notice" to notice))
        assertEquals(reply.toString(), 1, reply.get("code").asInt)
        return reply.getAsJsonObject("studyRoomObject").get("_id").asString
    }

    /**
     * Returns the title rather than the id, so tests can keep the title for screen text and search
     * calls.
     */
    private fun createRoom(token: String, title: String, max: Int = 4, password: String? = null, notice: String = "Welcome"): String {
        createRoomId(token, title, max, password, notice)
        return title
    }

    /**
     * Returns the raw reply without checking its code, so callers can inspect refusals themselves.
     */
    private fun joinRoom(token: String, title: String, password: String? = null): JsonObject =
        TestApp.call("v1/joinStudyRoom", token, form("title" to title, "password" to password, "privateStudyRoom" to (password != null)))

    /**
     * privateStudyRoom is always sent as true. When the password is null it is left out of the
     * form, as form() drops nulls.
     */
    private fun searchRoom(token: String, title: String, password: String? = null): JsonObject =
        TestApp.call("searchStudyRoom", token, form("title" to title, "password" to password, "privateStudyRoom" to true))
            .getAsJsonObject("studyRoomObject")

    /**
     * A changeUserInfo call with an empty form is used only to read back the user's own _id.
     */
    private fun userId(token: String): String =
        TestApp.call("changeUserInfo", token, form()).getAsJsonObject("userObject").get("_id").asString

    /**
     * The field order is also the destructuring order used by the blocked-user tests.
     */
    private data class BlockedRoom(val token: String, val roomId: String, val title: String, val memberToken: String,
                                   val activity: MainActivity, val screen: AbusiveUsersFragment)

    /** A room whose owner has blocked its one member "Spammer", its blocked-users screen opened by the owner. */
    private fun openBlockedUsers(name: String): BlockedRoom {
        val email = TestApp.newAccount()
        val token = TestApp.login(email)
        val title = unique(name)
        val roomId = createRoomId(token, title)
        val memberToken = TestApp.login(TestApp.newAccount(nickName = "Spammer"))
        joinRoom(memberToken, title)
        /**
         * The owner blocks the member directly on the server, giving the room id, the member's
         * user id and a reason.
         */
        TestApp.call("abusive_users", token, form("studyRoomId" to roomId, "userId" to userId(memberToken), "reason" to "spam"))

        val activity = loggedIn(email)
        val detail = openDetail(activity, title)
        /**
         * Two rows appear: the notice card and a single member row.
         */
        TestApp.waitUntil("room loaded") { detail.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 2 }
        detail.onOptionsItemSelected(toolbarItem(activity, R.id.menuStudyRoom_abusive_users))
        return BlockedRoom(token, roomId, title, memberToken, activity, TestApp.waitForScreen(activity))
    }

    private fun loggedIn(email: String, intent: Intent? = null): MainActivity {
        val activity = TestApp.startAndLogIn(email, intent).get()
        // Logging in is done once the shown screen is no longer LoginFragment and has a view to
        // click.
        TestApp.waitUntil("logged in") { TestApp.screen(activity) !is LoginFragment && TestApp.screen(activity)?.view != null }
        return activity
    }

    /** A link opened as a browser opens it: the package manager picks the activity for the VIEW intent. */
    private fun opened(link: Uri): Intent {
        // The BROWSABLE category makes the package manager resolve the intent the way a browser's
        // link tap would. The test fails unless that resolution lands on MainActivity.
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<StudyMateApplication>()
        val target = app.packageManager.resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        // The resolved class is then set explicitly on the intent that is handed to the activity.
        return view.setClassName(target.packageName, target.name)
    }

    private fun openMyRooms(activity: MainActivity): StudyRoomListFragment {
        // My rooms is always reached through the stopwatch screen's study-room button.
        TestApp.waitForScreen<StopWatchFragment>(activity).requireView()
            .findViewById<View>(R.id.imageButtonIconText_studyRoom).performClick()
        val list = TestApp.waitForScreen<StudyRoomListFragment>(activity)
        // A non-null adapter marks that the list has loaded at least once.
        TestApp.waitUntil("my rooms loaded") { list.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        return list
    }

    private fun openSearch(activity: MainActivity): SearchStudyRoomFragment {
        openMyRooms(activity).requireView().findViewById<View>(R.id.imageButtonIconText_searchStudyRoom).performClick()
        return TestApp.waitForScreen(activity)
    }

    private fun openDetail(activity: MainActivity, title: String): StudyRoomDetailFragment {
        val list = openMyRooms(activity)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Throws if no row has this exact title. Tapping the card opens the detail screen.
        rows(rv).first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }.findViewById<View>(R.id.cardView).performClick()
        val detail = TestApp.waitForScreen<StudyRoomDetailFragment>(activity)
        // The detail screen is used only after its view model holds the room.
        TestApp.waitUntil("room detail") { detail.viewModel.studyRoom != null }
        return detail
    }

    /** Types the keyword into the toolbar's search field and submits it. */
    private fun searchPublic(activity: MainActivity, word: String) {
        val item = toolbarItem(activity, R.id.menuStudyRoomList_searchStudyRoom)
        // The item must be expanded before its action view can take a query. setQuery with submit
        // set to true then runs the search.
        item.expandActionView()
        (item.actionView as SearchView).setQuery(word, true)
    }

    private fun searchFor(search: SearchStudyRoomFragment, title: String, password: String) {
        val v = search.requireView()
        v.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_title).setText(title)
        v.findViewById<EditText>(R.id.fragmentSearchStudyRoom_EditText_PW).setText(password)
        // On this screen the button with this id submits the search.
        v.findViewById<View>(R.id.fragmentSearchStudyRoom_ImageButtonIconText_makeStudyRoom).performClick()
    }

    /** Fills the room form as a person does; a null password picks a public room. */
    private fun fillRoomForm(form: StudyRoomSettingFragment, title: String, password: String?, maxMember: String, notice: String) {
        val v = form.requireView()
        v.findViewById<EditText>(R.id.editText_title).setText(title)
        // Clicking the radio button rather than setting it runs the form's own listener.
        v.findViewById<RadioButton>(if (password != null) R.id.rbPrivate else R.id.rbPublic).performClick()
        password?.let { v.findViewById<EditText>(R.id.editText_PW).setText(it) }
        // The limit is chosen from a list dialog. The item whose text equals maxMember is clicked
        // with its view, and first() throws if the value isn't offered.
        safeClick(v.findViewById(R.id.spinner_maxMember))
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val position = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it).toString() == maxMember }
        picker.listView.performItemClick(picker.listView.adapter.getView(position, null, picker.listView), position, position.toLong())
        v.findViewById<EditText>(R.id.editText_notice).setText(notice)
        // Idling runs any work posted by the form before the caller submits.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A view with the app's SafeClickListener takes one click a second, as a person's taps come. */
    private fun safeClick(view: View) {
        // Idling 1100 ms first moves past the one-second window after any earlier click. Idling
        // again afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Measuring and laying out at 1080 by 20000 pixels binds rows well beyond one screen
        // height, so the children cover every item in these tests' lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun button(which: Int): View {
        // The main looper is idled so the latest dialog is showing before its button is read.
        shadowOf(Looper.getMainLooper()).idle()
        return (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which)
    }

    /**
     * Returns null when no toast has been shown or its view isn't a TextView.
     */
    private fun toast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Inflates the menu into a throwaway PopupMenu just to get a MenuItem with this id. The
     * toolbar is not involved.
     */
    private fun menuItem(activity: MainActivity, menuRes: Int, id: Int) =
        androidx.appcompat.widget.PopupMenu(activity, View(activity)).menu.also { activity.menuInflater.inflate(menuRes, it) }.findItem(id)

    /** An item the screen put in the toolbar's menu and shows. */
    private fun toolbarItem(activity: MainActivity, id: Int) =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)?.takeIf { it.isVisible }
            ?: error("no visible menu item ${activity.resources.getResourceEntryName(id)}")
}
