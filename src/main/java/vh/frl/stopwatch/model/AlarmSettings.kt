/*
 * Decides which study reminder, if any, to show, based on the stopwatch state, the current study
 * log and stored timestamps. Start prompts are logged in hourlyNotifiedAtsToStart through
 * notifiedToStart, and stop prompts through notifiedToStop. saveStartedAt and saveStoppedAt keep
 * one start or stop time per day. clear() empties a prompt list when the latest matching daily
 * entry is not from today. The builder-style methods return this so calls can be chained.
 */
package vh.frl.stopwatch.model

import org.joda.time.Duration

import vh.frl.stopwatch.util.JodaTimeMaker
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.asLocalDateTime
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class AlarmSettings {
    enum class Status {
        STUDYING_WITH_NO_BREAK, STUDYING_TOO_LONG, START_OR_OFF, FORGOT_TO_CONTINUE, IGNORE
    }

    /**
     * When set, this replaces the system clock in getCurrentTime, and therefore in
     * shouldNotNotify, notifiedToStart, notifiedToStop, getNowDateTime and getToday.
     */
    private var currentTime: Long? = null

    val hourlyNotifiedAtsToStart = ArrayList<Long>()
    val hourlyNotifiedAtsToStop = ArrayList<Long>()
    val dailyStartedAts = ArrayList<Long>()
    val dailyStoppedAts = ArrayList<Long>()
    companion object {
        // Both ranges are inclusive at each end in shouldNotNotify, so hours 0 through 8 and 23
        // through 24 are quiet.
        val doNotDisturbHoursMorning = DoNotDisturb(0, 8)
        val doNotDisturbHoursEvening = DoNotDisturb(23, 24)
    }

    fun getNotificationStatus(
        status: StopWatchManager.Status,
        studyLog: DataStudyLog
    ) : Status {
        when (status) {
            StopWatchManager.Status.None,
            StopWatchManager.Status.Before -> {
                if (!shouldNotNotify()) return Status.IGNORE

                // With no earlier start prompt, a prompt is due once the current minute of day
                // passes the average daily start minute. For example, starts at 9:00 (540) and
                // 10:00 (600) average to 570, so a prompt is due after 9:30; with no starts at all
                // the threshold is 0.
                val shouldNotifyToStart = if (hourlyNotifiedAtsToStart.isEmpty()) {
                    JodaTimeMaker.dateTimeNow.minuteOfDay > (dailyStartedAts.averageMinute() ?: 0.0)
                } else {
                    hourlyNotifiedAtsToStart.lastOrNull()?.let {
                        Duration(JodaTimeMaker.dateTimeNow.withMillis(it), JodaTimeMaker.dateTimeNow)
                    }?.standardHours ?: 0L > 3
                }
                if (shouldNotifyToStart) return Status.START_OR_OFF
            }
            StopWatchManager.Status.Working -> {
                if (studyLog.takeBreak) return Status.IGNORE
                studyLog.updatedAt?.let { updatedAt ->
                    if (updatedAt.isEmpty()) return@let
                    val diffHours = Duration(updatedAt.asLocalDateTime(), getNowDateTime()).standardHours
                    // Between 0 and 3 hours no alert is sent. Between 4 and 9 hours the result is
                    // STUDYING_WITH_NO_BREAK. More than 9 hours, or a negative difference, gives
                    // STUDYING_TOO_LONG.
                    if (0L > diffHours || 3 < diffHours) {
                        return if (4 > diffHours || 9 < diffHours) Status.STUDYING_TOO_LONG
                        else Status.STUDYING_WITH_NO_BREAK
                    }
                }
            }
            StopWatchManager.Status.Stopped -> {
                if (studyLog.takeBreak) return Status.IGNORE
                studyLog.updatedAt?.let { updatedAt ->
                    val isToday = getToday() == studyLog.studyDate
                    if (updatedAt.isEmpty() || !isToday) return@let
                    // Integer division drops partial hours: for example, 17,999,999 ms gives 4,
                    // which still allows the FORGOT_TO_CONTINUE alert.
                    val studyHours = (studyLog.buffTime / 1000 / 60 / 60)
                    val diffHours = Duration(updatedAt.asLocalDateTime(), getNowDateTime()).standardHours
                    Mylog.e("NotiWork", "updatedAt: $updatedAt, changedHours: $diffHours")
                    if (studyHours < 5 && diffHours > 3) return Status.FORGOT_TO_CONTINUE
                }
            }
            else -> { }
        }

        // Reached by every branch that did not return earlier, including statuses not listed.
        return Status.IGNORE
    }

    // Returns true when the current hour lies outside both do-not-disturb ranges
    fun shouldNotNotify() : Boolean {
        // For example, hour 8 equals the morning end, so it counts as quiet and the method returns
        // false.
        val hourOfDay = JodaTimeMaker.dateTimeNow.withMillis(getCurrentTime()).hourOfDay
        val shouldNotNotify = when {
            doNotDisturbHoursMorning.start <= hourOfDay && doNotDisturbHoursMorning.end >= hourOfDay ||
                    doNotDisturbHoursEvening.start <= hourOfDay &&
                            doNotDisturbHoursEvening.end >= hourOfDay -> {
                false
            }
            else -> true
        }
        return shouldNotNotify
    }

    fun notifiedToStart(): AlarmSettings {
        hourlyNotifiedAtsToStart.add(getCurrentTime())

        return this
    }

    fun notifiedToStop(): AlarmSettings {
        hourlyNotifiedAtsToStop.add(getCurrentTime())
        return this
    }

    fun clear() {
        dailyStartedAts.lastOrNull()?.let {
            // The start-prompt log resets only when the latest daily start is from an earlier day;
            // an empty daily list leaves it unchanged.
            if (getToday() != JodaTimeMaker.getDate(JodaTimeMaker.dateTimeNow.withMillis(it))) {
                hourlyNotifiedAtsToStart.clear()
            }
        }
        dailyStoppedAts.lastOrNull()?.let {
            if (getToday() != JodaTimeMaker.getDate(JodaTimeMaker.dateTimeNow.withMillis(it))) {
                hourlyNotifiedAtsToStop.clear()
            }
        }
    }

    fun saveStartedAt(time: Long): AlarmSettings {
        // Records at most one time per day: it adds when the list is empty or when the latest
        // entry is from another day. Same-day calls are dropped.
        dailyStartedAts.lastOrNull()?.let {
            if (getToday() != JodaTimeMaker.getDate(JodaTimeMaker.dateTimeNow.withMillis(it))) {
                // The trim runs before the add, so the list can grow to 31 entries: 31 drop to 30,
                // then back to 31.
                if (dailyStartedAts.size > 30) dailyStartedAts.removeFirst()
                dailyStartedAts.add(time)
            }
        } ?: dailyStartedAts.add(time)

        return this
    }

    /**
     * Follows the same once-per-day rule and 31-entry limit as saveStartedAt, applied to stop
     * times.
     */
    fun saveStoppedAt(time: Long): AlarmSettings {
        dailyStoppedAts.lastOrNull()?.let {
            if (getToday() != JodaTimeMaker.getDate(JodaTimeMaker.dateTimeNow.withMillis(it))) {
                if (dailyStoppedAts.size > 30) dailyStoppedAts.removeFirst()
                dailyStoppedAts.add(time)
            }
        } ?: dailyStoppedAts.add(time)

        return this
    }

    fun manipulateCurrentTimeForTesting(time: Long) {
        currentTime = time
    }

    fun getNowDateTime() = JodaTimeMaker.dateTimeNow.withMillis(getCurrentTime())
    fun getToday() = JodaTimeMaker.getDate(getNowDateTime())
    fun getCurrentTime() = currentTime ?: System.currentTimeMillis()

    override fun toString(): String {
        return "hourlyNotifiedAtsForStudying: $hourlyNotifiedAtsToStart" +
                "\nhourlyNotifiedAtsForIdle: $hourlyNotifiedAtsToStop" +
                "\ndailyStartedAts: $dailyStartedAts" +
                "\ndailyStoppedAts: $dailyStoppedAts" +
                "\n"
    }
}

/**
 * Averages the minute of day of each timestamp, ignoring the date; an empty list gives null.
 */
fun ArrayList<Long>.averageMinute() : Double? {
    if (isEmpty()) return null
    val minutes = arrayListOf<Int>()
    forEach {
        minutes.add(JodaTimeMaker.dateTimeNow.withMillis(it).minuteOfDay)
    }

    return minutes.average()
}

/**
 * Returns true only when an average exists and is earlier than the current minute of day.
 */
fun ArrayList<Long>.isLate() =
    listOf(averageMinute())
        .any { it != null && it < JodaTimeMaker.dateTimeNow.minuteOfDay }
