/*
 * Tests the drawer's destinations and app-wide jobs. These cover settings for the alarms and dark
 * mode, the contact mail, the invitation share, the update prompt, back-to-exit with an
 * interstitial, and the logout, refresh and close-all broadcasts. They also cover alarm
 * notifications and quiet hours, the header widget and the anchored dialog. Helpers open drawer
 * items by id, read the settings' sticky list after forcing its layout, and pick options in the
 * latest dialog by their text. Expected strings come from the app's own resources, and started
 * screens come from the device's shared queue.
 */
package vh.frl.stopwatch

import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import vh.frl.stopwatch.broadcast.Receiver_Logout
import vh.frl.stopwatch.broadcast.Receiver_refresh
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.model.AlarmSettings
import vh.frl.stopwatch.model.AppVersionInfo
import vh.frl.stopwatch.receiver.AlarmReceiver
import vh.frl.stopwatch.service.ChatMessageDistributionService
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.chat.ImageViewerActivity
import vh.frl.stopwatch.ui.setting.AboutFragment
import vh.frl.stopwatch.ui.setting.ContactUsFragment
import vh.frl.stopwatch.ui.setting.SettingFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment
import vh.frl.stopwatch.util.AlarmUtil
import vh.frl.stopwatch.util.AppUpdateTool
import vh.frl.stopwatch.util.JodaTimeMaker
import vh.frl.stopwatch.widget.dialog.BallonTopDialog
import vh.frl.stopwatch.widget.layout.WriteHeaderButtonGroup

class DrawerJobsTest : AppTestCase() {
    /**
     * Read on each use, so it is the application of the running test.
     */
    private val app: StudyMateApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Formats a resource string with its arguments, as the screens do, so assertions match
     * whatever the resources say.
     */
    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun loginThroughScreen(email: String): ActivityController<MainActivity> {
        // The controller is returned, not just the activity, so tests can drive pause, resume and
        // destroy.
        val controller = TestApp.startAndLogIn(email)
        TestApp.waitForScreen<StopWatchFragment>(controller.get())
        return controller
    }

    private fun drawer(activity: MainActivity, item: Int) {
        // Triggers the menu item's action as a tap in the drawer would.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        // The condition is always true; only the wait itself matters, not what it checks.
        TestApp.waitUntil("the drawer's screen") { true }
    }

    /** The next screen the app started (the started-activity queue is the device's, shared). */
    private fun nextStarted(action: String): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == action }

    /**
     * The sticky list wraps a ListView, which has no children until measured and laid out at
     * 1080×1920.
     */
    private fun settingsList(screen: SettingFragment): ListView =
        screen.requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView).wrappedList.also {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }

    /** Each row's title with its subtitle, as shown. */
    private fun settingRows(screen: SettingFragment): Map<String, String> {
        // Laid out afresh on each call, so rows reflect the latest settings.
        val list = settingsList(screen)
        // Rows are keyed by title, so two rows with the same title would leave one entry.
        return (0 until list.childCount).map { list.getChildAt(it) }.associate { row ->
            val sub = row.findViewById<TextView>(R.id.fragmentSettingListRow_TextView_subTitle)
            row.findViewById<TextView>(R.id.fragmentSettingListRow_TextView_mainTitle).text.toString() to
                (if (sub.isShown) sub.text.toString() else "")
        }
    }

    private fun tapRow(screen: SettingFragment, title: String) {
        val list = settingsList(screen)
        // single() fails if no row, or more than one, has the title.
        val position = (0 until list.childCount).single {
            list.getChildAt(it).findViewById<TextView>(R.id.fragmentSettingListRow_TextView_mainTitle).text.toString() == title
        }
        // performItemClick calls the list's item click listener with the row, as a tap would.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
    }

    /** Picks an option of the choice dialog on screen. */
    private fun choose(option: String) {
        // The latest dialog must be an AppCompat AlertDialog with a list; the option is found by
        // its text.
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        val position = (0 until list.adapter.count).single { list.adapter.getItem(it).toString() == option }
        // A fresh view is made for the position, since the dialog's list may not be laid out.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // Lets the choice's effects run before the caller checks them.
        TestApp.waitUntil("the choice") { true }
    }

    private fun openSettings(activity: MainActivity): SettingFragment {
        drawer(activity, R.id.nav_settings)
        // The fragment's type is inferred from the return type.
        return TestApp.waitForScreen(activity)
    }

    /**
     * Reads the text of the latest toast's view; null if no toast was shown or its view is not a
     * TextView.
     */
    private fun latestToast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * The shadow of the notification manager, which keeps posted notifications.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The update prompt is a framework AlertDialog; a dismissed one counts as absent.
     */
    private fun updateDialog(): android.app.AlertDialog? =
        (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun settingsKeepTheAlarmModesAndDarkModeAndApplyDarkModeAtOnce() {
        // The controller is kept so the dark-mode recreation can be followed to the new activity.
        val controller = loginThroughScreen(TestApp.newAccount())
        val activity = controller.get()
        val chat = text(R.string.setting_mainTitle_chat_alarm)
        val study = text(R.string.setting_mainTitle_study_alarm)
        val dark = text(R.string.setting_darkMode)
        // The study alarm's subtitle adds the quiet hours in brackets after its mode.
        val quiet = " (" + text(R.string.do_not_disturb_hours, " 0h - 8h, 23h - 24h") + ")"
        val settings = openSettings(activity)
        // The toolbar shows the settings title.
        assertEquals(text(R.string.title_setting), TestApp.title(activity))
        // The defaults are sound for both alarms (the study alarm with its quiet hours) and dark
        // mode off. The version, contact and about rows have no subtitle.
        assertEquals(mapOf(text(R.string.setting_mainTitle_appVersion) to "", chat to text(R.string.alarm_sounds),
            study to text(R.string.alarm_sounds) + quiet, dark to text(R.string.darkmode_off),
            text(R.string.title_ContactUs) to "", text(R.string.title_About) to ""), settingRows(settings))

        tapRow(settings, chat)
        choose(text(R.string.alarm_vibrate))
        tapRow(settings, study)
        choose(text(R.string.alarm_off))
        val chosen = mapOf(chat to text(R.string.alarm_vibrate), study to text(R.string.alarm_off))
        // Only the two alarm rows are compared; each subtitle now shows the chosen mode.
        assertEquals(chosen, settingRows(settings).filterKeys { it in chosen })
        tapRow(settings, dark)
        choose(text(R.string.darkmode_on))
        // Applied at once: the app is made again, from its home, in the dark theme.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.delegate.localNightMode)
        // The controller now holds a new activity: dark mode recreated the screen.
        assertTrue(controller.get() !== activity)
        // The recreated screen opens at the stopwatch home.
        val home = TestApp.waitForScreen<StopWatchFragment>(controller.get())
        // The new screen's configuration is in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // Read back on the next start.
        controller.pause().stop().destroy()
        // A fresh start reads the stored settings back.
        val again = TestApp.start().get()
        TestApp.waitForScreen<StopWatchFragment>(again)
        // The night mode is reapplied on the fresh start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, again.delegate.localNightMode)
        // All three chosen settings come back on the next start.
        assertEquals(chosen + (dark to text(R.string.darkmode_on)), settingRows(openSettings(again)).filterKeys { it in chosen || it == dark })
    }

    @Test
    fun settingsOpenContactUsAndAbout() {
        val activity = loginThroughScreen(TestApp.newAccount()).get()
        // The contact row opens the contact screen.
        tapRow(openSettings(activity), text(R.string.title_ContactUs))
        TestApp.waitForScreen<ContactUsFragment>(activity)
        // Back returns to the settings screen, where the next row is tapped.
        activity.onBackPressed()
        tapRow(TestApp.waitForScreen(activity), text(R.string.title_About))
        // The about row opens the about screen.
        TestApp.waitForScreen<AboutFragment>(activity)
    }

    @Test
    fun aboutShowsTheVersionAndCopyright() {
        val activity = loginThroughScreen(TestApp.newAccount()).get()
        drawer(activity, R.id.nav_about)
        val about = TestApp.waitForScreen<AboutFragment>(activity)
        val texts = TestApp.visibleTexts(about.view)
        // The version label is formatted with 3.2.1, the version the test app reports.
        assertTrue(texts.contains(text(R.string.label_version, "3.2.1")))
        assertTrue(texts.contains(text(R.string.copyRights, Calendar.getInstance().get(Calendar.YEAR).toString())))
    }

    @Test
    fun contactUsMailsTenCharactersOrMoreWithTheDeviceDetails() {
        val email = TestApp.newAccount()
        // The logged-in email is expected in the mail's details below.
        val activity = loginThroughScreen(email).get()
        drawer(activity, R.id.nav_contactUs)
        val contact = TestApp.waitForScreen<ContactUsFragment>(activity)
        val field = contact.requireView().findViewById<EditText>(R.id.et_contactUs)
        val send = contact.requireView().findViewById<View>(R.id.btn_next)

        // Empties the started queue, so the null check below sees only what the short message
        // started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        field.setText("Too short")
        send.performClick()
        // Fewer than ten characters bring up a warning dialog.
        assertEquals(text(R.string.alert_short_problem), TestApp.dialogMessage())
        // Nothing is started for a short message.
        assertNull(shadowOf(app).peekNextStartedActivity())

        field.setText("The timer stops when the screen is off")
        send.performClick()
        // A long enough text starts a SENDTO mail intent.
        val mail = nextStarted(Intent.ACTION_SENDTO)
        assertEquals("mailto:feedback@mail.example", mail.dataString)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The user's text comes first, with the device details after it.
        assertTrue(body.startsWith("The timer stops when the screen is off"))
        // Each detail label must be in the body; the account's email and the version are checked
        // with their values.
        for (detail in listOf("email: $email", "Version: 3.2.1", "Model: ", "OS appVersion: ", "Connection: "))
            assertTrue(detail, body.contains(detail))
    }

    @Test
    fun inviteFriendsSharesTheInvitationLink() {
        val activity = loginThroughScreen(TestApp.newAccount()).get()
        drawer(activity, R.id.nav_invitation)
        // The share goes through a chooser, and the SEND intent sits in its EXTRA_INTENT.
        val share = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://invite.example/invitation", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aNewerVersionIsOfferedOnResumeAndLaterIsRemembered() {
        // The server now offers 3.2.2, not forced, with a note; the finally block puts back 3.2.1
        // so other tests see no update.
        TestApp.server.setLatestApp("3.2.2", false, "Weekly charts")
        try {
            val controller = loginThroughScreen(TestApp.newAccount())
            // The offer is stored locally once the app has fetched it.
            TestApp.waitUntil("the update notice") { AppUpdateTool.getSavedAppUpdate(app)?.appUpdateObject == "3.2.2" }
            // The prompt is checked on resume, so a pause and resume brings it up.
            controller.pause().resume()

            val dialog = updateDialog()!!
            // The message is the free-update text with the note after a blank line.
            assertEquals(text(R.string.need_to_update_free, "3.2.2") + "\n\nWeekly charts", TestApp.dialogMessage())
            assertEquals(text(R.string.button_app_update), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
            assertEquals(text(R.string.button_app_nextTime), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
            // Later dismisses the prompt and marks the offer as read.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            TestApp.waitUntil("the dialog closed") { !dialog.isShowing }

            controller.pause().resume()
            // A read offer is not prompted again.
            assertNull(updateDialog())
            // The settings' version row still offers it; a tap opens the store.
            val settings = openSettings(controller.get())
            // The version row is titled with the installed 3.2.1 and subtitled with the offered
            // 3.2.2.
            assertEquals(text(R.string.sub_appUpdate, "3.2.2"), settingRows(settings)[text(R.string.mainTitle_appUpdate, "3.2.1")])
            tapRow(settings, text(R.string.mainTitle_appUpdate, "3.2.1"))
            // Tapping the row opens the app's store page.
            assertEquals("market://details?id=vh.frl.stopwatch", nextStarted(Intent.ACTION_VIEW).dataString)
        } finally {
            TestApp.server.setLatestApp("3.2.1", false, "")
        }
    }

    @Test
    fun theUpdatePromptComparesVersionsAndAForcedOneOffersOnlyUpdateOrQuit() {
        // The app runs on 3.2.1, so offers are judged against it.
        val activity = TestApp.start().get()
        // Saves an offer and asks for the prompt; read marks an offer the user has already put
        // off.
        fun promptFor(version: String, forced: Boolean = false, read: Boolean = false): android.app.AlertDialog? {
            AppUpdateTool.saveAppUpdate(app, AppVersionInfo().apply {
                appUpdateObject = version; forceUpdate = forced; this.read = read; messageEng = ""
            })
            return AppUpdateTool.getUpdateDialogIfNeed(activity, "title")
        }
        // Newer offers prompt, the same or older ones don't, and a read one doesn't either.
        assertNotNull(promptFor("3.2.2"))
        assertNotNull(promptFor("3.3.0"))
        assertNull(promptFor("3.2.1"))
        assertNull(promptFor("3.2.0"))
        assertNull(promptFor("3.2.2", read = true))
        // Versions compare part by part, whatever their number of parts.
        assertNull(promptFor("3.1.10"))
        // needToUpdateApp reads the stored offer, here the last one saved, 3.1.10.
        assertFalse(AppUpdateTool.needToUpdateApp(app))
        // "3.3" with two parts beats 3.2.1 because 3 > 2 in the second part.
        assertNotNull(promptFor("3.3"))
        assertTrue(AppUpdateTool.needToUpdateApp(app))
        fun replaces(stored: String, received: String) = AppUpdateTool.needToReplaceVersionInfo(app,
            AppVersionInfo().apply { appUpdateObject = stored }, AppVersionInfo().apply { appUpdateObject = received })
        // 3.3 replaces 3.2.10, but not the other way round.
        assertTrue(replaces("3.2.10", "3.3"))
        assertFalse(replaces("3.3", "3.2.10"))

        // A forced offer of 3.3.0.
        val forced = promptFor("3.3.0", forced = true)!!
        // Shown, so its buttons and message can be checked.
        forced.show()
        // The forced prompt cannot be cancelled.
        assertFalse(forced.isCancelable())
        // messageEng is empty, so the text ends in the blank line meant to lead into it.
        assertEquals(text(R.string.need_to_update_force, "3.3.0") + "\n\n", TestApp.dialogMessage())
        assertEquals(text(R.string.button_app_update), forced.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals(text(R.string.button_app_finish), forced.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // Only update or quit: no later button shows.
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Quit finishes the activity.
        TestApp.waitUntil("quit") { activity.isFinishing }
    }

    /**
     * Reads whether the dialog can be cancelled from its shadow.
     */
    private fun Dialog.isCancelable() = shadowOf(this).isCancelable

    @Test
    fun backAtTheRootAsksOnceThenShowsTheInterstitialAndFinishes() {
        val controller = loginThroughScreen(TestApp.newAccount())
        val activity = controller.get()
        // The second back press can only show the interstitial once it has loaded.
        TestApp.waitUntil("the interstitial loaded") { activity.interstitial != null }

        activity.onBackPressed()
        // The first back press at the root only warns with a toast.
        assertEquals(text(R.string.main_app_finish), latestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // The second back press shows the ad, and the activity drops its reference to it.
        TestApp.waitUntil("the interstitial shown") { activity.interstitial == null }
        // The activity is already finishing when the ad is shown.
        assertTrue("finished as the ad closes", activity.isFinishing)
        // The ad covers the app, then closes.
        controller.pause().resume()
        // Still finishing after the ad closes.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLogoutRefreshAndCloseAllBroadcastsReachTheirReceivers() {
        val activity = loginThroughScreen(TestApp.newAccount()).get()

        // Refresh: the top screen is told.
        TestApp.screen(activity)!!.requireView().findViewById<View>(R.id.imageButtonIconText_myStatistics).performClick()
        // The statistics screen is now on top.
        val statistics = TestApp.waitForScreen<StudyRoomStatisticsFragment>(activity)
        // The refresh broadcast reaches the screen on top.
        Receiver_refresh(activity, null).sendBroadCast()
        TestApp.waitUntil("the refresh") { true }
        // The screen keeps the refresh as a private flag, read here through reflection.
        assertTrue(StudyRoomStatisticsFragment::class.java.getDeclaredField("mNeedRefresh")
            .apply { isAccessible = true }.getBoolean(statistics))

        // Logout: the account goes and the app restarts logged out.
        Receiver_Logout(activity, null).sendBroadCast_Action()
        // The logout broadcast clears the stored account.
        TestApp.waitUntil("logged out") { !LocalAccountRepository(app).isLogin }
        TestApp.waitUntil("the restart") {
            // The restart asks for both a fragment restart and a logout.
            shadowOf(app).nextStartedActivity?.getIntExtra(MainActivity.RESTART_FLAG, 0) ==
                MainActivity.FLAG_RESTART_FRAGMENT or MainActivity.FLAG_LOG_OUT
        }

        // Close all windows: every screen finishes.
        val viewer = org.robolectric.Robolectric.buildActivity(ImageViewerActivity::class.java,
            Intent(app, ImageViewerActivity::class.java).putExtra(ImageViewerActivity.PATH, "face.jpg")).setup().get()
        // Each open screen registered a receiver; the device hands each the screen it was registered on
        // (Robolectric hands them its ContextImpl, which they cannot finish). The receivers are alike.
        val screens = listOf(activity, viewer)
        // One CLOSE_ALL_WINDOWS receiver is registered for each open screen.
        val receivers = shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction("CLOSE_ALL_WINDOWS") }
        assertEquals(screens.size, receivers.size)
        // Each receiver is handed a screen as its context, matched up in registration order.
        receivers.zip(screens).forEach { (receiver, screen) -> receiver.broadcastReceiver.onReceive(screen, Intent("CLOSE_ALL_WINDOWS")) }
        // Both screens finish.
        assertTrue(viewer.isFinishing && activity.isFinishing)
    }

    @Test
    fun anAlarmBroadcastShowsItsNotification() {
        // Starts the app so it is set up before the broadcast.
        TestApp.start()
        // An explicit broadcast to AlarmReceiver, with the notification's title and message.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java).putExtra("title", "Study time").putExtra("message", "Open the book"))
        TestApp.waitUntil("the alarm") { notifications.allNotifications.isNotEmpty() }
        // The alarm posts exactly one notification.
        val alarm = notifications.allNotifications.single()
        assertEquals("Study time", shadowOf(alarm).contentTitle.toString())
        assertEquals("Open the book", shadowOf(alarm).contentText.toString())
        // Its channel exists on the device.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(alarm.channelId))
    }

    @Test
    fun theStudyAlarmFollowsItsModeAndQuietHours() {
        val activity = loginThroughScreen(TestApp.newAccount()).get()
        val settings = openSettings(activity)
        val study = text(R.string.setting_mainTitle_study_alarm)

        tapRow(settings, study)
        // With the study alarm off, sending an alarm posts nothing.
        choose(text(R.string.alarm_off))
        AlarmUtil.sendAlarm(app, "Study", "Time to study")
        assertNull(notifications.getNotification(ChatMessageDistributionService.NotificationID))

        tapRow(settings, study)
        // In silent mode the row still shows the quiet hours.
        choose(text(R.string.alarm_silence))
        assertEquals(text(R.string.alarm_silence) + " (" + text(R.string.do_not_disturb_hours, " 0h - 8h, 23h - 24h") + ")",
            settingRows(settings)[study])
        AlarmUtil.sendAlarm(app, "Study", "Time to study")
        // Silent mode still posts a notification.
        val alarm = notifications.getNotification(ChatMessageDistributionService.NotificationID)!!
        assertEquals("Time to study", shadowOf(alarm).contentText.toString())
        // The channel it is posted on has no sound.
        assertNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(alarm.channelId).sound)

        // Quiet from 0 to 8 o'clock and from 23 o'clock.
        val quiet = (0..23).filter { hour ->
            !AlarmSettings().apply {
                // Each hour is tried at half past: 8:30 counts as quiet, and 22:30 doesn't.
                manipulateCurrentTimeForTesting(JodaTimeMaker.dateTimeNow.withTime(hour, 30, 0, 0).millis)
            }.shouldNotNotify()
        }
        // Quiet hours are 0 to 8 and 23, the same hours the settings row shows.
        assertEquals((0..8).toList() + 23, quiet)
    }

    @Test
    fun theHeaderBarShowsItsTitleStyleAndAnAnchoredDialogSitsUnderItsAnchor() {
        val activity = TestApp.start().get()
        // titleStyle 2 makes the header use its white-shadow title.
        val shadowWhite = WriteHeaderButtonGroup(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.writeButtonGroup_10_titleStyle, "2").build())
        assertEquals(View.VISIBLE, shadowWhite.mTextView_titleShadowWhite.visibility)
        // Only the styled title shows; the plain one is gone.
        assertEquals(View.GONE, shadowWhite.mTextView_titlePlain.visibility)

        // The dialog's centre is the anchor's: x counts from the middle of the visible frame.
        val anchor = TestApp.waitForScreen<LoginFragment>(activity).requireView().findViewById<View>(R.id.bt_login)
        // The anchor's place on screen, in window coordinates.
        val at = Rect().also { anchor.getGlobalVisibleRect(it) }
        // The visible display frame that the dialog's x offset counts from.
        val frame = Rect().also { activity.window.decorView.getWindowVisibleDisplayFrame(it) }
        assertTrue(at.centerX() > 0)
        // x counts from the frame's centre to the anchor's centre: with the anchor's centre at 300
        // and the frame's at 540, x is -240.
        assertEquals(at.centerX(), frame.centerX() + BallonTopDialog(activity, anchor).window!!.attributes.x)
    }
}
