/*
 * Wraps the study-related REST calls of StudyAPI behind StudyDataSource and adds logging and local
 * persistence to them. Every overridden suspend function calls the API, logs an analytics event
 * through logApiEvent, and throws RestfulAPIException when the response code is not
 * VHCode.success. A few calls also keep state on the device. useStopWatch writes alarm timestamps
 * and the study log through timeSaver. hideStudyRoom and showStudyRoom save invisibility data that
 * the invisibility property reads back. myStudyRoomDetail rebuilds the member list and stores the
 * users and a group chat room through the ChatDao.
 */
package vh.frl.stopwatch.data.repo

import android.content.Context
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.json.JSONArray
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.database.room.dao.ChatDao
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.ext.logApiEvent
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.model.RAbusiveUser
import vh.frl.stopwatch.model.RAbusiveUsers
import vh.frl.stopwatch.model.RDataWeeklyStudyLogList
import vh.frl.stopwatch.model.RInvisibility
import vh.frl.stopwatch.model.RMyStudyRoomList
import vh.frl.stopwatch.model.SWChatRoom
import vh.frl.stopwatch.network.api.constant.ChatGroupType
import vh.frl.stopwatch.network.api.constant.StopWatchType
import vh.frl.stopwatch.network.api.constant.VHCode
import vh.frl.stopwatch.network.api.restful.StudyAPI
import vh.frl.stopwatch.network.api.result.NetMyStudyRoomDetail
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetStopWatch
import vh.frl.stopwatch.network.api.result.NetStudyRoom
import vh.frl.stopwatch.network.api.result.NetStudyRoomList
import vh.frl.stopwatch.service.BurningModeBackgroundService
import vh.frl.stopwatch.ui.MainViewModel
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import vh.frl.stopwatch.util.TimeUtil
import vh.frl.stopwatch.util.Utils

/**
 * The analytics parameter defaults to the Firebase instance, so callers pass it only when they
 * want to supply their own FirebaseAnalytics object.
 */
class StudyRepository(
        val context: Context,
        val studyApi: StudyAPI,
        val timeSaver: TimeSaverDataSource,
        val dao: ChatDao,
        val localAccountRepo: LocalAccountDataSource,
        val analytics: FirebaseAnalytics = Firebase.analytics
): StudyDataSource {

    // auto-done users (and users without a login) go through the versioned endpoint
    private suspend fun getUseStopWatchCall(stopWatchType: Int, studyLog: DataStudyLog?): NetStopWatch = (localAccountRepo.loginUser?.user?.autoDone ?: true).let { isAutoCompletion ->
        val url = "${if (isAutoCompletion) "v1/" else ""}useStopWatch"

        // The path is chosen above. With autoDone false it is "useStopWatch", and with autoDone
        // true or no login user it is "v1/useStopWatch". When a study log is given, its id, date,
        // times, flags and time zone are sent along; otherwise only the stopwatch type is sent.
        if (studyLog != null)
            studyApi.useStopWatch(
                    url,
                    stopWatchType,
                    studyLog.objectId,
                    studyLog.studyDate,
                    studyLog.startTime,
                    studyLog.buffTime,
                    studyLog.studyDone,
                    studyLog.takeBreak,
                    studyLog.timeZoneOffSet,
                    studyLog.timeZoneID
            )
        else
            studyApi.useStopWatch(url, stopWatchType)
    }

    /**
     * The API response is returned unchanged on success. Any other code leads to
     * RestfulAPIException, but only after the event has been logged and the local sync state
     * updated.
     */
    override suspend fun useStopWatch(stopWatchType: Int, studyLog: DataStudyLog?): NetStopWatch = getUseStopWatchCall(stopWatchType, studyLog).also {
        // The event is logged before the code is checked, so failed calls are recorded too.
        analytics.logApiEvent("useStopWatch", it) {
            param("stopWatchType", stopWatchType.toLong())
            // A null study log counts as no break and is logged as 0.
            param("takeBreak", if (studyLog?.takeBreak == true) 1L else 0L)
        }

        // Local state changes only after the server accepts the action, so the stored times always
        // come from the server's log object.
        if(it.code == VHCode.success) {
            (context.applicationContext as StudyMateApplication).startNotificationWorker()
            // save start/stop time of this round of study

            when (stopWatchType) {
                // START and CONTINUE save the log's createdAt, converted to local time in
                // milliseconds, as the start time. STOP and DONE save updatedAt as the stop time.
                // BREAK leaves the alarm settings unchanged.
                StopWatchType.START.value, StopWatchType.CONTINUE.value -> SWUserDataJSONUtil().setAlarmSettings(context, SWUserDataJSONUtil().getAlarmSettings(context).saveStartedAt(TimeUtil.convertToDate_localTime(it.studyLogObject.createdAt).time))
                StopWatchType.STOP.value, StopWatchType.DONE.value -> SWUserDataJSONUtil().setAlarmSettings(context, SWUserDataJSONUtil().getAlarmSettings(context).saveStoppedAt(TimeUtil.convertToDate_localTime(it.studyLogObject.updatedAt).time))
                StopWatchType.BREAK.value -> {} }

            // Whatever the stopwatch type, the returned study log replaces the cached one and is
            // marked as synced.
            when (stopWatchType) {
                StopWatchType.DONE.value -> {
                    timeSaver.storeStudyLog(it.studyLogObject)
                    timeSaver.storeSynced(true)
                }
                else -> {
                    timeSaver.storeStudyLog(it.studyLogObject)
                    timeSaver.storeSynced(true)
                }
            }
            BurningModeBackgroundService.getInstance(context)
        } else if(it.code != VHCode.error_started_in_sameStudyDate) {
            timeSaver.storeSynced(false)
        }

        // This runs after the storage steps, so the synced flag is already updated by the time the
        // caller sees the exception.
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * The call is logged and its code checked, then the response is returned as received.
     */
    override suspend fun myStudyRoomList(): RMyStudyRoomList = studyApi.myStudyRoomList().also {
        analytics.logApiEvent("myStudyRoomList", it)

        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Both filters are passed straight to the API and may be null.
     */
    override suspend fun getStudyRoomList(lastUpdatedAt: String?, searchWord: String?): NetStudyRoomList = studyApi.getStudyRoomList(lastUpdatedAt, searchWord).also {
        analytics.logApiEvent("getStudyRoomList", it)

        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * The privacy flag goes into the event as 1 or 0 because the event parameters are longs.
     */
    override suspend fun joinStudyRoom(title: String, password: String?, privateStudyRoom: Boolean): NetResult = studyApi.joinStudyRoom(title, password, privateStudyRoom).also {
        analytics.logApiEvent("joinStudyRoom", it) {
            param("isPrivate", if (privateStudyRoom) 1L else 0L)
        }
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Takes the same arguments as joinStudyRoom and logs the same isPrivate parameter.
     */
    override suspend fun searchStudyRoom(title: String, password: String?, privateStudyRoom: Boolean): NetStudyRoom = studyApi.searchStudyRoom(title, password, privateStudyRoom).also {
        analytics.logApiEvent("searchStudyRoom", it) {
            param("isPrivate", if (privateStudyRoom) 1L else 0L)
        }
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    override suspend fun createStudyRoom(privateStudyRoom: Boolean, title: String, password: String?, maxMember: Int, notice: String?): NetResult = studyApi.createStudyRoom(privateStudyRoom, title, password, maxMember, notice).also {
        analytics.logApiEvent("createStudyRoom", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Unpacks the settings object into separate API arguments, in the order the API call expects.
     */
    override suspend fun changeStudyRoomInfo(studyRoomSetting: MainViewModel.StudyRoomSetting): NetResult = studyApi.changeStudyRoomInfo(
            studyRoomSetting.objectId,
            studyRoomSetting.privateStudyRoom,
            studyRoomSetting.title,
            studyRoomSetting.password,
            studyRoomSetting.maxMember,
            studyRoomSetting.notice
    ).also {
        analytics.logApiEvent("changeStudyRoomInfo", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Uses let rather than also because the result is a newly built NetMyStudyRoomDetail, not the
     * raw response.
     */
    override suspend fun myStudyRoomDetail(studyRoomObjectId: String): NetMyStudyRoomDetail = studyApi.myStudyRoomDetail(studyRoomObjectId).let {
        analytics.logApiEvent("myStudyRoomDetail", it)

        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)

        // Only code and message are copied. The members, owner flag and header color are filled in
        // below.
        val detail = NetMyStudyRoomDetail()
        detail.code = it.code
        detail.message = it.message

        // The chat room gets its fields only when the response holds a study room. It is saved in
        // either case, with at least usersString set.
        val chatRoom = SWChatRoom()

        detail.studyRoom = it.studyRoomObject

        if (detail.studyRoom != null) {
            detail.headerColor = Utils.getRandomColor(detail.studyRoom.maxMember)

            // amIOwner is set only when the logged-in user's id matches the room owner; otherwise
            // it keeps its default value.
            localAccountRepo.loginUser?.let { loginUser ->
                if (loginUser.user.objectId == detail.studyRoom.owner)
                    detail.amIOwner = true
            }

            // The study room is mirrored as a group chat room with the same objectId, so chat data
            // and the room share one key.
            chatRoom.chatGroupType = ChatGroupType.group
            chatRoom.objectId = detail.studyRoom.objectId
            chatRoom.owner = detail.studyRoom.owner
            chatRoom.title = detail.studyRoom.title
            chatRoom.createdAt = detail.studyRoom.createdAt
            chatRoom.updatedAt = detail.studyRoom.updatedAt
        }

        // Collects member ids as a JSON array string, for example ["a","b"], which is stored in
        // the chat room's usersString.
        val arrUserId = JSONArray()
        it.userList.forEach { user ->
            val loginUser = LoginUser()
            loginUser.user = user

            if (loginUser.user != null) {
                if (loginUser.user.objectId == detail.studyRoom?.owner)
                    loginUser.isOwner = true

                arrUserId.put(loginUser.user.objectId)
            }

            // Links a member to their most recent study log by id. If several logs match, the last
            // one in studyLogList wins.
            if (loginUser.user != null && !TextUtils.isEmpty(loginUser.user.recentStudyLogObjectId)) {
                it.studyLogList.forEach { studyLog ->
                    if (loginUser.user.recentStudyLogObjectId == studyLog.objectId) {
                        loginUser.setStudyLog(studyLog)
                    }
                }
            }

            detail.arrMember.add(loginUser)
            // Each member is written to the DAO as the list is built, before the chat room itself
            // is saved.
            dao.putUser(loginUser.user)
        }
        chatRoom.usersString = arrUserId.toString()
        // Saved after the loop so that usersString holds every member id collected above.
        dao.putChatRoom(chatRoom)

        // move the owner to the top of the member list
        detail.arrMember.forEachIndexed { index, loginUser ->
            if (detail.arrMember[index].isOwner) {
                // Moves the first member marked as owner to the front. For example, [A, B, O]
                // becomes [O, A, B].
                detail.arrMember.removeAt(index)
                detail.arrMember.add(0, loginUser)
                // This non-local return leaves myStudyRoomDetail straight away, so the loop never
                // continues over the list it has just changed.
                return detail
            }
        }
        // Reached when no member is the owner, and the member order stays as the server sent it.
        return detail
    }

    /**
     * The response is returned unchanged once the code is checked.
     */
    override suspend fun leaveStudyRoom(studyRoomObjectId: String): NetResult = studyApi.leaveStudyRoom(studyRoomObjectId).also {
        analytics.logApiEvent("leaveStudyRoom", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    override suspend fun deleteUserInStudyRoom(userObjectId: String, studyRoomObjectId: String): NetResult = studyApi.deleteUserInStudyRoom(userObjectId, studyRoomObjectId).also {
        analytics.logApiEvent("deleteUserInStudyRoom", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * lastCreatedAt and studyRoomObjectId may be null and are passed on as they are.
     */
    override suspend fun getWeeklyLogList(mondayStart: Int, lastCreatedAt: String?, studyRoomObjectId: String?): RDataWeeklyStudyLogList = studyApi.getWeeklyLogList(mondayStart, lastCreatedAt, studyRoomObjectId).also {
        analytics.logApiEvent("getWeeklyLogList", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Hiding a room maps to posting an invisibility entry. showStudyRoom deletes that entry
     * through the matching endpoint.
     */
    override suspend fun hideStudyRoom(studyRoomId: String): RInvisibility = studyApi.postInvisibility(studyRoomId).also {
        analytics.logApiEvent("postInvisibility", it)

        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)

        // The server's current invisibility data is saved only after a successful call, so the
        // local copy matches what the server confirmed.
        SWUserDataJSONUtil().setInvisibility(context, it.data)
    }

    override suspend fun showStudyRoom(studyRoomId: String): RInvisibility = studyApi.deleteInvisibility(studyRoomId).also {
        analytics.logApiEvent("deleteInvisibility", it)

        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)

        SWUserDataJSONUtil().setInvisibility(context, it.data)
    }

    /**
     * Reads the stored value again on each access through a new SWUserDataJSONUtil instance, so it
     * reflects the latest hide or show call.
     */
    override val invisibility: DataInvisibility? get() = SWUserDataJSONUtil().getInvisibility(context)

    /**
     * Passes the fixed string "owner" as the second argument on every request.
     */
    override suspend fun getAbusiveUsers(studyRoomId: String): RAbusiveUsers = studyApi.getAbusiveUsers(studyRoomId, "owner").also {
        analytics.logApiEvent("get_abusive_users", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * The reason text is sent to the API unchanged.
     */
    override suspend fun blockAbusiveUsers(studyRoomId: String, userId: String, reason: String): RAbusiveUser = studyApi.blockAbusiveUsers(studyRoomId, userId, reason).also {
        analytics.logApiEvent("post_abusive_users", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    override suspend fun unblockUser(studyRoomId: String, userId: String): RAbusiveUser = studyApi.unblockUser(studyRoomId, userId).also {
        analytics.logApiEvent("delete_abusive_users", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }

    /**
     * Like the other calls, it throws on any code other than success and otherwise returns the
     * response as received.
     */
    override suspend fun deleteStudyLog(studyLogId: String): NetResult = studyApi.deleteStudyLog(studyLogId).also {
        analytics.logApiEvent("delete_studyLog", it)
        if (it.code != VHCode.success)
            throw RestfulAPIException(it.code, it.message)
    }
}
