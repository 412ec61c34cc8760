/*
 * Robolectric tests for the study statistics screens and for the week and achievement rules behind
 * them. The end-to-end tests create accounts through TestApp, set stopwatch state on the server
 * with stopWatchOnServer, log in with home, then drive the UI with clicks and toolbar selections
 * through select. Network work and timers finish asynchronously, so each step polls with
 * TestApp.waitUntil or layout before asserting, and myLogs checks the server's copy of the logs.
 * The rule tests skip the server: they build DataStudyLog values with log, feed them to
 * StudyRoomStatisticsViewModel through the fake source from serving, and inspect the week rows it
 * builds.
 */
package vh.frl.stopwatch

import android.content.Context
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.model.DataWeeklyStudyLog
import vh.frl.stopwatch.model.DataWeeklyStudyLogList
import vh.frl.stopwatch.model.RDataWeeklyStudyLogList
import vh.frl.stopwatch.model.VHUser
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.study.StatisticsEditFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsAdapter
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsViewModel
import vh.frl.stopwatch.util.Utils
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

/** The statistics jobs (J22, J23) and the week and achievement rules they rest on. */
class StatisticsJobsTest : AppTestCase() {

    /**
     * A getter rather than a stored value, so each use reads the application context of the test
     * that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<StudyMateApplication>()
    /**
     * Reads the session token saved by the last login; the !! throws if nobody has logged in yet,
     * so myLogs only works after home or another login.
     */
    private val token get() = app.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("PREF_sessionToken", null)!!

    /**
     * The seven day columns of a statistics row, in the order they are drawn. With a Sunday start
     * a day goes at dayOfWeek.value % 7 (Sunday 7 gives 0, Monday 1 gives 1); with a Monday start
     * it goes at value - 1.
     */
    private val columns = listOf(
        R.id.fragmentStudyRoomStatisticsListRow_TextView_sunday, R.id.fragmentStudyRoomStatisticsListRow_TextView_monday,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_tuesday, R.id.fragmentStudyRoomStatisticsListRow_TextView_wednesday,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_thursday, R.id.fragmentStudyRoomStatisticsListRow_TextView_friday,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_saturday)
    /**
     * Per-day break icons, in the same order as columns.
     */
    private val breakIcons = listOf(R.id.ivBreakSunday, R.id.ivBreakMonday, R.id.ivBreakTuesday, R.id.ivBreakWednesday,
        R.id.ivBreakThursday, R.id.ivBreakFriday, R.id.ivBreakSaturday)

    @Test
    fun myStatisticsShowTheWeekOfMyStopwatchLogAndFollowTheMenu() {
        // The nickname is later checked as the row title.
        val email = TestApp.newAccount(nickName = "Yuna")
        // another device left an hour banked and the clock running for two minutes
        stopWatchOnServer(TestApp.login(email), 1, "startTime" to "${System.currentTimeMillis() - 120_000}", "buffTime" to "3600000")
        // Opening the app on this device picks up the running clock set on the server above.
        val (activity, home) = home(email)
        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_pause).performClick()
        // A startTime of 0 is what the test takes as paused; it polls the server because the pause
        // reaches it asynchronously.
        TestApp.waitUntil("the paused log") { myLogs().single().get("startTime").asLong == 0L }
        home.requireView().findViewById<View>(R.id.v_break).performClick()
        TestApp.waitUntil("the day off") { myLogs().single().get("takeBreak").asBoolean }
        // Closes the dialog left open after the day off, so the next taps reach the screen.
        ShadowDialog.getLatestDialog().dismiss()
        val log = myLogs().single()
        val studied = log.get("buffTime").asLong
        // Integer percent of target, truncated: for example 3,720,000 ms studied over a 28,800,000
        // ms target gives 12.
        val rate = (studied * 100 / log.get("targetTime").asLong).toInt()
        // BASIC_ISO_DATE parses a yyyyMMdd value such as 20240608.
        val day = LocalDate.parse(log.get("studyDate").asString, DateTimeFormatter.BASIC_ISO_DATE).dayOfWeek.value // 1 Monday .. 7 Sunday

        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_myStatistics).performClick()
        val statistics = TestApp.waitForScreen<StudyRoomStatisticsFragment>(activity)
        val list = statistics.requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
        TestApp.waitUntil("my week") { list.adapter?.count == 1 }
        var row = row(list, 0)
        assertEquals("Sun", statistics.requireView().findViewById<TextView>(R.id.textView_sunday).text)
        assertEquals("Yuna", row.text(R.id.fragmentStudyRoomStatisticsListRow_TextView_title))
        // Only the log's own day shows a time; the other six columns show a dash.
        assertEquals((0..6).map { if (it == day % 7) Utils.convertTargetTime(studied) else "-" }, columns.map { row.text(it) })
        assertEquals(View.VISIBLE, row.findViewById<ImageView>(breakIcons[day % 7]).visibility)
        assertEquals("Days off: 1", row.text(R.id.fragmentStudyRoomStatisticsListRow_TextView_breakDays))
        assertEquals(Utils.convertTargetTime(studied), row.text(R.id.fragmentStudyRoomStatisticsListRow_TextView_totalStudyTime))
        // The expected average and rate divide by six, not seven, in a week with one day off. For
        // example, a rate of 12 is expected as "2%".
        assertEquals(Utils.convertTargetTime(studied / 6), row.text(R.id.fragmentStudyRoomStatisticsListRow_TextView_averageWeekly))
        assertEquals("${rate / 6}%", row.text(R.id.fragmentStudyRoomStatisticsListRow_TextView_achievementRate))
        // The default view hides the per-day target and rate box.
        assertEquals(View.GONE, row.findViewById<View>(R.id.fragmentStudyRoomStatisticsListRow_LinearLayout_extraInfoBox).visibility)

        // summary to detail: the day's target and rate show under the day
        select(activity, menuItem(activity, R.id.menuStudyRoomStatistics_summary))
        // The row is built again because the adapter's output changes after the menu selection.
        row = row(list, 0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.fragmentStudyRoomStatisticsListRow_LinearLayout_extraInfoBox).visibility)
        // rates lists each day's rate field in the same order as columns.
        assertEquals("$rate%", row.text(rates[day % 7]))
        // Selecting the other item hides the box again, so the two items toggle the same row part.
        select(activity, menuItem(activity, R.id.menuStudyRoomStatistics_detail))
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.fragmentStudyRoomStatisticsListRow_LinearLayout_extraInfoBox).visibility)

        // the week starts on Monday from now on: headers, columns and the stored choice follow
        select(activity, menuItem(activity, R.id.menuStudyRoomStatistics_sunday))
        // The count read is wrapped so that a read that throws while the list reloads counts as
        // not yet done instead of failing the wait.
        TestApp.waitUntil("the week from Monday") { runCatching { list.adapter?.count }.getOrNull() == 1 }
        // The first and last header cells keep their ids but now read Monday and Sunday.
        assertEquals("Mon", statistics.requireView().findViewById<TextView>(R.id.textView_sunday).text)
        assertEquals("Sun", statistics.requireView().findViewById<TextView>(R.id.textView_saturday).text)
        // mondayStart 2 is the Monday start saved on the local user; the rule tests use 1 for a
        // Sunday start.
        assertEquals(2, LocalAccountRepository(app).loginUser!!.user.mondayStart)
        // With a Monday start the day's column moves from value % 7 to value - 1.
        assertEquals(Utils.convertTargetTime(studied), row(list, 0).text(columns[day - 1]))
    }

    @Test
    fun leavingMyStatisticsRightAfterATapOrAScrollIsSafe() {
        val email = TestApp.newAccount()
        // A stopped log with an hour banked, so the statistics list has one row.
        stopWatchOnServer(TestApp.login(email), 2, "startTime" to "0", "buffTime" to "3600000")
        val (activity, home) = home(email)
        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_myStatistics).performClick()
        val statistics = TestApp.waitForScreen<StudyRoomStatisticsFragment>(activity)
        val list = statistics.requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
        TestApp.waitUntil("my week") { list.adapter?.count == 1 }
        // Called only to wait until the statistics menu is built before the row is tapped.
        menuItem(activity, R.id.menuStudyRoomStatistics_summary)
        // a tap on the row scrolls to it 500 ms later, a scroll relabels the header 50 ms later; back before either
        list.wrappedList.performItemClick(row(list, 0), 0, 0)
        // A fixed measure and layout pass gives the list a size, so the tap and scroll paths have
        // rows to work on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        activity.onBackPressed()
        TestApp.waitForScreen<StopWatchFragment>(activity)
        // Real time past the 500 ms delay; layout then runs the delayed posts on the main looper
        // after the screen is gone.
        Thread.sleep(600)
        layout()
        // The fragment's view is destroyed; reaching this line without a crash from the delayed
        // work is what the test proves.
        assertEquals(null, statistics.view)
    }

    @Test
    fun statisticsOpenedWithNoLoginUserEndTheirProgressAndSayTheLoadFailed() {
        // Stops on the login screen, so there is no logged-in user when the statistics screen
        // opens.
        val activity = TestApp.start().get()
        TestApp.waitForScreen<LoginFragment>(activity)
        // Opens the screen directly, since the home buttons cannot be reached without a login.
        activity.changeFragment(StudyRoomStatisticsFragment())
        TestApp.waitUntil("the answer") { TestApp.dialogMessage() != null }
        assertEquals(activity.getString(R.string.task_failed), TestApp.dialogMessage())
        // The progress bar has to be hidden even though the load failed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun aRowReusedForAWeekWithoutADayOffHidesTheBreakIcon() {
        val activity = TestApp.start().get()
        // Map keys are Calendar day constants (MONDAY is 2), the same keys the adapter reads.
        fun week(day: Int, off: Boolean) = DataWeeklyStudyLog().apply {
            studyLogMap[day] = DataStudyLog().apply { dayOfWeek = day; takeBreak = off }
        }
        val weeks = DataWeeklyStudyLogList().apply {
            arrDataWeelkyStudyLog.add(week(Calendar.MONDAY, true))
            arrDataWeelkyStudyLog.add(week(Calendar.TUESDAY, false))
        }
        // The third argument is left false, as it is in this test only.
        val adapter = StudyRoomStatisticsAdapter(activity, weeks, false)
        val row = adapter.getView(0, null, FrameLayout(activity))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivBreakMonday).visibility)
        // Passing the row from position 0 as the recycled view: the Tuesday-only week must reset
        // the Monday icon it inherited.
        assertEquals(View.GONE, adapter.getView(1, row, FrameLayout(activity)).findViewById<View>(R.id.ivBreakMonday).visibility)
    }

    @Test
    fun aRoomsStatisticsShowARowPerMemberAndLoadMoreAtTheListEnd() {
        val ownerEmail = TestApp.newAccount(nickName = "Owner")
        val title = "Room ${System.nanoTime()}"
        // maxMember 40 leaves room for the owner and the 30 members.
        val created = TestApp.call("v1/createStudyRoom", TestApp.login(ownerEmail), FormBody.Builder()
            .add("privateStudyRoom", "false").add("title", title).add("maxMember", "40").add("notice", "").build())
        // The test treats code 1 as success and prints the response on failure.
        assertEquals(created.toString(), 1, created.get("code").asInt)
        // 30 members with a log each, and the owner's: more than one page of logs
        val members = (1..30).map { i ->
            val member = TestApp.login(TestApp.newAccount(nickName = "Member$i"))
            TestApp.call("v1/joinStudyRoom", member, FormBody.Builder().add("title", title).add("privateStudyRoom", "false").build())
            // Each member banks a different number of minutes (i * 60,000 ms), so their logs
            // differ.
            stopWatchOnServer(member, 2, "startTime" to "0", "buffTime" to "${i * 60_000L}")
            "Member$i"
        }
        val (activity, home) = home(ownerEmail)
        // The owner's clock keeps running, so the owner's row shows "studying".
        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_start).performClick()
        TestApp.waitUntil("the owner's log") { myLogs().isNotEmpty() }

        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_studyRoom).performClick()
        val rooms = TestApp.waitForScreen<StudyRoomListFragment>(activity)
        val roomList = rooms.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Elvis binds tighter than >, so this reads (itemCount ?: 0) > 0.
        TestApp.waitUntil("my room") { roomList.adapter?.itemCount ?: 0 > 0 }
        // Lays out the RecyclerView so that getChildAt(0) has a child to click.
        layout()
        roomList.getChildAt(0).performClick()
        TestApp.waitForScreen<StudyRoomDetailFragment>(activity)
        select(activity, menuItem(activity, R.id.menuStudyRoom_statistics))
        val statistics = TestApp.waitForScreen<StudyRoomStatisticsFragment>(activity)
        val list = statistics.requireView().findViewById<StickyListHeadersListView>(R.id.stickyListHeadersListView)
        TestApp.waitUntil("the first page") { list.adapter?.count ?: 0 > 0 }
        // 31 logs exist but the first page gives 30 rows, which shows the list is paged.
        assertEquals(30, list.adapter.count)
        // the week starts on Monday from now on: the first page loads anew, still with one loading row at its end
        select(activity, menuItem(activity, R.id.menuStudyRoomStatistics_sunday))
        TestApp.waitUntil("the week from Monday") { runCatching { list.adapter?.count }.getOrNull() == 30 }
        // The loading row is a list footer, not an adapter item.
        assertEquals(1, list.wrappedList.footerViewsCount)

        // scrolled to the end, where the loading row shows
        list.wrappedList.setSelection(list.count - 1)
        // Scrolling to the last position reaches the footer, which loads the next page; layout
        // waits for the 31st row.
        layout { list.adapter.count == 31 }
        val names = (0 until 31).map { row(list, it).text(R.id.fragmentStudyRoomStatisticsListRow_TextView_title) }
        // The page order is not fixed, so the names are compared as sorted lists.
        assertEquals((members + "Owner").sorted(), names.sorted())
        val owner = row(list, names.indexOf("Owner"))
        // A running log shows "studying" in its day column instead of a time.
        assertTrue(columns.map { owner.text(it) }.contains("studying"))
    }

    @Test
    fun statisticsEditListsMyLogsAfterTheRewardedAdAndDeletesOneAfterAsking() {
        val email = TestApp.newAccount()
        val other = TestApp.login(email)
        // two study days: the same moment is a day apart at the two ends of the date line
        stopWatchOnServer(other, 2, "startTime" to "0", "buffTime" to "3600000", zone = "Pacific/Kiritimati")
        stopWatchOnServer(other, 2, "startTime" to "0", "buffTime" to "7200000", zone = "Pacific/Pago_Pago")
        val (activity, home) = home(email)
        // Both logs are on the server before the statistics open.
        assertEquals(2, myLogs().size)

        home.requireView().findViewById<MaterialButton>(R.id.imageButtonIconText_myStatistics).performClick()
        val statistics = TestApp.waitForScreen<StudyRoomStatisticsFragment>(activity)
        val edit = statistics.requireView().findViewById<View>(R.id.v_edit)
        // The edit entry shows only after frames and timers run, so the test lays out until it is
        // visible before tapping the button.
        layout { edit.visibility == View.VISIBLE }
        statistics.requireView().findViewById<View>(R.id.fab_edit).performClick()
        val editor = TestApp.waitForScreen<StatisticsEditFragment>(activity)
        val rows = editor.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the adapter count and the bound children, because getChildAt needs the
        // views laid out.
        layout { rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
        val times = (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTime).text.toString() }
        // The order of the rows is not fixed, so times keeps the on-screen order and only the
        // comparison is sorted.
        assertEquals(listOf("1:00.00", "2:00.00"), times.sorted())

        rows.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        // The confirmation text names the time of the row being deleted.
        assertTrue(TestApp.dialogMessage()!!.contains(times[0]))
        // button1 is the platform's positive button, so this confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        layout { rows.adapter!!.itemCount == 1 }
        // The delete reached the server, not only the list.
        assertEquals(1, myLogs().size)
        layout { rows.childCount == 1 }
        // The remaining row is the one that was not deleted.
        assertEquals(times[1], rows.getChildAt(0).findViewById<TextView>(R.id.tvTime).text.toString())

        // pulled down once, then again after another device set the day left to three hours: the row shows it
        val refresh = editor.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        TestApp.swipe(refresh)
        // The first refresh has to finish before the server changes, so that the second pull is
        // what picks the change up.
        layout { !refresh.isRefreshing }
        val left = myLogs().single()
        // Sending the same _id and studyDate updates the remaining log to three hours instead of
        // adding a new one.
        stopWatchOnServer(other, 2, "_id" to left.get("_id").asString, "studyDate" to left.get("studyDate").asString,
            "startTime" to "0", "buffTime" to "10800000")
        TestApp.swipe(refresh)
        // getChildAt may return null while the list rebinds, hence the safe calls inside the poll.
        layout { rows.getChildAt(0)?.findViewById<TextView>(R.id.tvTime)?.text.toString() == "3:00.00" }
        // Still one row: the refresh replaced the log in place.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun weeksStartOnSundayOrMondayAndADayAcrossMidnightStaysOnItsStudyDate() {
        // Sat 2024-06-08 23:30 to Sun 00:30 counts on Saturday; then Sun 9th, Mon 10th and Sun 16th
        val logs = listOf(log(20240608, buff = 3_600_000, start = 0), log(20240609), log(20240610), log(20240616))
        // mondayStart 1 is a Sunday start. Weeks run Sun 2–Sat 8, Sun 9–Sat 15 and Sun 16–Sat 22.
        val sunday = weeks(logs, mondayStart = 1)
        // Weeks come back newest first, hence the reversal of the oldest-first list.
        assertEquals(listOf(listOf(20240608), listOf(20240609, 20240610), listOf(20240616)).reversed(), sunday.map { it.dates() })
        // The Saturday log is keyed by the day of its studyDate, whatever its clock times.
        assertEquals(Calendar.SATURDAY, sunday.last().studyLogMap.keys.single())
        val monday = weeks(logs, mondayStart = 2)
        // With a Monday start, Sat 8 and Sun 9 close the week of Mon 3, while Mon 10 and Sun 16
        // share the next week.
        assertEquals(listOf(listOf(20240608, 20240609), listOf(20240610, 20240616)).reversed(), monday.map { it.dates() })
        // the week of New Year's Day is one week, newest first
        val newYear = weeks(listOf(log(20241231), log(20250102), log(20241227)), mondayStart = 1)
        // Tue 31 Dec and Thu 2 Jan fall in the Sunday week of 29 Dec to 4 Jan; Fri 27 Dec is in
        // the week before.
        assertEquals(listOf(listOf(20241231, 20250102), listOf(20241227)), newYear.map { it.dates() })
        // The newer week must have the larger weekOfYear even across the year boundary.
        assertTrue(newYear[0].weekOfYear > newYear[1].weekOfYear)
    }

    @Test
    fun theAchievementRateIsTheStudyTimeOverTheTargetAndARunningDayHasNone() {
        // Targets come from log, which uses 8 hours. The Wednesday log has a nonzero startTime, so
        // it counts as running.
        val days = weeks(listOf(log(20240610, buff = 2 * 3600_000L), log(20240611, buff = 9 * 3600_000L),
            log(20240612, buff = 4 * 3600_000L, start = System.currentTimeMillis())), mondayStart = 1).single().studyLogMap
        // 2 h over 8 h gives 25.
        assertEquals(25, days[Calendar.MONDAY]!!.achievementRate)
        assertEquals("02:00", days[Calendar.MONDAY]!!.studyTimeView)
        assertEquals("08:00", days[Calendar.MONDAY]!!.targetTimeView)
        // 9 h over 8 h is 112.5, truncated to 112; rates above 100 are not capped.
        assertEquals(112, days[Calendar.TUESDAY]!!.achievementRate)
        assertEquals("studying", days[Calendar.WEDNESDAY]!!.studyTimeView)
        // A running day shows "studying" and gets no rate.
        assertEquals(0, days[Calendar.WEDNESDAY]!!.achievementRate)
    }

    @Test
    fun aRoomWithMembersButNoLogsYetLoadsItsMembers() {
        val page = RDataWeeklyStudyLogList().apply {
            // Members come only from userList, since studyLogList is empty.
            code = 1; studyLogList = arrayListOf(); userList = arrayListOf(VHUser().apply { objectId = "u1"; name = "Mina" })
        }
        val viewModel = StudyRoomStatisticsViewModel(app, serving(page), LocalAccountRepository(app))
        // Arguments as in weeks, except that a room id is given.
        viewModel.getWeeklyLogList(true, 1, "room1")
        TestApp.waitUntil("the answer") { viewModel.resultEvent.value != null }
        // getContentIfNotHandled takes the event once, so the result can be read only here.
        val result = viewModel.resultEvent.value!!.getContentIfNotHandled() as StudyRoomStatisticsViewModel.Command.Result
        assertEquals(listOf("Mina"), result.dataWeeklyStudyLogList.arrMember.map { it.user.name })
    }

    // ---- helpers ----

    private val rates = listOf(
        R.id.fragmentStudyRoomStatisticsListRow_TextView_sunday3, R.id.fragmentStudyRoomStatisticsListRow_TextView_monday3,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_tuesday3, R.id.fragmentStudyRoomStatisticsListRow_TextView_wednesday3,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_thursday3, R.id.fragmentStudyRoomStatisticsListRow_TextView_friday3,
        R.id.fragmentStudyRoomStatisticsListRow_TextView_saturday3)

    /**
     * Builds a log for user u1, the user in the fake page's user list, with an 8-hour target.
     * createdAt is UTC midnight of the study date.
     */
    private fun log(date: Int, buff: Long = 3_600_000, start: Long = 0) = DataStudyLog().apply {
        objectId = "log$date"; userId = "u1"; studyDate = date; buffTime = buff; startTime = start; targetTime = 8 * 3600_000L
        createdAt = "${date}T00:00:00.000Z"
    }

    /**
     * Sorted, so the assertions do not depend on the map's order.
     */
    private fun DataWeeklyStudyLog.dates() = studyLogMap.values.map { it.studyDate }.sorted()

    /** The week rows the statistics view model builds from one page of logs. */
    private fun weeks(logs: List<DataStudyLog>, mondayStart: Int): List<DataWeeklyStudyLog> {
        val page = RDataWeeklyStudyLogList().apply {
            code = 1; studyLogList = ArrayList(logs); userList = arrayListOf(VHUser().apply { objectId = "u1"; name = "Mina" })
        }
        val viewModel = StudyRoomStatisticsViewModel(app, serving(page), LocalAccountRepository(app))
        // A null room asks for the page without a room id, as the user's own statistics.
        viewModel.getWeeklyLogList(true, mondayStart, null)
        // Polls until the view model has grouped the page, then returns its live list.
        TestApp.waitUntil("the weeks") { viewModel.dataWeeklyStudyLogList.arrDataWeelkyStudyLog.isNotEmpty() }
        return viewModel.dataWeeklyStudyLogList.arrDataWeelkyStudyLog
    }

    /** A server that answers each weekly log request with the page. */
    private fun serving(page: RDataWeeklyStudyLogList) = TestApp.answering<StudyDataSource> { method, _ ->
        if (method.name == "getWeeklyLogList") page else throw UnsupportedOperationException(method.name)
    }

    /** Logs in on the login screen and returns the stopwatch home. */
    private fun home(email: String): Pair<MainActivity, StopWatchFragment> {
        // Blocks until the login finishes, then waits for the stopwatch home.
        val activity = TestApp.startAndLogIn(email).get()
        return activity to TestApp.waitForScreen(activity)
    }

    /** A row as the list draws it. */
    private fun row(list: StickyListHeadersListView, position: Int): View =
        list.adapter.getView(position, null, list.wrappedList)

    /**
     * Reads a TextView inside this view as a String, so it can be compared with string values.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The toolbar menu is filled only after the screen sets up its options, so the lookup waits
     * until the item exists and is visible.
     */
    private fun menuItem(activity: MainActivity, id: Int): MenuItem {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        TestApp.waitUntil("menu item") { toolbar.menu.findItem(id)?.isVisible == true }
        return toolbar.menu.findItem(id)
    }

    /** A tap on a toolbar item: the activity hands it to the fragments' option menus. */
    private fun select(activity: MainActivity, item: MenuItem) = activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)

    /** Lets frames (layout, scrolling) and the screens' one-second timers run until condition holds. */
    private fun layout(condition: () -> Boolean = { true }) {
        // Gives up after 20 seconds of real time.
        val end = System.currentTimeMillis() + 20_000
        do {
            // Advances the main looper's clock by 100 ms per pass, so posted delays and one-second
            // timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The condition is checked only after the first idle, so even the default { true }
            // runs one pass of frames.
            if (condition()) return
            // A short real sleep lets background network threads make progress between passes.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw IllegalStateException("timed out waiting")
    }

    /**
     * Posts the stopwatch state to useStopWatch as the given user. The time zone defaults to the
     * device's, and callers can override it to change which day the server records.
     */
    private fun stopWatchOnServer(token: String, type: Int, vararg fields: Pair<String, String>,
                                  zone: String = TimeZone.getDefault().id): JsonObject {
        // Fixed fields go first, then any caller fields such as startTime, buffTime, _id or
        // studyDate.
        val form = FormBody.Builder().add("stopWatchType", "$type").add("timeZoneID", zone)
        fields.forEach { form.add(it.first, it.second) }
        // Fails at once, showing the server's reply, if the code is not 1.
        return TestApp.call("useStopWatch", token, form.build()).also { assertEquals(it.toString(), 1, it.get("code").asInt) }
    }

    /**
     * Reads the logged-in user's logs straight from the server with a Sunday start, so tests can
     * check what the UI changed.
     */
    private fun myLogs(): List<JsonObject> =
        TestApp.call("getWeeklyLogList", token, FormBody.Builder().add("mondayStart", "1").build())
            .getAsJsonArray("studyLogList").map { it.asJsonObject }
}
