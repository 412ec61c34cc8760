/*
 * Loads a study room's logs page by page and groups them into one row per member per week. It also
 * polls whether a video ad is available while the screen is resumed. getWeeklyLogList keeps a
 * cursor and the accumulated list in fields, so each call continues where the last one stopped
 * unless isNewList resets both. Results and failures arrive as Command events. onResume creates
 * and starts a timer whose ticks compare the repository's ad flag with the cached one and emit
 * only changes; onPause stops it and drops it, so each resume starts a fresh timer.
 */
package vh.frl.stopwatch.ui.study

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.FirstDayOfWeek
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.model.DataWeeklyStudyLog
import vh.frl.stopwatch.model.DataWeeklyStudyLogList
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.util.StudyMateTimer
import vh.frl.stopwatch.util.TimeUtil
import vh.frl.stopwatch.util.Utils

class StudyRoomStatisticsViewModel @Inject constructor(
    val context: Context,
    val studyAPI: StudyDataSource,
    val localAccountRepo: LocalAccountDataSource) : BaseViewModel() {
    /**
     * Backing source of resultEvent; written only from getWeeklyLogList, once per call on success
     * or failure.
     */
    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent: LiveData<Event<Command>>
        get() = _resultEvent

    /**
     * Paging cursor: createdAt of the last log handled in the latest response, sent back to the
     * API on the next call; null after a reset.
     */
    var lastStudyLogCreatedAt: String? = null
    /**
     * Accumulates room, members and weekly rows across calls; replaced only when isNewList is
     * true, and this same instance is handed to every Result.
     */
    var dataWeeklyStudyLogList: DataWeeklyStudyLogList = DataWeeklyStudyLogList()
    var timer: StudyMateTimer? = null
    /**
     * Last ad availability seen by the timer callback; starts false to match the value posted in
     * init, so only a change away from false emits.
     */
    var videoAdAvailable: Boolean = false

    protected val _adAvailabilityEvent = MutableLiveData<Boolean>()
    val adAvailabilityEvent: LiveData<Boolean>
        get() = _adAvailabilityEvent

    init {
        _adAvailabilityEvent.value = false
    }

    sealed class Command {
        /**
         * newItemCount counts weekly rows added by this call, not logs; a log that lands in an
         * existing row adds nothing.
         */
        class Result(val lastStudyLogCreatedAt: String, val dataWeeklyStudyLogList: DataWeeklyStudyLogList, val newItemCount: Int) : Command()
        object Error : Command()
    }

    fun onResume() {
        // A new timer on every resume; the previous one was stopped and cleared in onPause.
        this.timer = StudyMateTimer()
        launchVMScope({
            timer?.start {
                val videoAdAvailabilityNow = localAccountRepo.isVideoAdAvailable
                if (videoAdAvailable != videoAdAvailabilityNow){
                    videoAdAvailable = videoAdAvailabilityNow
                    _adAvailabilityEvent.value = videoAdAvailabilityNow
                }
            }
        }, {
        })
    }

    fun onPause() {
        this.timer?.stop()
        this.timer = null
    }

    fun getWeeklyLogList(isNewList: Boolean, mondayStart: Int, studyRoomObjectId: String?) {
        launchVMScope({
            if (isNewList) {
                lastStudyLogCreatedAt = null
                dataWeeklyStudyLogList = DataWeeklyStudyLogList()
            }
            // Taken after any reset, so the difference reported at the end covers only rows this
            // call adds.
            val oldItemCount = dataWeeklyStudyLogList.arrDataWeelkyStudyLog.size
            val response = studyAPI.getWeeklyLogList(mondayStart, lastStudyLogCreatedAt, studyRoomObjectId)

            // 초기 로딩인 경우, 멤버 리스트에 대한 렌더링 추가
            if (dataWeeklyStudyLogList.arrDataWeelkyStudyLog.size <= 0) {
                // This block runs whenever no weekly rows exist yet, so a reset list rebuilds room
                // and member data from this response.
                dataWeeklyStudyLogList.studyRoom = response.studyRoomObject
                // 멤버 인원을 추가한다.
                if (response.userList != null && response.userList.size > 0) {
                    for (user in response.userList) {
                        val loginUser = LoginUser()
                        loginUser.user = user
                        dataWeeklyStudyLogList.memberMap.put(user.objectId, loginUser)
                        dataWeeklyStudyLogList.arrMember.add(loginUser)
                    }
                }

                // 초기 로딩에서, 그룹에 들어온 멤버라면 joinObjectId를 연결해준다.
                if ( response.studyRoomJoinList != null && response.studyRoomJoinList.size>0) {
                    for (join in response.studyRoomJoinList) {
                        // A join record whose userObjectId matches no listed member is ignored; a
                        // match gets the join id and is stored again under the same key.
                        val curId = join.userObjectId
                        for (user in dataWeeklyStudyLogList.arrMember) {
                            if (user.user.objectId == curId) {
                                user.joinObjectId = join._id
                                Log.e("OBStudy", "add(userId):"+user.user.objectId)
                                dataWeeklyStudyLogList.memberMap.put(user.user.objectId, user)
                            }
                        }
                    }
                }
                // 로그인한 사용자도 멤버 맵에 등록한다.
                val loginUser: LoginUser? = localAccountRepo.loginUser
                if (loginUser != null) {
                    // put replaces any member entry with the same objectId, so the map then holds
                    // the account's LoginUser object for that id.
                    dataWeeklyStudyLogList.memberMap.put(loginUser.user.objectId, loginUser)
                    Log.e("OBStudy", "add(userId):"+loginUser.user.objectId)
                }
            }

            val arrLog: ArrayList<DataStudyLog> = ArrayList<DataStudyLog>()
            for (log in response.studyLogList) {
                // Logs from users absent from memberMap keep whatever joinObjectId they already
                // carried.
                var loginUser = dataWeeklyStudyLogList.memberMap[log.userId]
                if (loginUser != null) {
                    log.joinObjectId = loginUser.joinObjectId
                }
                val cal = TimeUtil.getCalendar_fromStudyDate(log.studyDate)
                log.dayOfWeek = cal[Calendar.DAY_OF_WEEK]
                // A targetTime the converter rejects leaves targetTimeView as it was instead of
                // failing the whole page.
                try {
                    log.targetTimeView = Utils.convertTargetTime(log.targetTime)
                } catch (ex: Exception) {
                }
                log.studyTimeView = ""
                // A positive startTime means a session is running, so buffTime is not final yet. A
                // targetTime of 0 means no target was set, so the rate is 0.
                if (log.startTime <= 0 && log.buffTime > 0) {
                    log.studyTimeLong = log.buffTime
                    log.studyTimeView = Utils.convertTargetTime(log.buffTime)
                    // 달성률 구하기
                    val achiveRate = (log.buffTime.toFloat() / log.targetTime.toFloat()) * 100
                    log.achievementRate = if (log.targetTime > 0) achiveRate.toInt() else 0
                } else if (log.startTime > 0 && log.buffTime >= 0) {
                    log.studyTimeView = "studying"
                } else {
                    log.studyTimeView = "-"
                }

                // The cursor follows the response's order, so it is the last log as returned, not
                // the latest studyDate after the sort below.
                lastStudyLogCreatedAt = log.createdAt
                arrLog.add(log)
            }

            // Sorting by studyDate first means rows for this page are created in date order.
            arrLog.takeIf{ it.size > 1 } ?.sortBy { it.studyDate }

            for (log in arrLog) {
                if (log == null) continue
                var isAdd = true
                // Searches the newest rows first for the same user and week key; the first match
                // takes the log in its day-of-week slot, replacing any log already there.
                for (i in dataWeeklyStudyLogList.arrDataWeelkyStudyLog.size - 1 downTo 0) {
                    val weeklyLog: DataWeeklyStudyLog = dataWeeklyStudyLogList.arrDataWeelkyStudyLog[i]
                    val cal_study = TimeUtil.getCalendar_fromStudyDate(log.studyDate)

                    if (weeklyLog.userObjectId != log.userId) continue
                    if (weeklyLog.weekOfYear != getWeekOfYear(mondayStart, cal_study)) continue

                    weeklyLog.studyLogMap[cal_study[Calendar.DAY_OF_WEEK]] = log
                    isAdd = false
                    break
                }
                if (isAdd) {
                    val cal_study = TimeUtil.getCalendar_fromStudyDate(log.studyDate)
                    // A new row is keyed by user and week key; its join id comes from memberMap,
                    // or an empty string for users not in it.
                    val weeklyLog = DataWeeklyStudyLog()
                    weeklyLog.studyYearView = "[ " + cal_study[Calendar.YEAR] + " ]"
                    weeklyLog.weekOfYear = getWeekOfYear(mondayStart, cal_study)
                    weeklyLog.year = cal_study[Calendar.YEAR]
                    weeklyLog.titleColor = Utils.getTitleColor(cal_study[Calendar.MONTH] + 1)
                    weeklyLog.WeekOfYearText = getWeekOfYearText(mondayStart, cal_study)
                    weeklyLog.userObjectId = log.userId
                    weeklyLog.studyLogMap[cal_study[Calendar.DAY_OF_WEEK]] = log
                    Log.e("OBStudy", "search(userId):"+log.userId)
                    var loginUser = dataWeeklyStudyLogList.memberMap[log.userId]
                    weeklyLog.joinObjectId = loginUser?.joinObjectId ?: ""
                    dataWeeklyStudyLogList.arrDataWeelkyStudyLog.add(weeklyLog)
                }
            }

            // Newest week key first; within one week, rows order by joinObjectId, so rows with an
            // empty id come ahead of the others.
            dataWeeklyStudyLogList.arrDataWeelkyStudyLog.sortWith(compareBy({ -it.weekOfYear },{ it.joinObjectId }))

            // A room with members but no logs yet has no cursor; its Result carries an empty one.
            _resultEvent.value = Event(Command.Result(lastStudyLogCreatedAt ?: "", dataWeeklyStudyLogList, dataWeeklyStudyLogList.arrDataWeelkyStudyLog.size - oldItemCount))
        }, {
            // Failure path passed to launchVMScope; it posts Error without undoing changes already
            // made to the list or cursor.
            _resultEvent.value = Event(Command.Error)
        })
    }

    private fun getWeekOfYearText(mondayStart: Int, cal: Calendar): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = cal.timeInMillis
        // With Monday-start weeks, a Sunday moves back seven days so that, on a calendar whose
        // weeks begin on Sunday, it counts with the Monday before it; the shifted copy is used
        // only for week fields.
        if(mondayStart == FirstDayOfWeek.MONDAY && calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)
            calendar.add(Calendar.DAY_OF_YEAR, -7)

        // Pattern is the short month name, a %d placeholder and a localized label, then filled
        // with WEEK_OF_MONTH; the month is taken from the shifted date.
        val showMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " %d" + context.getString(R.string.lable_week)
        return String.format(showMonth, calendar[Calendar.WEEK_OF_MONTH])
    }

    private fun getWeekOfYear(mondayStart: Int, cal: Calendar): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = cal.timeInMillis
        if(mondayStart == FirstDayOfWeek.MONDAY && calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)
            calendar.add(Calendar.DAY_OF_YEAR, -7)

        val weekOfYear = calendar[Calendar.WEEK_OF_YEAR]
        val month = calendar[Calendar.MONTH] + 1
        var year = calendar[Calendar.YEAR]
        // A December date that the calendar puts in week 1 belongs to the next year's first week,
        // so year 2024 with week 1 becomes 2025.
        if (month == 12 && weekOfYear == 1) year += 1
        // Appending a two-digit week to the year gives a sortable key: year 2025 and week 3 give
        // "202503", which becomes 202503.
        val strDate = year.toString() + String.format("%02d", weekOfYear)
        return strDate.toInt()
    }
}
