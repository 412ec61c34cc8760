/*
 * Runs each account job in MainActivity under Robolectric, starting from the app's first screen.
 * Each test checks two things: what the screens and the drawer header show, and what the server
 * stores, which it reads back by logging in through TestApp.call. The screens are driven only by
 * tapping their views, typing into them and answering the dialogs they open. Steps that start
 * background work are followed by a TestApp.waitUntil on the popup, screen or state they should
 * produce. Accounts made by TestApp.newAccount log in with secret1, and new emails embed
 * System.nanoTime so each run uses an address not seen before.
 */
package vh.frl.stopwatch

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import vh.frl.stopwatch.database.room.AppDatabase
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.database.room.table.TChatRoom
import vh.frl.stopwatch.database.room.table.TUser
import vh.frl.stopwatch.listener.VHCallBack
import vh.frl.stopwatch.ui.BaseActivity
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.ChangeMyInfoFragment
import vh.frl.stopwatch.ui.account.GetMyInfoFragment
import vh.frl.stopwatch.ui.account.JoinFragment
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.account.ResetPasswordFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment
import vh.frl.stopwatch.ui.web.MemberTerms2Fragment
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.util.image.ChatImageURL

/** The account jobs (J1-J8, J38), each from the app's start through its own screens. */
class AccountJobsTest : AppTestCase() {
    /**
     * A getter, so each use fetches the application context afresh instead of holding one from an
     * earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StudyMateApplication>()

    @Test
    fun logInRefusesABadEmailOrShortPasswordAndAWrongPasswordGetsTheFailurePopup() {
        val email = TestApp.newAccount()
        val activity = TestApp.start().get()
        val login = TestApp.waitForScreen<LoginFragment>(activity)

        // secret1 is long enough, so only the email format can be at fault here; then abc12, five
        // characters, falls short of the six the message names.
        logIn(login, "not-an-email", "secret1")
        assertEquals(activity.getString(R.string.alert_not_emailData), TestApp.dialogMessage())
        logIn(login, email, "abc12")
        assertEquals("The password must have at least 6 characters.", TestApp.dialogMessage())
        // The first two refusals are read at once from the current dialog, but this one is awaited
        // with waitForPopup. Afterwards the screen stays on login and the activity keeps no user.
        logIn(login, email, "wrong12")
        waitForPopup(activity.getString(R.string.alert_message_fail_login))
        assertTrue(TestApp.screen(activity) is LoginFragment)
        assertNull(activity.loginUser)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signUpTellsADuplicatedEmailApartThenLogsInWithTheFormAndFace() {
        // This email is reused so that the first sign-up attempt must be refused as a duplicate.
        val taken = TestApp.newAccount()
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity).tap(R.id.bt_signUpForm)
        val join = TestApp.waitForScreen<JoinFragment>(activity)
        join.type(R.id.editText_email, taken)
        join.type(R.id.editText_emailCheck, taken)
        join.type(R.id.editText_PW, "secret1")
        join.type(R.id.editText_nickName, "Joon")
        join.type(R.id.editText_goalStudy, "Finish the thesis")
        // 6:30 is 390 minutes, so the server must later hold 390 × 60,000 = 23,400,000 ms as
        // targetTime.
        pickTime(join, 6, 30)

        join.tap(R.id.btn_next)
        waitForPopup(activity.getString(R.string.alert_message_failToSignUp_duplicatedEmail))
        // A duplicate clears both email fields but keeps the other inputs. That is why only the
        // emails are typed again before the second try, and why the server still ends up with Joon
        // and the goal.
        assertEquals("", join.text(R.id.editText_email))
        assertEquals("", join.text(R.id.editText_emailCheck))

        val email = "joon.${System.nanoTime()}@mail.example"
        join.type(R.id.editText_email, email)
        join.type(R.id.editText_emailCheck, email)
        // The face is picked only for the second try, so the face the server stores comes from
        // this gallery picture.
        pickFace(activity, join)
        join.tap(R.id.btn_next)

        TestApp.waitForScreen<MemberTerms1Fragment>(activity) // logged in, the new account is asked for the terms
        waitForPopup(activity.getString(R.string.alert_message_emailCheck))
        assertEquals(email, activity.loginUser!!.user.email)
        // tv1 in the drawer header holds the nickname; AppStartTest reads the email from tv2.
        assertEquals("Joon", drawerHeader(activity).findViewById<TextView>(R.id.tv1).text.toString())
        // serverUser logs in with secret1, the password typed above, so the fields read back are
        // the stored ones.
        val user = serverUser(email)
        assertEquals("Joon", user.get("nickName").asString)
        assertEquals("Finish the thesis", user.get("goal").asString)
        assertEquals((6 * 60 + 30) * 60_000L, user.get("targetTime").asLong)
        assertTrue(user.has("face"))
        TestApp.waitForPicture(drawerHeader(activity).findViewById(R.id.iv))
    }

    @Test
    fun resetPasswordSaysNoResultForAnUnknownEmailAndReturnsToLoginForAKnownOne() {
        val email = TestApp.newAccount()
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity).tap(R.id.bt_findPassword)
        val reset = TestApp.waitForScreen<ResetPasswordFragment>(activity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a device's clock is past its first second
        reset.type(R.id.et_email, "nobody.${System.nanoTime()}@mail.example")
        reset.tap(R.id.bt_next)
        waitForPopup(activity.getString(R.string.alert_message_noResult))
        // An unknown email also clears the field, so the known email below is typed into an empty
        // field.
        assertEquals("", reset.text(R.id.et_email))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes one tap a second
        reset.type(R.id.et_email, email)
        reset.tap(R.id.bt_next)
        val login = TestApp.waitForScreen<LoginFragment>(activity)
        // A known email is carried back into the login screen's email field.
        assertEquals(email, login.text(R.id.et_email))
        waitForPopup(activity.getString(R.string.alert_message_emailCheck))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureWithNoFilePathOrNoCropAppEndsInAnError() {
        val activity = TestApp.start().get()
        // Counts error() calls; result() does nothing because both deliveries below must fail.
        var errors = 0
        activity.setVHCallBack(object : VHCallBack<String> {
            override fun result(d: String) {}
            override fun error() { errors++ }
        }, File(app.cacheDir, "face.jpg").path)
        // A gallery address the resolver gives no file path for.
        activity.onActivityResult(BaseActivity.PICK_FROM_FILE, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://gallery.example/pictures/no-path")))
        // One delivery, one error: no input stream is registered for this URI, unlike the picture
        // in pickFace.
        assertEquals(1, errors)
        // A camera photo on a device with no app for the crop.
        shadowOf(app).checkActivities(true)
        // With checkActivities on, Robolectric throws when an activity that no app answers is
        // started. The crop step therefore cannot start, and the error count reaches 2.
        activity.onActivityResult(BaseActivity.PICK_FROM_CAMERA_AND_CROP, Activity.RESULT_OK, null)
        assertEquals(2, errors)
    }

    @Test
    fun aUserWithoutTermsIsLedThroughBothPagesAndAgreeingOpensTheHome() {
        // agreed = false makes the login lead to the two terms pages instead of straight to the
        // home.
        val email = TestApp.newAccount(agreed = false)
        val activity = TestApp.start().get()
        logIn(TestApp.waitForScreen<LoginFragment>(activity), email, "secret1")

        TestApp.waitForScreen<MemberTerms1Fragment>(activity).tap(R.id.btn_next)
        TestApp.waitForScreen<MemberTerms2Fragment>(activity).tap(R.id.btn_next)

        TestApp.waitForScreen<StopWatchFragment>(activity)
        // The agreement is stored on the server as the termsAgreedAt field.
        assertTrue(serverUser(email).has("termsAgreedAt"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myInfoFromTheDrawerHeaderShowsTheStoredAccountAndFace() {
        val email = "face.${System.nanoTime()}@mail.example"
        // A raw multipart signUp call sets a chosen target time and attaches a JPEG face, which
        // the screens below must show.
        TestApp.call("signUp", null, MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("email", email).addFormDataPart("password", "secret1")
            .addFormDataPart("nickName", "Sora").addFormDataPart("goal", "Read 20 pages")
            .addFormDataPart("targetTime", (90 * 60_000L).toString())
            .addFormDataPart("face", "face.jpg", TestApp.jpeg().toRequestBody("image/jpeg".toMediaType())).build())
        // agreeTerms marks the terms agreed, so the login lands on the home rather than on the
        // terms pages as in the test above.
        agreeTerms(email)
        val activity = loggedInHome(email)

        val info = openMyInfo(activity)
        assertEquals(email, info.text(R.id.textView_email))
        assertEquals("Sora", info.text(R.id.textView_nickName))
        assertEquals("Read 20 pages", info.text(R.id.textView_goal))
        // targetTime 90 × 60,000 = 5,400,000 ms is 90 minutes, shown as hours and minutes: 01:30.
        assertEquals("01:30", info.text(R.id.textView_targetTime))
        TestApp.waitForPicture(info.view<View>(R.id.civFace).findViewById(R.id.templeteCircleImage3_ImageView_faceImage))
        TestApp.waitForPicture(drawerHeader(activity).findViewById(R.id.iv))
    }

    @Test
    fun changeMyInfoSavesNameGoalTimeAndFaceAndSendsThePasswordMailForTheOwnEmail() {
        val email = TestApp.newAccount()
        val activity = loggedInHome(email)
        openMyInfo(activity).tap(R.id.imageButtonIconText_edit)
        val change = TestApp.waitForScreen<ChangeMyInfoFragment>(activity)
        // newAccount's account starts with the nickname Mina and the goal Pass the exam; the last
        // test reads that goal back from the server.
        assertEquals("Mina", change.text(R.id.editText_nickName))

        // The menu item is fed straight to the fragment; the positive button of its confirmation
        // sends the password mail to the account's own email.
        change.onOptionsItemSelected(menuItem(activity, R.menu.menu_change_myinfo, R.id.menu_change_password))
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitForPopup(activity.getString(R.string.alert_message_emailCheck))

        change.type(R.id.editText_nickName, "Mina K")
        change.type(R.id.editText_goalStudy, "Pass the bar")
        // 5:45 is 345 minutes, so targetTime must become 345 × 60,000 = 20,700,000 ms.
        pickTime(change, 5, 45)
        pickFace(activity, change)
        change.tap(R.id.btn_next)
        // Saving asks for confirmation too, and only the positive button goes on.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        val home = TestApp.waitForScreen<StopWatchFragment>(activity)
        assertEquals("Pass the bar", home.text(R.id.textView_goal))
        assertEquals("Mina K", drawerHeader(activity).findViewById<TextView>(R.id.tv1).text.toString())
        val user = serverUser(email)
        assertEquals("Mina K", user.get("nickName").asString)
        assertEquals("Pass the bar", user.get("goal").asString)
        assertEquals((5 * 60 + 45) * 60_000L, user.get("targetTime").asLong)
        assertTrue(user.has("face"))
        // The local user's face must equal the face value the server stored, not merely be
        // present.
        assertEquals(user.get("face").asString, activity.loginUser!!.user.face)
    }

    @Test
    fun logOutEndsTheSessionClearsTheLocalAccountStudyLogRoomAndChatImagesAndShowsLogin() {
        val email = TestApp.newAccount()
        val controller = TestApp.start()
        val activity = loggedInHome(email, controller)
        // Kept so the server's refusal of this same token can be checked once logged out.
        val token = activity.loginUser!!.user.sessionToken
        // Seeds the three TimeSaver keys that the logout must remove; commit writes them
        // synchronously, so they exist before the tap.
        app.getSharedPreferences("TimeSaver", Context.MODE_PRIVATE).edit()
            .putString("PREF_objectId", "log1").putLong("PREF_startTime", 1L).putInt("PREF_studyDate", 20240101).commit()
        val db = AppDatabase.create(app)
        runBlocking {
            // One user, one room and one chat in that room; all three must be gone after the
            // logout.
            db.chatDao.save(TUser("u1"))
            db.chatDao.save(TChatRoom("r1"))
            db.chatDao.save(TChat(chatRoomObjectId = "r1", sendUser = "u1", message = "hi"))
        }
        // A chat image in the room's folder under the external data directory, which the logout
        // must delete.
        val chatImage = File(Utils.getExternalDataDirectory(app) + ChatImageURL.DIR_CHAT + "/r1/c1")
            .apply { parentFile!!.mkdirs(); writeBytes(TestApp.jpeg()) }

        openMyInfo(activity).tap(R.id.imageButtonIconText_logout)
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        // loginUser turning null marks the local logout; only then is the relaunch intent looked
        // for.
        TestApp.waitUntil("the local account cleared") { activity.loginUser == null }
        val restart = nextStart()
        // None of the three seeded keys may remain, whatever else the preferences file holds.
        assertTrue(app.getSharedPreferences("TimeSaver", Context.MODE_PRIVATE).all.keys
            .none { it in setOf("PREF_objectId", "PREF_startTime", "PREF_studyDate") })
        runBlocking {
            assertNull(db.chatDao.findUser("u1"))
            assertNull(db.chatDao.findChatRoom("r1"))
            assertTrue(db.chatDao.getChats("r1").isEmpty())
        }
        db.close()
        assertFalse(chatImage.exists())
        // The old token now gets -101, the same code the sign-up form test gets for the login of
        // an email that was never registered.
        assertEquals(-101, TestApp.call("changeUserInfo", null,
            FormBody.Builder().add("sessionToken", token).add("goal", "x").build()).get("code").asInt)

        controller.pause().stop().destroy() // the relaunch (CLEAR_TOP) replaces the activity
        // Starting from the recorded relaunch intent must show the login screen again.
        val relaunched = TestApp.start(restart).get()
        TestApp.waitForScreen<LoginFragment>(relaunched)
    }

    @Test
    fun deleteAccountFromTheMenuRemovesItOnTheServerAndLogsOut() {
        val email = TestApp.newAccount()
        val activity = loggedInHome(email)
        val info = openMyInfo(activity)

        // The delete item comes from a menu inflated outside the activity and is handed straight
        // to onOptionsItemSelected.
        info.onOptionsItemSelected(menuItem(activity, R.menu.menu_myinfo, R.id.menuMember_delete_account))
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        waitForPopup(activity.getString(R.string.success_deleteAccount))
        TestApp.waitUntil("the local account cleared") { activity.loginUser == null }
        nextStart()
        // The old password now gets -101, matching the never-registered email in the sign-up form
        // test.
        assertEquals(-101, TestApp.call("login", null,
            FormBody.Builder().add("email", email).add("password", "secret1").build()).get("code").asInt)
    }

    @Test
    fun signUpFormRefusesMismatchedEmailsAZeroTargetAndAMissingNickNameOrGoal() {
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity).tap(R.id.bt_signUpForm)
        val join = TestApp.waitForScreen<JoinFragment>(activity)
        val email = "form.${System.nanoTime()}@mail.example"

        join.type(R.id.editText_email, email)
        // The nickname and goal are still empty and no time has been picked, yet the mismatch is
        // what is reported, so it is checked before those fields.
        join.type(R.id.editText_emailCheck, "other.$email")
        join.type(R.id.editText_PW, "secret1")
        join.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_notMatch_email), TestApp.dialogMessage())

        join.type(R.id.editText_emailCheck, email)
        // 0:00 gives 0 ms, and it is refused before the empty nickname and goal are reported.
        pickTime(join, 0, 0)
        join.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_zero_targetTime), TestApp.dialogMessage())

        // 0:05 is 300,000 ms, enough to pass, so the nickname check comes next.
        pickTime(join, 0, 5)
        join.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_nickName), TestApp.dialogMessage())

        join.type(R.id.editText_nickName, "Joon")
        join.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_no_goal), TestApp.dialogMessage())
        assertTrue(TestApp.screen(activity) is JoinFragment)
        // None of the refusals made an account: a login for this email gets -101.
        assertEquals(-101, TestApp.call("login", null,
            FormBody.Builder().add("email", email).add("password", "secret1").build()).get("code").asInt)
    }

    @Test
    fun changeMyInfoFormRefusesAZeroTargetAndAnEmptyNickNameOrGoal() {
        val email = TestApp.newAccount()
        val activity = loggedInHome(email)
        openMyInfo(activity).tap(R.id.imageButtonIconText_edit)
        val change = TestApp.waitForScreen<ChangeMyInfoFragment>(activity)

        // 0:00 is refused even though the nickname and goal are still filled from the account.
        pickTime(change, 0, 0)
        change.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_zero_targetTime), TestApp.dialogMessage())

        // 7:00 is 25,200,000 ms and passes, so the emptied nickname is what gets reported.
        pickTime(change, 7, 0)
        change.type(R.id.editText_nickName, "")
        change.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_nickName), TestApp.dialogMessage())

        change.type(R.id.editText_nickName, "Mina")
        change.type(R.id.editText_goalStudy, "")
        change.tap(R.id.btn_next)
        assertEquals(activity.getString(R.string.alert_no_goal), TestApp.dialogMessage())
        // The server still holds newAccount's goal, so none of the refused forms changed it.
        assertEquals("Pass the exam", serverUser(email).get("goal").asString)
    }

    // ---- helpers ----

    /** Starts the app and logs in on the login screen; returns the activity showing the home. */
    private fun loggedInHome(email: String, started: ActivityController<MainActivity> = TestApp.start()): MainActivity {
        // The controller parameter lets the logout test keep its own controller so it can destroy
        // the activity later.
        val activity = started.get()
        logIn(TestApp.waitForScreen<LoginFragment>(activity), email, "secret1")
        TestApp.waitForScreen<StopWatchFragment>(activity)
        return activity
    }

    /**
     * Types and taps without waiting; callers wait for whatever popup or screen they expect next.
     */
    private fun logIn(login: LoginFragment, email: String, password: String) {
        login.type(R.id.et_email, email)
        login.type(R.id.et_pw, password)
        login.tap(R.id.bt_login)
    }

    /**
     * Index 0 is the navigation view's first header, which holds tv1, tv2, iv and nav_header.
     */
    private fun drawerHeader(activity: MainActivity): View =
        activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)

    private fun openMyInfo(activity: MainActivity): GetMyInfoFragment {
        // A click on nav_header opens the my-info screen, which is then awaited.
        drawerHeader(activity).findViewById<View>(R.id.nav_header).performClick()
        return TestApp.waitForScreen(activity)
    }

    /**
     * requireView throws if the fragment has no view yet, so these helpers only work on a shown
     * screen.
     */
    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
    private fun Fragment.tap(id: Int) = view<View>(id).performClick()
    private fun Fragment.type(id: Int, text: String) = view<TextView>(id).setText(text)
    private fun Fragment.text(id: Int): String = view<TextView>(id).text.toString()

    /**
     * Polls until TestApp.dialogMessage equals this exact message.
     */
    private fun waitForPopup(message: String) =
        TestApp.waitUntil("the popup \"$message\"") { TestApp.dialogMessage() == message }

    private fun pressDialogButton(which: Int) {
        // The latest dialog may be an AppCompat or a platform AlertDialog, which share no
        // getButton type; any other kind of dialog is left alone.
        when (val dialog: Dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
        }
        TestApp.waitUntil("the button's work") { true }
    }

    /** Taps the target time field and sets the time on the picker that opens. */
    private fun pickTime(screen: Fragment, hour: Int, minute: Int) {
        // The tap opens a TimePickerDialog, which is then set and confirmed as a user would.
        screen.view<View>(R.id.tv_targetTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(hour, minute)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** Taps the face (storage access granted) and delivers a picture from the gallery as its result. */
    private fun pickFace(activity: MainActivity, screen: Fragment) {
        // Granted before the tap, so the tap leads to the gallery pick asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.view<View>(R.id.v_face).performClick()
        // The pick must be started for a result with ACTION_PICK; its intent is reused to deliver
        // the result back.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // nanoTime keeps each picture's URI distinct, and the JPEG bytes are registered under it
        // so the app can read them.
        val picture = Uri.parse("content://gallery.example/pictures/${System.nanoTime()}")
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(TestApp.jpeg()))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        TestApp.waitUntil("the picture") { true }
    }

    /**
     * Inflates the menu resource into a standalone MenuBuilder, giving a real MenuItem to pass to
     * onOptionsItemSelected.
     */
    private fun menuItem(activity: MainActivity, menu: Int, item: Int) =
        MenuBuilder(activity).also { activity.menuInflater.inflate(menu, it) }.findItem(item)

    /** The relaunch the logout asks for (MainActivity.logoutApp). */
    private fun nextStart(): Intent {
        var intent: Intent? = null
        // Each poll takes the next started activity and skips any that lack RESTART_FLAG until the
        // relaunch appears.
        TestApp.waitUntil("the relaunch") {
            shadowOf(app).nextStartedActivity?.takeIf { it.hasExtra(MainActivity.RESTART_FLAG) }?.also { intent = it } != null
        }
        // The flag must be exactly the restart-fragment and log-out bits together.
        assertEquals(MainActivity.FLAG_RESTART_FRAGMENT or MainActivity.FLAG_LOG_OUT,
            intent!!.getIntExtra(MainActivity.RESTART_FLAG, 0))
        return intent!!
    }

    /**
     * The userObject of a fresh login response; every account in these tests uses secret1.
     */
    private fun serverUser(email: String) =
        TestApp.call("login", null, FormBody.Builder().add("email", email).add("password", "secret1").build())
            .getAsJsonObject("userObject")

    private fun agreeTerms(email: String) {
        val agree = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("agreed", "true").build()
        TestApp.call("changeUserInfo", TestApp.login(email), agree)
    }
}
