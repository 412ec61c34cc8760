/*
 * Decides in the background whether a logged-in user should get a study reminder, and posts at
 * most one alarm each run. doWork returns success at once when no account is logged in; otherwise
 * checkNotifications reads the stored alarm settings and derives a notification status from the
 * stopwatch status and the study log. The status chooses the title and message of the alarm, and
 * the alarm settings are written back to storage several times along the way. doWork reports
 * success on every path.
 */
package vh.frl.stopwatch.data.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlin.random.Random

import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.TimeSaverDataSource
import vh.frl.stopwatch.di.work.ChildWorkerFactory
import vh.frl.stopwatch.model.AlarmSettings
import vh.frl.stopwatch.util.AlarmUtil
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class NotificationWork(
        val appContext: Context,
        val params: WorkerParameters,
        val localAccountRepo: LocalAccountDataSource,
        val timeSaver: TimeSaverDataSource
) : CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "NotifWork"
    }

    interface Factory : ChildWorkerFactory

    /**
     * Logged-out users are skipped, yet the result is still success, so the run never counts as
     * failed.
     */
    override suspend fun doWork(): Result {
        Mylog.e("NotiWork", "NotiWork.doWork")
        if (! localAccountRepo.isLogin) {
            return Result.success()
        }

        checkNotifications()

        return Result.success()
    }

    /**
     * Settings are read, cleared and saved before the status is computed, so getNotificationStatus
     * works on the cleared object and not on the values just read.
     */
    fun checkNotifications() {
        val settings = SWUserDataJSONUtil().getAlarmSettings(appContext)
        settings.clear()
        SWUserDataJSONUtil().setAlarmSettings(appContext, settings)

        var curStatus = timeSaver.getStopWatch().status
        val studyLog = timeSaver.getStudyLog()
        // A finished study log overrides the stopwatch: with studyDone true, any stopwatch status
        // is treated as Done.
        if (studyLog.studyDone) {
            curStatus = StopWatchManager.Status.Done
        }
        val notiStatus = settings.getNotificationStatus(curStatus, studyLog)
        Mylog.e("NotifWork", "NotiWork.notiStatus: ${notiStatus.name}")

        // Each alarm branch marks the alarm as sent on the settings and stores them. START_OR_OFF
        // and FORGOT_TO_CONTINUE record notifiedToStart, and the two studying cases record
        // notifiedToStop. Every other status sends nothing.
        when (notiStatus) {
            AlarmSettings.Status.START_OR_OFF -> {
                // Each run picks one of the two start-or-off messages at random, with equal odds,
                // so repeated reminders can differ.
                AlarmUtil.sendAlarm(appContext,
                        appContext.getString(R.string.title_start_or_off),
                        appContext.getString(
                                if (Random.nextBoolean())
                                    R.string.message_start_or_off_1
                                else
                                    R.string.message_start_or_off_2))

                SWUserDataJSONUtil().setAlarmSettings(
                        appContext, settings.notifiedToStart())
            }

            AlarmSettings.Status.FORGOT_TO_CONTINUE -> {
                AlarmUtil.sendAlarm(appContext,
                        appContext.getString(R.string.title_forgot_to_continue),
                        appContext.getString(R.string.message_forgot_to_continue))

                SWUserDataJSONUtil().setAlarmSettings(
                        appContext, settings.notifiedToStart())
            }

            AlarmSettings.Status.STUDYING_WITH_NO_BREAK -> {
                AlarmUtil.sendAlarm(appContext,
                        appContext.getString((R.string.title_studying_with_no_break)),
                        appContext.getString(R.string.message_studying_with_no_break))

                SWUserDataJSONUtil().setAlarmSettings(
                        appContext, settings.notifiedToStop())
            }

            AlarmSettings.Status.STUDYING_TOO_LONG -> {
                AlarmUtil.sendAlarm(appContext,
                        appContext.getString(R.string.title_studying_too_long),
                        appContext.getString(R.string.message_studying_too_long))

                SWUserDataJSONUtil().setAlarmSettings(
                        appContext, settings.notifiedToStop())
            }

            else -> {}
        }

        // Runs for every status, including those that send nothing, and stores the settings object
        // once more after any write made in a branch.
        SWUserDataJSONUtil().setAlarmSettings(appContext, settings)
    }
}
