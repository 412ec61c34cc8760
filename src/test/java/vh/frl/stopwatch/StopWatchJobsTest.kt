/*
 * Robolectric tests that drive the stopwatch home through real taps against the server reached
 * through TestApp, then check three places: the "TimeSaver" preferences, the account's logs
 * fetched back from the server, and the views on screen. Each screen test logs in through home(),
 * acts, and then polls with TestApp.waitUntil, because saves, uploads and work scheduling finish
 * after the tap returns. The later tests call StopWatchManager, JodaTimeMaker, TimeUtil and
 * AlarmSettings directly with fixed times, to pin the rules the screen relies on. The server
 * helpers read the session token from "LOGIN_INFO", so they work only after a login has stored it.
 */
package vh.frl.stopwatch

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.JsonObject
import okhttp3.FormBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.data.work.NotificationWork
import vh.frl.stopwatch.model.AlarmSettings
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.service.BurningModeBackgroundService
import vh.frl.stopwatch.service.BurningModeNotificationService
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomFontStyleFragment
import vh.frl.stopwatch.util.JodaTimeMaker
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import vh.frl.stopwatch.util.TimeUtil
import vh.frl.stopwatch.util.asDateText
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Calendar
import java.util.TimeZone

/** The stopwatch home's jobs (J9-J14, J35, J36) and the time and reminder rules they rest on. */
class StopWatchJobsTest : AppTestCase() {

    private val app get() = ApplicationProvider.getApplicationContext<StudyMateApplication>()
    /**
     * The preferences the app keeps its stopwatch state in; the tests read PREF_startTime,
     * PREF_buffTime, PREF_objectId, PREF_studyDone, PREF_takeBreak and PREF_BURNING_MODE from
     * here.
     */
    private val timeSaver: SharedPreferences get() = app.getSharedPreferences("TimeSaver", Context.MODE_PRIVATE)
    /**
     * The !! throws if no session is stored, so every helper that uses this (myLogs, myInfo,
     * stopWatchOnServer with it) must run after home() has logged in.
     */
    private val token get() = app.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("PREF_sessionToken", null)!!

    @Test
    fun startPauseDoneAndContinueRunFromTheStoredTimesAndStoreTheServersLog() {
        // A fresh account starts with no logs, so each later single() on the account's logs sees
        // only what this test created.
        val email = TestApp.newAccount()
        // another device left an hour banked and the clock running for two minutes
        stopWatchOnServer(TestApp.login(email), 1, "startTime" to "${System.currentTimeMillis() - 120_000}", "buffTime" to "3600000")
        val (activity, home) = home(email)

        // Only the hour and minute digits are compared, because the seconds keep ticking between
        // the server call and this read.
        assertTrue(digits(home), digits(home).startsWith("01:02:"))
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_pause).visibility)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.v_ios_app).visibility)
        // The title is the stored study date turned back into a day; a missing PREF_studyDate
        // would fall back to 0.
        assertEquals(JodaTimeMaker.getDateTimeNow(timeSaver.getInt("PREF_studyDate", 0)).asDateText(app), TestApp.title(activity))
        val reminders = reminderWork()

        button(home, R.id.imageButtonIconText_pause).performClick()
        // A stopped clock is stored as start time 0; the default of -1 keeps a missing key from
        // passing.
        TestApp.waitUntil("the paused log") { timeSaver.getLong("PREF_startTime", -1) == 0L }
        TestApp.waitUntil("the reminders restarted") { reminderWork().let { it != null && it != reminders } }
        // single() fails unless the server holds exactly one log for the account, so pause updates
        // the log rather than adding one.
        val paused = myLogs().single()
        assertEquals(paused.get("_id").asString, timeSaver.getString("PREF_objectId", null))
        assertEquals(0L, paused.get("startTime").asLong)
        assertEquals(timeSaver.getLong("PREF_buffTime", 0), paused.get("buffTime").asLong)
        // The bank is about 3,720,000 ms plus the time before the tap; the range allows 2 s below
        // and 80 s above that.
        assertTrue(paused.get("buffTime").asLong in 3_718_000L..3_800_000L)
        // Pausing moves the running time into the bank, so the shown total does not drop.
        assertTrue(digits(home), digits(home).startsWith("01:02:"))
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_start).visibility)
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_done).visibility)

        button(home, R.id.imageButtonIconText_start).performClick()
        // A start time above 0 marks the clock as running again.
        TestApp.waitUntil("the restarted log") { timeSaver.getLong("PREF_startTime", 0) > 0 }
        assertEquals(timeSaver.getLong("PREF_startTime", 0), myLogs().single().get("startTime").asLong)

        button(home, R.id.imageButtonIconText_done).performClick()
        TestApp.waitUntil("the finished log") { timeSaver.getBoolean("PREF_studyDone", false) }
        val done = myLogs().single()
        assertTrue(done.get("studyDone").asBoolean)
        // The clock ran again between the pause and the done, so the final bank can only have
        // grown.
        assertTrue(done.get("buffTime").asLong >= paused.get("buffTime").asLong)
        assertEquals(done.get("buffTime").asLong, timeSaver.getLong("PREF_buffTime", 0))
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_restart).visibility)
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.tvDone).visibility)
        assertEquals(app.getString(R.string.success_upload_timeInfo), latestToast())

        button(home, R.id.imageButtonIconText_restart).performClick()
        // The default of true keeps a missing key from passing before the restart has been saved.
        TestApp.waitUntil("the continued log") { !timeSaver.getBoolean("PREF_studyDone", true) }
        val continued = myLogs().single()
        assertFalse(continued.get("studyDone").asBoolean)
        // Continuing after done restarts the clock on the same log instead of opening a new one.
        assertTrue(continued.get("startTime").asLong > 0)
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_pause).visibility)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.tvDone).visibility)
        activity.finish()
    }

    @Test
    fun doneWithNothingStartedSaysSoAndARefusedUploadShowsTheSyncBoxInTheErrorColour() {
        // With nothing started, done has nothing to close.
        val (_, home) = home()
        button(home, R.id.imageButtonIconText_done).performClick()
        TestApp.waitUntil("the toast") { latestToast() == app.getString(R.string.study_already_finished) }
        // The refused done must not create a log on the server.
        assertTrue(myLogs().isEmpty())

        button(home, R.id.imageButtonIconText_start).performClick()
        // The object id appears once the server has created the day's log.
        TestApp.waitUntil("the started log") { timeSaver.getString("PREF_objectId", null) != null }
        button(home, R.id.imageButtonIconText_pause).performClick()
        TestApp.waitUntil("the paused log") { timeSaver.getLong("PREF_startTime", -1) == 0L }
        // another device finishes today's study; starting again here is refused (-601)
        stopWatchOnServer(token, 3, "_id" to timeSaver.getString("PREF_objectId", null)!!)
        button(home, R.id.imageButtonIconText_start).performClick()
        val syncBox = home.requireView().findViewById<LinearLayout>(R.id.linearLayout_sync_box)
        TestApp.waitUntil("the sync box") { syncBox.visibility == View.VISIBLE }
        val ss2 = home.requireView().findViewById<TextView>(R.id.stopWatchViewer_TextView_ss2)
        // The seconds digit turns coral together with the sync box, marking that the upload
        // failed.
        assertEquals(ContextCompat.getColor(app, R.color.color_coral), ss2.currentTextColor)
    }

    @Test
    fun breakTogglesTheDayOffOnTheServerAndShowsThePopup() {
        val (_, home) = home()
        home.requireView().findViewById<View>(R.id.v_break).performClick()
        // The default of false keeps the wait from passing before the break is saved.
        TestApp.waitUntil("the day off") { timeSaver.getBoolean("PREF_takeBreak", false) }
        assertTrue(myLogs().single().get("takeBreak").asBoolean)
        // Only the first tap, which turns the day off on, shows the popup.
        assertEquals(app.getString(R.string.message_day_off), TestApp.dialogMessage())

        ShadowDialog.getLatestDialog().dismiss()
        home.requireView().findViewById<View>(R.id.v_break).performClick()
        // The second tap turns the day off back off on the same log.
        TestApp.waitUntil("the day off ended") { !timeSaver.getBoolean("PREF_takeBreak", true) }
        assertFalse(myLogs().single().get("takeBreak").asBoolean)
        // After the first popup was dismissed, ending the break brings up no new dialog message.
        assertNull(TestApp.dialogMessage())
    }

    @Test
    fun autoDoneModeIsStoredOnTheServerHidesDoneAndUsesTheV1Path() {
        val (activity, home) = home()
        assertEquals(View.VISIBLE, button(home, R.id.imageButtonIconText_done).visibility)
        // In manual mode the menu offers manualDone, the item that switches to auto-done.
        assertTrue(menuItem(activity, R.id.manualDone).isVisible)

        select(activity, menuItem(activity, R.id.manualDone))
        // The mode is stored on the account's user record, which myInfo reads straight from the
        // server.
        TestApp.waitUntil("auto-done on the server") { myInfo().get("autoDone").asBoolean }
        TestApp.waitUntil("the done button hidden") { button(home, R.id.imageButtonIconText_done).visibility == View.GONE }
        assertTrue(menuItem(activity, R.id.autoDone).isVisible)
        assertFalse(menuItem(activity, R.id.manualDone).isVisible)
        // Captures the server's request lines only while the start runs, so earlier requests
        // cannot satisfy the check below.
        val paths = serverLines {
            button(home, R.id.imageButtonIconText_start).performClick()
            TestApp.waitUntil("the started log") { timeSaver.getString("PREF_objectId", null) != null }
        }
        // The captured line has to show a POST to the v1 stopwatch path answered with code 1.
        assertTrue(paths.toString(), paths.any { it.contains("POST v1/useStopWatch -> 1") })

        // The menu now offers autoDone, which switches back to manual done.
        select(activity, menuItem(activity, R.id.autoDone))
        TestApp.waitUntil("manual done on the server") { !myInfo().get("autoDone").asBoolean }
        button(home, R.id.imageButtonIconText_pause).performClick()
        TestApp.waitUntil("the paused log") { timeSaver.getLong("PREF_startTime", -1) == 0L }
        // The done button comes back once the clock is paused in manual mode.
        TestApp.waitUntil("the done button shown") { button(home, R.id.imageButtonIconText_done).visibility == View.VISIBLE }
    }

    @Test
    fun burningModeRunsAForegroundNotificationWhileTheStopwatchRunsAndStopsWithTheSwitch() {
        val (_, home) = home()
        val switch = home.requireView().findViewById<SwitchMaterial>(R.id.switch_burningMode)
        // The clock is not running yet, so turning burning mode on asks to start the timer.
        switch.performClick()
        assertTrue(timeSaver.getBoolean("PREF_BURNING_MODE", false))
        assertEquals(app.getString(R.string.you_are_using_burningMode_but_start_timer), TestApp.dialogMessage())
        // button1 is the dialog's positive button; pressing it starts the stopwatch.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        TestApp.waitUntil("the started log") { timeSaver.getLong("PREF_startTime", 0) > 0 }
        assertTrue(startedServices().any { it == BurningModeBackgroundService::class.java.name })

        // Flags 0 and start id 1; the service posts its foreground notification on this first
        // start.
        val service = Robolectric.buildService(BurningModeBackgroundService::class.java).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(BurningModeNotificationService.NotificationID, shadowOf(service.get()).lastForegroundNotificationId)
        assertEquals("studymate_burning", notification.channelId)
        assertEquals(app.getString(R.string.studyMate_burningMode), shadowOf(notification).contentTitle)
        // The text is the notification's content right after the start, before any update.
        assertEquals("00:00", shadowOf(notification).contentText)
        // A stop from outside ends that service's worker too.
        val stopped = Robolectric.buildService(BurningModeBackgroundService::class.java).create().startCommand(0, 1).destroy()
        assertFalse(stopped.get().isMyServiceRunning())
        // A tap on the notification opens the app and ends that start.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, MainActivity::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
        val tap = Robolectric.buildService(BurningModeNotificationService::class.java,
            Intent(app, BurningModeNotificationService::class.java)).create().startCommand(0, 3)
        // Start id 3 is the one passed above, so the service stopped exactly the start that
        // delivered the tap.
        assertEquals(3, shadowOf(tap.get()).stopSelfId)

        // Turning the switch off clears the preference and starts the background service again.
        switch.performClick()
        assertFalse(timeSaver.getBoolean("PREF_BURNING_MODE", true))
        assertTrue(startedServices().any { it == BurningModeBackgroundService::class.java.name })
        // Once burning mode is off, the next start command makes the first instance stop itself.
        service.startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun fontStyleListsTheFontsAndColoursAndAPickRestylesTheStopwatch() {
        val (activity, home) = home()
        select(activity, menuItem(activity, R.id.menuStopWatch_fontStyle))
        var fonts = TestApp.waitForScreen<StudyRoomFontStyleFragment>(activity)
        val list = fonts.requireView().findViewById<ListView>(R.id.cardListView)
        // One list row for each file in the font assets folder.
        assertEquals(app.assets.list("font")!!.size, list.adapter.count)
        val colours = fonts.requireView().findViewById<LinearLayout>(R.id.linearLayout_imageViewContainer)
        assertEquals(30, colours.childCount)

        // Swatch index 2 is expected to give stopWatchColor_02 in the check below.
        colours.getChildAt(2).performClick()
        // Picks the second font; the pick closes the list and returns to the stopwatch.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        TestApp.waitForScreen<StopWatchFragment>(activity)
        // The typeface was built from the asset at index 1 of the font folder.
        assertEquals("font/" + app.assets.list("font")!![1], fontPath(home))
        assertEquals(ContextCompat.getColor(app, R.color.stopWatchColor_02), digitColour(home))

        select(activity, menuItem(activity, R.id.menuStopWatch_fontStyle))
        fonts = TestApp.waitForScreen(activity)
        // Reset restores the default font and a colour other than the picked one.
        select(activity, menuItem(activity, R.id.reset))
        TestApp.waitForScreen<StopWatchFragment>(activity)
        assertEquals("font/00_Roboto-Thin.ttf", fontPath(home))
        assertNotEquals(ContextCompat.getColor(app, R.color.stopWatchColor_02), digitColour(home))
    }

    @Test
    fun aReminderIsPostedFromTheStoredLogAndNoneWhenTheStudyAlarmIsOff() {
        home()
        // the stored log: running since five hours, last touched then, no break
        val fiveHoursAgo = System.currentTimeMillis() - 5 * 3600_000L
        // One log dated today, running for five hours, and created and last changed five hours
        // ago; the reminder rules below read the last change.
        TimeSaverRepository(app, LocalAccountRepository(app)).storeStudyLog(DataStudyLog().apply {
            objectId = "log1"; studyDate = JodaTimeMaker.today; startTime = fiveHoursAgo
            createdAt = stamp(fiveHoursAgo); updatedAt = stamp(fiveHoursAgo)
        })
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        // Clears notifications posted during login, so single() below sees only the reminder.
        manager.cancelAll()

        runReminders()
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.title_studying_with_no_break), shadowOf(posted).contentTitle)
        assertEquals(app.getString(R.string.message_studying_with_no_break), shadowOf(posted).contentText)
        // The posted reminder is recorded in hourlyNotifiedAtsToStop.
        assertTrue("the reminder is recorded", SWUserDataJSONUtil().getAlarmSettings(app).hourlyNotifiedAtsToStop.isNotEmpty())

        manager.cancelAll()
        // Assigns the changed user back through the setter instead of only changing the object in
        // place.
        LocalAccountRepository(app).apply { loginUser = loginUser!!.also { it.studyNotification = 2 } }
        runReminders()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun stopWatchManagerStatusFollowsTheModeTheTimesAndTheStudyDay() {
        val today = JodaTimeMaker.today
        val yesterday = JodaTimeMaker.getDay(1)
        // Builds a manager from mode, start time, banked time, study date and done flag, the
        // inputs that status reads.
        fun manager(autoDone: Boolean, start: Long, buff: Long, date: Int, done: Boolean = false) = StopWatchManager().apply {
            this.autoDone = autoDone; startTime = start; buffTime = buff; studyDate = date; studyDone = done
        }
        // A start one minute ago means the clock is running.
        val running = System.currentTimeMillis() - 60_000
        // auto-done: a new day starts a new study day once the clock is stopped; a running clock keeps its day
        assertEquals(StopWatchManager.Status.Before, manager(true, 0, 0, 0).status)
        assertEquals(StopWatchManager.Status.Working, manager(true, running, 0, today).status)
        assertEquals(StopWatchManager.Status.Stopped, manager(true, 0, 5_000, today).status)
        // Auto-done with a stopped clock from yesterday is Before, because a new study day has
        // begun.
        assertEquals(StopWatchManager.Status.Before, manager(true, 0, 5_000, yesterday).status)
        // A clock still running since yesterday stays Working, and its dateTime still gives
        // yesterday.
        assertEquals(StopWatchManager.Status.Working, manager(true, running, 5_000, yesterday).status)
        assertEquals(yesterday, JodaTimeMaker.getDate(manager(true, running, 5_000, yesterday).dateTime))
        // manual done: the day lasts until done; done shows only on its own day
        assertEquals(StopWatchManager.Status.Stopped, manager(false, 0, 5_000, yesterday).status)
        assertEquals(yesterday, JodaTimeMaker.getDate(manager(false, 0, 5_000, yesterday).dateTime))
        assertEquals(StopWatchManager.Status.Done, manager(false, 0, 5_000, today, done = true).status)
        // A done from yesterday is Before again, and the manager's date has moved to today.
        assertEquals(StopWatchManager.Status.Before, manager(false, 0, 5_000, yesterday, done = true).status)
        assertEquals(today, JodaTimeMaker.getDate(manager(false, 0, 5_000, yesterday, done = true).dateTime))
    }

    @Test
    fun stopWatchManagerCountsTheRunningTimeOnTopOfTheBankedTime() {
        val manager = StopWatchManager().apply {
            // 3,600,000 ms banked plus 125,000 ms running is 3,725,000 ms, that is 1 h 2 min 5 s.
            studyDate = JodaTimeMaker.today; buffTime = 3_600_000; startTime = System.currentTimeMillis() - 125_000
        }
        // SS2 is left out because it may tick during the test; the other digits read 0,1,0,2,0.
        assertEquals(mapOf("HH1" to 0, "HH2" to 1, "MM1" to 0, "MM2" to 2, "SS1" to 0), manager.updatedTimeHashMap.filterKeys { it != "SS2" })
        assertEquals("01:02", manager.getUpdatedTimeMin())
        // pause banks the running time and stops the clock; fixErrors leaves it stopped with the time kept
        manager.pause()
        assertEquals(0L, manager.startTime)
        assertTrue(manager.buffTime in 3_725_000L..3_730_000L)
        val banked = manager.buffTime
        manager.fixErrors()
        assertEquals(0L, manager.startTime)
        // fixErrors must leave the stopped clock alone: the bank may change by at most 1 s.
        assertTrue(manager.buffTime - banked in 0L..1_000L)
        assertEquals(StopWatchManager.Status.Stopped, manager.status)
        // The format is hours:minutes.seconds with no leading hour zero; 3,725,000 ms gives
        // 1:02.05 and 43,200,000 ms, 12 h, gives 12:00.00.
        assertEquals("1:02.05", manager.getUpdatedTime(3_725_000))
        assertEquals("12:00.00", manager.getUpdatedTime(43_200_000))
    }

    @Test
    fun studyDatesConvertBetweenNumbersAndCalendarDays() {
        // yyyyMMdd onto a day keeps its time of day, whatever day of month it starts from
        val jan31 = DateTime(2024, 1, 31, 22, 30, DateTimeZone.UTC)
        assertEquals(DateTime(2024, 2, 29, 22, 30, DateTimeZone.UTC), JodaTimeMaker.getDateTimeNow(jan31, 20240229))
        assertEquals(DateTime(2023, 11, 5, 22, 30, DateTimeZone.UTC), JodaTimeMaker.getDateTimeNow(jan31, 20231105))
        // One minute before midnight still counts as the 29th.
        assertEquals(20240229, JodaTimeMaker.getDate(DateTime(2024, 2, 29, 23, 59, DateTimeZone.UTC)))
        assertEquals(JodaTimeMaker.getDay(1), JodaTimeMaker.getDate(JodaTimeMaker.dateTimeNow.minusDays(1)))
        // Calendar months count from 0, hence the MARCH constant; 1 March 2024 was a Friday.
        val cal = TimeUtil.getCalendar_fromStudyDate(20240301)!!
        assertEquals(listOf(2024, Calendar.MARCH, 1, Calendar.FRIDAY),
            listOf(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE], cal[Calendar.DAY_OF_WEEK]))
        // the server's UTC stamps read back as the same instant
        assertEquals(1_717_200_000_123L, TimeUtil.convertToDate_localTime("2024-06-01T00:00:00.123Z").time)
    }

    @Test
    fun remindersFollowTheStatusTheQuietHoursAndTheTimeSinceTheLastChange() {
        val noon = DateTime(2024, 6, 12, 12, 0, DateTimeZone.getDefault())
        // Fixes the settings' own clock at the given instant, so the rules do not depend on when
        // the test runs.
        fun settings(at: DateTime) = AlarmSettings().apply { manipulateCurrentTimeForTesting(at.millis) }
        // Makes a log whose last change, bank, break flag and study date are the inputs the rules
        // read.
        fun log(updated: DateTime, buff: Long = 0, breakDay: Boolean = false, date: Int = 20240612) = DataStudyLog().apply {
            updatedAt = stamp(updated.millis); buffTime = buff; takeBreak = breakDay; studyDate = date
        }
        val working = StopWatchManager.Status.Working
        val stopped = StopWatchManager.Status.Stopped
        // While working, 3 hours since the last change is too soon for a reminder; 4 to 9 hours is
        // no-break and 10 hours is too long.
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon).getNotificationStatus(working, log(noon.minusHours(3))))
        assertEquals(AlarmSettings.Status.STUDYING_WITH_NO_BREAK, settings(noon).getNotificationStatus(working, log(noon.minusHours(4))))
        assertEquals(AlarmSettings.Status.STUDYING_WITH_NO_BREAK, settings(noon).getNotificationStatus(working, log(noon.minusHours(9))))
        assertEquals(AlarmSettings.Status.STUDYING_TOO_LONG, settings(noon).getNotificationStatus(working, log(noon.minusHours(10))))
        // A break day silences even a 10-hour run.
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon).getNotificationStatus(working, log(noon.minusHours(10), breakDay = true)))
        // Stopped for 4 hours with 1 h banked today asks to continue.
        assertEquals(AlarmSettings.Status.FORGOT_TO_CONTINUE, settings(noon).getNotificationStatus(stopped, log(noon.minusHours(4), buff = 3600_000)))
        // With 5 h banked no continue reminder is sent, nor for a log from the day before.
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon).getNotificationStatus(stopped, log(noon.minusHours(4), buff = 5 * 3600_000)))
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon).getNotificationStatus(stopped, log(noon.minusHours(4), buff = 3600_000, date = 20240611)))
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon).getNotificationStatus(StopWatchManager.Status.Done, log(noon.minusHours(12))))
        // before studying: quiet from 0 to 8 h and at 23 h; at most one start reminder in 3 hours
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon.withHourOfDay(7)).getNotificationStatus(StopWatchManager.Status.Before, log(noon)))
        assertEquals(AlarmSettings.Status.IGNORE, settings(noon.withHourOfDay(23)).getNotificationStatus(StopWatchManager.Status.Before, log(noon)))
        // The entry uses the real clock, not the fixed noon, and lies one hour back.
        val reminded = settings(noon).apply { hourlyNotifiedAtsToStart.add(System.currentTimeMillis() - 3600_000) }
        assertEquals(AlarmSettings.Status.IGNORE, reminded.getNotificationStatus(StopWatchManager.Status.Before, log(noon)))
        reminded.hourlyNotifiedAtsToStart.add(System.currentTimeMillis() - 5 * 3600_000)
        // Drops the one-hour entry so that only the five-hour-old one is left, which no longer
        // blocks a start reminder.
        reminded.hourlyNotifiedAtsToStart.removeAt(0)
        assertEquals(AlarmSettings.Status.START_OR_OFF, reminded.getNotificationStatus(StopWatchManager.Status.Before, log(noon)))
    }

    @Test
    fun startAndStopTimesAreKeptOncePerDay() {
        val noon = DateTime(2024, 6, 12, 12, 0, DateTimeZone.getDefault())
        val settings = AlarmSettings().apply { manipulateCurrentTimeForTesting(noon.millis) }
        // Both save methods return the settings, so calls chain; yesterday's start and stop are
        // each kept.
        settings.saveStartedAt(noon.minusDays(1).millis).saveStoppedAt(noon.minusDays(1).millis)
        assertEquals(listOf(noon.minusDays(1).millis), settings.dailyStartedAts)
        assertEquals(listOf(noon.minusDays(1).millis), settings.dailyStoppedAts)
        // A second start on the same day is dropped, so only noon is kept for today.
        settings.saveStartedAt(noon.millis).saveStartedAt(noon.plusHours(1).millis)
        assertEquals(listOf(noon.minusDays(1).millis, noon.millis), settings.dailyStartedAts)
    }

    // ---- helpers ----

    /** Logs in on the login screen and returns the stopwatch home. */
    private fun home(email: String = TestApp.newAccount()): Pair<MainActivity, StopWatchFragment> {
        // get() returns the activity that startAndLogIn created; the screen wait then blocks until
        // the stopwatch fragment shows.
        val activity = TestApp.startAndLogIn(email).get()
        return activity to TestApp.waitForScreen(activity)
    }

    private fun button(home: StopWatchFragment, id: Int) = home.requireView().findViewById<MaterialButton>(id)

    private fun digits(home: StopWatchFragment): String {
        fun d(id: Int) = home.requireView().findViewById<TextView>(id).text
        return "${d(R.id.stopWatchViewer_TextView_hh1)}${d(R.id.stopWatchViewer_TextView_hh2)}:" +
            "${d(R.id.stopWatchViewer_TextView_mm1)}${d(R.id.stopWatchViewer_TextView_mm2)}:" +
            "${d(R.id.stopWatchViewer_TextView_ss1)}${d(R.id.stopWatchViewer_TextView_ss2)}"
    }

    private fun digitColour(home: StopWatchFragment) =
        home.requireView().findViewById<TextView>(R.id.stopWatchViewer_TextView_hh1).currentTextColor

    private fun fontPath(home: StopWatchFragment): String {
        val typeface: Typeface = home.requireView().findViewById<TextView>(R.id.stopWatchViewer_TextView_hh1).typeface
        // Robolectric's typeface shadow reports the path the typeface was built from as its family
        // name, which the tests compare with font/ plus the asset file.
        return shadowOf(typeface).fontDescription.familyName
    }

    private fun stamp(millis: Long) = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC().print(millis)

    /**
     * Null when no toast was shown or its view is not a TextView.
     */
    private fun latestToast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun menuItem(activity: MainActivity, id: Int): MenuItem {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar menu is filled in after the screen attaches, so findItem stays null until
        // then.
        TestApp.waitUntil("menu item") { toolbar.menu.findItem(id) != null }
        return toolbar.menu.findItem(id)
    }

    /** A tap on a toolbar item: the activity hands it to the fragments' option menus. */
    private fun select(activity: MainActivity, item: MenuItem) = activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)

    private fun startedServices(): List<String> =
        generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()

    private fun stopWatchOnServer(token: String, type: Int, vararg fields: Pair<String, String>): JsonObject {
        // Sends the zone id and its raw offset in ms, which leaves out daylight saving.
        val form = FormBody.Builder().add("stopWatchType", "$type").add("timeZoneID", TimeZone.getDefault().id)
            .add("timeZoneOffSet", "${TimeZone.getDefault().rawOffset}")
        fields.forEach { form.add(it.first, it.second) }
        // The assert message carries the whole response, so a refused call shows its code and
        // body.
        return TestApp.call("useStopWatch", token, form.build()).also { assertEquals(it.toString(), 1, it.get("code").asInt) }
    }

    private fun myLogs(): List<JsonObject> =
        TestApp.call("getWeeklyLogList", token, FormBody.Builder().add("mondayStart", "1").build())
            .getAsJsonArray("studyLogList").map { it.asJsonObject }

    private fun myInfo(): JsonObject {
        // A plain GET with the session token in a header, not through the app's own client.
        val request = okhttp3.Request.Builder().url(TestApp.server.baseUrl() + "getMyInfo").header("sessionToken", token).build()
        // use closes the response even if parsing throws.
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("userObject")
        }
    }

    /** The stand-in server's request lines printed while block runs. */
    private fun serverLines(block: () -> Unit): List<String> {
        val out = System.out
        val captured = ByteArrayOutputStream()
        // Every byte goes both to the capture and to the real output, so the log still shows the
        // lines; the true turns on auto-flush.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { captured.write(b); out.write(b) }
        }, true))
        // finally puts System.out back even when block throws.
        try { block() } finally { System.setOut(out) }
        return captured.toString().lines().filter { it.startsWith("[stand-in server]") }
    }

    /** The periodic reminder work now enqueued. */
    private fun reminderWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotifWork").get()
        .singleOrNull { !it.state.isFinished }?.id

    /** Runs the reminder worker as WorkManager's scheduler does. */
    private fun runReminders() {
        // A one-time run of the same worker class, so the test does not wait for the periodic
        // schedule.
        val request = OneTimeWorkRequest.from(NotificationWork::class.java)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // The wait ends only when this request has succeeded.
        TestApp.waitUntil("the reminder worker") { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }
}
