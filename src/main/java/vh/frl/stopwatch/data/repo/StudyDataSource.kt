/*
 * Declares the suspending study-room calls: creating, listing, searching, joining and leaving
 * rooms, hiding and showing them, blocking and unblocking users, and fetching weekly logs, plus a
 * stopwatch call that takes a study log. Depending on the call, results come back either as Net*
 * wrappers or as R* models.
 */
package vh.frl.stopwatch.data.repo

import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.model.RAbusiveUser
import vh.frl.stopwatch.model.RAbusiveUsers
import vh.frl.stopwatch.model.RDataWeeklyStudyLogList
import vh.frl.stopwatch.model.RInvisibility
import vh.frl.stopwatch.model.RMyStudyRoomList
import vh.frl.stopwatch.network.api.result.NetMyStudyRoomDetail
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetStopWatch
import vh.frl.stopwatch.network.api.result.NetStudyRoom
import vh.frl.stopwatch.network.api.result.NetStudyRoomList
import vh.frl.stopwatch.ui.MainViewModel

interface StudyDataSource {
    suspend fun createStudyRoom(
        privateStudyRoom: Boolean,
        title: String,
        password: String?,
        maxMember: Int,
        notice: String?
    ): NetResult

    /**
     * Both arguments are nullable, so a call may pass neither a timestamp nor a search word.
     */
    suspend fun getStudyRoomList(lastUpdatedAt: String?, searchWord: String?): NetStudyRoomList

    suspend fun searchStudyRoom(
        title: String,
        password: String?,
        privateStudyRoom: Boolean
    ): NetStudyRoom

    /**
     * Hiding and showing share the RInvisibility result type, so a caller reads the outcome the
     * same way for both.
     */
    suspend fun hideStudyRoom(studyRoomId: String): RInvisibility

    suspend fun showStudyRoom(studyRoomId: String): RInvisibility

    suspend fun getAbusiveUsers(studyRoomId: String): RAbusiveUsers

    suspend fun blockAbusiveUsers(
        studyRoomId: String,
        userId: String,
        reason: String
    ): RAbusiveUser

    suspend fun unblockUser(studyRoomId: String, userId: String): RAbusiveUser

    /**
     * Takes the whole StudyRoomSetting from MainViewModel, which ties this data layer to that UI
     * class.
     */
    suspend fun changeStudyRoomInfo(studyRoomSetting: MainViewModel.StudyRoomSetting): NetResult

    /**
     * With the defaults, a call that passes only a title joins a non-private room without a
     * password.
     */
    suspend fun joinStudyRoom(
        title: String,
        password: String? = null,
        privateStudyRoom: Boolean = false
    ): NetResult

    suspend fun leaveStudyRoom(studyRoomObjectId: String): NetResult

    suspend fun myStudyRoomList(): RMyStudyRoomList

    suspend fun myStudyRoomDetail(studyRoomObjectId: String): NetMyStudyRoomDetail

    suspend fun getWeeklyLogList(
        mondayStart: Int,
        lastCreatedAt: String?,
        studyRoomObjectId: String? = null
    ): RDataWeeklyStudyLogList

    suspend fun deleteUserInStudyRoom(userObjectId: String, studyRoomObjectId: String): NetResult

    suspend fun deleteStudyLog(studyLogId: String): NetResult

    /**
     * studyLog is nullable, so a stopwatch action can be reported without a log.
     */
    suspend fun useStopWatch(stopWatchType: Int, studyLog: DataStudyLog?): NetStopWatch

    /**
     * Read-only here, unlike the property in LocalAccountDataSource; null when nothing is stored.
     */
    val invisibility: DataInvisibility?
}
