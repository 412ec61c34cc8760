/*
 * Keeps the current study session and stopwatch state in one private SharedPreferences file, and
 * turns stored yyyyMMdd-style integer dates into display strings. Each store method opens the same
 * file, writes its keys in one editor and calls commit(), which writes synchronously, so a later
 * getter sees the new values. storeStudyLog and storeStopWatchData share the start time, buffered
 * time and objectId keys, so whichever runs last decides those values. getStopWatch reads keys
 * written by either method. The two convertStudyDate overloads parse dates the same way, but only
 * the one-argument form labels recent days relatively.
 */
package vh.frl.stopwatch.data.repo

import android.content.Context

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

/**
 * localAccountDataSource is read only by getStopWatch, to choose the autoDone flag.
 */
class TimeSaverRepository(val context: Context, val localAccountDataSource: LocalAccountDataSource) :
    TimeSaverDataSource {

    /**
     * Writes every persisted study-log field in one commit. The time zone fields are not stored,
     * because getStudyLog fills them from the device when it reads.
     */
    override fun storeStudyLog(studyLog: DataStudyLog) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putString(TimeSaver.PREF_objectId, studyLog.objectId)
            putInt(TimeSaver.PREF_studyDate, studyLog.studyDate)
            putLong(TimeSaver.PREF_startTime, studyLog.startTime)
            putLong(TimeSaver.PREF_buffTime, studyLog.buffTime)
            putBoolean(TimeSaver.PREF_takeBreak, studyLog.takeBreak)
            putBoolean(TimeSaver.PREF_studyDone, studyLog.studyDone)
            putLong(TimeSaver.PREF_targetTime, studyLog.targetTime)
            putString(TimeSaver.PREF_createdAt, studyLog.createdAt)
            putString(TimeSaver.PREF_updatedAt, studyLog.updatedAt)
        }.commit()
    }

    /**
     * Rebuilds a DataStudyLog from the file. A missing key gives a null string, 0 for numbers or
     * false for flags.
     */
    override fun getStudyLog(): DataStudyLog {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).let { preferences ->
            val studyLog = DataStudyLog()
            studyLog.objectId = preferences.getString(TimeSaver.PREF_objectId, null)
            studyLog.studyDate = preferences.getInt(TimeSaver.PREF_studyDate, 0)
            studyLog.startTime = preferences.getLong(TimeSaver.PREF_startTime, 0L)
            studyLog.buffTime = preferences.getLong(TimeSaver.PREF_buffTime, 0L)
            studyLog.takeBreak = preferences.getBoolean(TimeSaver.PREF_takeBreak, false)
            studyLog.studyDone = preferences.getBoolean(TimeSaver.PREF_studyDone, false)
            // The time zone fields describe the device at read time, not when the log was stored.
            // rawOffset leaves out any daylight-saving shift.
            studyLog.timeZoneOffSet = TimeZone.getDefault().rawOffset
            studyLog.timeZoneID = TimeZone.getDefault().id
            studyLog.targetTime = preferences.getLong(TimeSaver.PREF_targetTime, 0L)
            studyLog.createdAt = preferences.getString(TimeSaver.PREF_createdAt, null)
            studyLog.updatedAt = preferences.getString(TimeSaver.PREF_updatedAt, null)
            return studyLog
        }
    }

    /**
     * Writes only start time, buffered time and objectId. studyDone and studyDate keep whatever
     * storeStudyLog or storeCurrentStudyDate last wrote, and getStopWatch reads them back.
     */
    override fun storeStopWatchData(stopWatchManager: StopWatchManager) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putLong(TimeSaver.PREF_startTime, stopWatchManager.startTime)
            putLong(TimeSaver.PREF_buffTime, stopWatchManager.buffTime)
            putString(TimeSaver.PREF_objectId, stopWatchManager.objectId)
        }.commit()
    }

    override fun getStopWatch(): StopWatchManager {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).let { preferences ->
            val stopWatchManager = StopWatchManager()
            stopWatchManager.startTime = preferences.getLong(TimeSaver.PREF_startTime, 0)
            stopWatchManager.buffTime = preferences.getLong(TimeSaver.PREF_buffTime, 0)
            stopWatchManager.objectId = preferences.getString(TimeSaver.PREF_objectId, null)
            stopWatchManager.studyDone = preferences.getBoolean(TimeSaver.PREF_studyDone, false)
            stopWatchManager.studyDate = preferences.getInt(TimeSaver.PREF_studyDate, 0)
            val loginUser = localAccountDataSource.loginUser
            val user = loginUser?.user
            // With no logged-in user, or no user object inside it, autoDone defaults to true.
            // Otherwise it takes the user's own setting.
            stopWatchManager.autoDone = if (loginUser == null || user == null) true else user.autoDone
            return@let stopWatchManager
        }
    }

    /**
     * The flag is stored under the takeBreak key, so the takeBreak property below returns it.
     */
    override fun storeOffStudyMode(offLineMode: Boolean) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putBoolean(TimeSaver.PREF_takeBreak, offLineMode)
        }.commit()
    }

    override val takeBreak: Boolean get() {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE)
            .getBoolean(TimeSaver.PREF_takeBreak, false)
    }

    override fun storeBurningMode(burningMode: Boolean) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putBoolean(TimeSaver.PREF_BURNING_MODE, burningMode)
        }.commit()
    }

    override val burningMode: Boolean get() {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE)
            .getBoolean(TimeSaver.PREF_BURNING_MODE, false)
    }

    override fun storeSynced(isSynced: Boolean) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putBoolean(TimeSaver.PREF_SYNCTIME, isSynced)
        }.commit()
    }

    /**
     * The default is true, so the value reads as synced both before the first storeSynced call and
     * after remove().
     */
    override fun getSynced(): Boolean {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE)
            .getBoolean(TimeSaver.PREF_SYNCTIME, true)
    }

    override fun storeCurrentStudyDate(currentStudyDate: Int) {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            putInt(TimeSaver.PREF_studyDate, currentStudyDate)
        }.commit()
    }

    /**
     * Returns 0 when no date was stored, or after resetCurrentStudyDate or remove().
     */
    override fun getCurrentStudyDate(): Int {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE)
            .getInt(TimeSaver.PREF_studyDate, 0)
    }

    override fun isCurrentStudyDone(): Boolean {
        return context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE)
            .getBoolean(TimeSaver.PREF_studyDone, false)
    }

    /**
     * When the date is positive and the session is not done, the calendar is moved to the parsed
     * date. Otherwise it stays on today. The time of day is kept from now in either case.
     */
    override fun convertStudyDate(recentUpdateDate: Int, isStudyDone: Boolean): String {
        val calendar = Calendar.getInstance()
        if (recentUpdateDate > 0 && !isStudyDone) {
            try {
                val dateText = recentUpdateDate.toString()
                // Digits 0–3 are the year, 4–5 the month and 6–7 the day. The month is lowered by
                // one because Calendar months start at zero. With a seven-digit value, the year
                // and month are set, then substring(6, 8) throws and is caught, so the day of
                // month stays today's.
                calendar.set(Calendar.YEAR, dateText.substring(0, 4).toInt())
                calendar.set(Calendar.MONTH, dateText.substring(4, 6).toInt() - 1)
                calendar.set(Calendar.DATE, dateText.substring(6, 8).toInt())
            } catch (e: Exception) {
                //ignore
            }

        }
        // The weekday name comes from the default locale in its short form. The date is padded to
        // four, two and two digits.
        return String.format(
            "%04d.%02d.%02d (" +
                    calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + ")",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * compareDay is today's day index, and dayCompare is the same index for the parsed date. Both
     * use now's time of day, so their difference counts calendar days.
     */
    override fun convertStudyDate(recentUpdateDate: Int): String {
        var calendar = Calendar.getInstance()
        // days since epoch in local standard time
        val compareDay = ((calendar.timeInMillis + TimeZone.getDefault().rawOffset) / (60 * 60 * 24 * 1000L)).toInt()
        var studyDate: String
        if (recentUpdateDate > 0) {
            try {
                val dateText = recentUpdateDate.toString()
                calendar.set(Calendar.YEAR, dateText.substring(0, 4).toInt())
                calendar.set(Calendar.MONTH, dateText.substring(4, 6).toInt() - 1)
                calendar.set(Calendar.DATE, dateText.substring(6, 8).toInt())
            } catch (e: Exception) {
                //ignore
            }

        } else {
            // Gives a fresh "now" calendar, so dayDiff comes out 0 and the result is labelled
            // today.
            calendar = Calendar.getInstance()
        }
        val dayCompare = ((calendar.timeInMillis + TimeZone.getDefault().rawOffset) / (60 * 60 * 24 * 1000L)).toInt()
        // For example, a compareDay of 100 and a dayCompare of 98 give a dayDiff of 2, which
        // selects the day-before-yesterday label.
        val dayDiff = compareDay - dayCompare
        // A dayDiff of 3 or more shows the full dotted date. 2 and 1 use the localized relative
        // labels. 0 or a negative value, meaning a future date, falls through to today.
        if (dayDiff >= 3) {
            studyDate = String.format(
                "%04d.%02d.%02d (" +
                        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + ")",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        } else if (dayDiff >= 2) {
            studyDate = String.format("%s (%s)", context.getString(R.string.theDayBeforeYesterday),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()))
        } else if (dayDiff >= 1) {
            studyDate = String.format("%s (%s)", context.getString(R.string.yesterday),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()))
        } else {
            studyDate = String.format("%s (%s)", context.getString(R.string.today),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()))
        }
        return studyDate
    }

    /**
     * Clears only the study date, so getCurrentStudyDate returns 0 while the other session keys
     * remain.
     */
    override fun resetCurrentStudyDate() {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            remove(TimeSaver.PREF_studyDate)
        }.commit()
    }

    /**
     * Drops the listed session keys in one commit. Afterwards the getters return their defaults,
     * and getSynced returns true.
     */
    override fun remove() {
        context.getSharedPreferences(TimeSaver.PREF_FILENAME_WRITE, Context.MODE_PRIVATE).edit().apply {
            remove(TimeSaver.PREF_objectId)
            remove(TimeSaver.PREF_startTime)
            remove(TimeSaver.PREF_buffTime)
            remove(TimeSaver.PREF_takeBreak)
            remove(TimeSaver.PREF_BURNING_MODE)
            remove(TimeSaver.PREF_SYNCTIME)
            remove(TimeSaver.PREF_studyDate)
            remove(TimeSaver.PREF_targetTime)
            remove(TimeSaver.PREF_createdAt)
            remove(TimeSaver.PREF_updatedAt)
        }.commit()
    }
}
