/*
 * Tests the data layer beneath the screens. The account API comes from the started activity's
 * injected view model, and repositories are rebuilt by hand from the app's own dao, time saver and
 * account repository around fake APIs from TestApp.answering. Those fakes record what the
 * repository sent. Logins run through accountAPI.login, and the result is read back from the
 * activity's stored user and from the server. Model classes are checked to survive Java
 * serialization, and utility helpers for flags, temp files, relative times and today's date are
 * checked beside them.
 */
package vh.frl.stopwatch

import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MultipartBody
import okio.Buffer
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vh.frl.stopwatch.data.repo.ChatRepository
import vh.frl.stopwatch.data.repo.StudyRepository
import vh.frl.stopwatch.database.room.table.TChat
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import vh.frl.stopwatch.di.base.NetworkModule
import vh.frl.stopwatch.model.Chat
import vh.frl.stopwatch.model.ChatMsgObject
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.MultiLanguageMessage
import vh.frl.stopwatch.model.PUSHNotiData
import vh.frl.stopwatch.model.RMyStudyRoomDetail
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.network.api.restful.ChatAPI
import vh.frl.stopwatch.network.api.restful.StudyAPI
import vh.frl.stopwatch.network.api.result.NetResultChat
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import vh.frl.stopwatch.util.TimeUtil
import vh.frl.stopwatch.util.image.ChatImageURL
import vh.frl.stopwatch.util.toPassedTime
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** The data layer's rules, through the component the app builds (the activity's injected view model). */
class DataLayerTest : AppTestCase() {
    /**
     * Read on each use, so it is the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StudyMateApplication>()

    @Test
    fun loginStoresTheUserAndItsSessionTokenGoesWithTheNextCall() {
        // The account only exists on the server; the device starts logged out, on the login
        // screen.
        val email = TestApp.newAccount()
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity)
        // Taken from the view model, so the calls go through the app's injected network stack.
        val accountAPI = activity.viewModel.accountAPI

        // Logging in stores the returned user, session token included, in the local account.
        runBlocking { accountAPI.login(email, "secret1") }
        val stored = activity.loginUser!!.user
        assertEquals(email, stored.email)
        assertEquals("Mina", stored.name)
        // Only the token's presence is checked, not its value.
        assertTrue(stored.sessionToken.isNotEmpty())

        // the stand-in answers -101 to a call without a known session
        runBlocking { accountAPI.changeUserInfo(null, null, null, "Read more", null, null, null) }
        // Logging in again straight on the server, without a token, returns the user as the server
        // now holds it.
        val onServer = TestApp.call("login", null,
            FormBody.Builder().add("email", email).add("password", "secret1").build()).getAsJsonObject("userObject")
        // The goal reached the server, so the call carried the stored session token.
        assertEquals("Read more", onServer.get("goal").asString)
        // The local user is updated along with the server.
        assertEquals("Read more", activity.loginUser!!.user.goal)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsLogsTheUserOutAtTheNextCall() {
        val email = TestApp.newAccount()
        // The controller is kept so this first start can be torn down before the restart.
        val first = TestApp.start()
        val activity = first.get()
        TestApp.waitForScreen<LoginFragment>(activity)
        // After login the local account holds a session token that the server knows.
        runBlocking { activity.viewModel.accountAPI.login(email, "secret1") }
        // the session ends elsewhere (e.g. the account logged out on another device)
        TestApp.call("logout", activity.loginUser!!.user.sessionToken, FormBody.Builder().build())

        // Tearing down the first start means the restart begins from the stored, now dead session.
        first.pause().stop().destroy()
        val restarted = TestApp.start().get() // its first call (getMyInfo) carries the dead token

        // An invalid session answer makes the network layer broadcast ACTION_INVALID_USER_TOKEN.
        TestApp.waitUntil("the invalid-token broadcast") {
            shadowOf(app).broadcastIntents.any { it.action == NetworkModule.ACTION_INVALID_USER_TOKEN }
        }
        // The restarted screen then loses its stored login user.
        TestApp.waitUntil("the local account cleared") { restarted.loginUser == null }
        // Each poll takes one intent off the device's queue, so a match is saved as it is found
        // rather than peeked again.
        var relaunch: Intent? = null
        TestApp.waitUntil("the relaunch") {
            // Intents without the restart flag are dropped until the relaunch turns up.
            shadowOf(app).nextStartedActivity?.takeIf { it.hasExtra(MainActivity.RESTART_FLAG) }?.also { relaunch = it } != null
        }
        // The relaunch carries both the restart and logout flags, or-ed together.
        assertEquals(MainActivity.FLAG_RESTART_FRAGMENT or MainActivity.FLAG_LOG_OUT,
            relaunch!!.getIntExtra(MainActivity.RESTART_FLAG, 0))
    }

    /**
     * Writes the value with ObjectOutputStream and reads a copy back, so any object reachable from
     * it that is not Serializable throws here.
     */
    private fun roundTrip(value: Any): Any = ByteArrayOutputStream().let { bytes ->
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }

    @Test
    fun chatsPushDataAndServerObjectsSurviveJavaSerialization() {
        // Objects with only default fields are checked merely to survive the trip without an
        // exception.
        roundTrip(Chat())
        // A message holding nested users, a room and translated texts, so serialization has to
        // reach every nested type.
        val message = ChatMsgObject().apply {
            message = "Hello"
            newUsers = arrayListOf(VHUser().apply { objectId = "u1" })
            studyRoomObject = DataStudyRoom().apply { objectId = "r1" }
            multiLanguageMessages = arrayListOf(MultiLanguageMessage("en", "Hello"))
        }
        // The cast holds only if the copy comes back as the same type.
        val push = roundTrip(PUSHNotiData().apply { chatMsgObject = message }) as PUSHNotiData
        // Nested objects come back with their fields intact.
        assertEquals("r1", push.chatMsgObject.studyRoomObject!!.objectId)
        assertEquals("u1", push.chatMsgObject.newUsers!![0].objectId)
        roundTrip(LoginUser())
        // Both the id and the timestamp string survive the round trip.
        val hidden = roundTrip(DataInvisibility().apply { objectId = "h1"; createdAt = "2024-06-01T00:00:00.000Z" }) as DataInvisibility
        assertEquals(listOf("h1", "2024-06-01T00:00:00.000Z"), listOf(hidden.objectId, hidden.createdAt))
    }

    @Test
    fun thePagedChatListCallReadsTheServersAnswer() {
        val email = TestApp.newAccount()
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity)
        // Logging in first stores a session that the request interceptor below attaches.
        runBlocking { activity.viewModel.accountAPI.login(email, "secret1") }
        // The stack is built from NetworkModule's provider methods by hand, with the interceptor
        // reading the logged-in account's repository.
        val net = NetworkModule()
        val chatAPI = net.provideRetrofit(net.provideGSon(),
            net.provideOkHttpClient(net.getRequestInterceptor(app, activity.viewModel.localAccountRepo))).create(ChatAPI::class.java)
        // Code 1 is the answer's success code; it only comes back when the call was authorised and
        // its answer was parsed.
        assertEquals(1, runBlocking { chatAPI.getPostbasedChatList(null, 0, null) }.code)
    }

    @Test
    fun aRoomDetailWithoutItsRoomObjectStillListsTheMembers() {
        val activity = TestApp.start().get()
        // Its time saver, dao and account repository are reused below around the fake API.
        val repo = activity.viewModel.studyAPI as StudyRepository
        // The fake answers any call with success and one member, but with no study room object.
        val api = TestApp.answering<StudyAPI> { _, _ ->
            RMyStudyRoomDetail().apply { code = 1; userList = arrayListOf(VHUser().apply { objectId = "u1" }); studyLogList = arrayListOf() }
        }
        // A repository built around the fake, so the detail is read from the fake answer.
        val detail = runBlocking { StudyRepository(app, api, repo.timeSaver, repo.dao, repo.localAccountRepo).myStudyRoomDetail("r1") }
        // Members are still listed from userList even without the room object.
        assertEquals(listOf("u1"), detail.arrMember.map { it.user.objectId })
    }

    @Test
    fun anImageMessageSendsTheIdsOfItsNewUsers() {
        val activity = TestApp.start().get()
        // Filled by the fake API with the multipart parts the repository sends.
        var parts = listOf<MultipartBody.Part>()
        @Suppress("UNCHECKED_CAST")
        val api = TestApp.answering<ChatAPI> { _, args -> parts = args[0] as List<MultipartBody.Part>; NetResultChat().apply { code = -200 } }
        // The dao comes from the app's injected study repository.
        val dao = (activity.viewModel.studyAPI as StudyRepository).dao
        runBlocking {
            // newUsers is stored as a JSON array string; sending a picture must split it.
            ChatRepository(app, api, dao).sendChat(TChat(chatType = 2, chatRoomObjectId = "r1", newUsers = "[\"u1\",\"u2\"]"))
        }
        // Keeps the parts whose Content-Disposition names newUsers and renders each as its quoted
        // name followed by its body.
        val newUsers = parts.filter { it.headers!!["Content-Disposition"]!!.contains("newUsers") }
            .map { it.headers!!["Content-Disposition"]!!.substringAfter("name=") + Buffer().also { b -> it.body.writeTo(b) }.readUtf8() }
        // Each id goes in its own indexed part: u1 as newUsers[0], u2 as newUsers[1].
        assertEquals(listOf("\"newUsers[0]\"u1", "\"newUsers[1]\"u2"), newUsers)
    }

    @Test
    fun theUtilitiesKeepTheirFlagsFilesDaysAndDatesApart() {
        // The guide's flag says nothing of the data's migration.
        SWUserDataJSONUtil().markGuideAutoDone(app)
        // Marking the guide as done must leave the migration flag unset.
        assertFalse(SWUserDataJSONUtil().isMigratedToRoom(app))

        // Without external storage a chat picture's file goes under the app's files, folders and all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        // Registers 100,000 blocks for the data directory, so the file can go to internal storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // Makes the folders room1 and its file 123 under filesDir/chatPic.
        val file = ChatImageURL.getTempFile(app, "room1", "123")
        assertEquals(File(app.filesDir, "chatPic/room1/123"), file)
        // The file itself is created, not just its path.
        assertTrue(file.exists())

        // Ten days back reads as text starting "10 days".
        assertTrue(DateTime().minusDays(10).toPassedTime().startsWith("10 days"))

        // Today in the device's zone, on either side of the date line.
        val zone = TimeZone.getDefault()
        try {
            // Kiritimati is UTC+14 and Niue UTC-11, so for much of the day the two zones are on
            // different dates.
            for (id in listOf("Pacific/Kiritimati", "Pacific/Niue")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                // Expected today, as yyyyMMdd in the default zone, read as an Int, e.g. 20240601
                // for the first of June 2024.
                assertEquals(SimpleDateFormat("yyyyMMdd").format(Date()).toInt(), TimeUtil.getToday_yyyymmdd(app))
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
