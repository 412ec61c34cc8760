/*
 * Backs the study-room detail screen. myStudyRoomDetail loads a room and fans it out to several
 * LiveData streams; one-shot results are wrapped in Event so each is handled once. The loaded room
 * is kept in studyRoom. The member actions and leaving return early until a load has succeeded,
 * and the unread stream does not start until then. Kicking or reporting a member reloads the room
 * on success, while leaving also drops the local chat room. onResume and onPause pair up to start
 * and stop the timer that drives stopwatch redraws.
 */
package vh.frl.stopwatch.ui.study

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.ChatDataSource
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.ui.BaseViewModel
import vh.frl.stopwatch.util.StudyMateTimer

class StudyRoomDetailViewModel @Inject constructor(
    val localDataSource: LocalAccountDataSource,
    val studyAPI: StudyDataSource,
    val chatRepo: ChatDataSource
) : BaseViewModel() {

    sealed class StudyRoomDetailItem {
        class UserStopWatch(val item: LoginUser) : StudyRoomDetailItem()
        class StudyRoomInfo(val item: DataStudyRoom) : StudyRoomDetailItem()
    }

    sealed class ResultData {
        class Success(@ColorRes val themeColor: Int, val list: ArrayList<StudyRoomDetailItem>) : ResultData()
        object Error : ResultData()
    }

    sealed class Command {
        class DeleteUserSucceeded(@StringRes val message: Int, val name: String) : Command()
        object LeaveStudyRoom : Command()
        class DeleteUserFailed(@StringRes val title: Int?, @StringRes val message: Int, val name: String) : Command()
    }

    /**
     * The room of the last successful load; null until then.
     */
    var studyRoom: DataStudyRoom? = null

    /**
     * Recomputed from the stored login on each read, so it follows a logout.
     */
    val myUserID: String get() = localDataSource.loginUser?.user?.objectId ?: ""

    /**
     * This is the screen's own spinner for room loads, separate from the inherited _loading used
     * by the member actions.
     */
    protected val _localLoading = MutableLiveData<Event<Boolean>>()
    val localLoading: LiveData<Event<Boolean>> get() = _localLoading

    protected val _settingIconVisibility = MutableLiveData<Boolean>()
    val settingIconVisibility: LiveData<Boolean> get() = _settingIconVisibility

    protected val _studyRoomEvent = MutableLiveData<Event<ResultData>>()
    val studyRoomEvent: LiveData<Event<ResultData>> get() = _studyRoomEvent

    protected val _dataStudyRoom = MutableLiveData<DataStudyRoom>()
    val dataStudyRoom: LiveData<DataStudyRoom> get() = _dataStudyRoom

    protected val _timerEvent = MutableLiveData<Event<Unit>>()
    val timerEvent: LiveData<Event<Unit>> get() = _timerEvent

    protected val _loadingResult = MutableLiveData<Boolean>()
    val loadingResult: LiveData<Boolean> get() = _loadingResult

    protected val _commandEvent = MutableLiveData<Event<Command>>()
    val commandEvent: LiveData<Event<Command>> get() = _commandEvent

    /**
     * Both this and dataStudyRoom get the same room on each successful load; only this one's type
     * allows null.
     */
    protected val _studyRoomUpdate = MutableLiveData<DataStudyRoom?>()
    val studyRoomUpdate: LiveData<DataStudyRoom?> get() = _studyRoomUpdate

    protected val _unreadMessages = MutableLiveData<Int>()
    /**
     * It stays set after the first start, which keeps getUnreadMessages from launching a second
     * collector.
     */
    var unreadJob: Job? = null

    var timer: StudyMateTimer? = null

    /**
     * The unread count of the room's chat, from the local chat database. It is collected once the
     * room is known, by one job only.
     */
    fun getUnreadMessages(): LiveData<Int> {
        if (unreadJob == null) {
            // Before a load, let yields null and unreadJob stays null, so a later call can still
            // start collecting.
            unreadJob = studyRoom?.objectId?.let { objectId ->
                launchVMScope({
                    // collect suspends while the flow runs, so each count change reaches the
                    // LiveData. If it throws, the empty handler leaves unreadJob set and it is not
                    // restarted.
                    chatRepo.getUnreadChatCount(objectId).collect { _unreadMessages.value = it }
                }, { })
            }
        }
        return _unreadMessages
    }

    /**
     * On failure, only the spinner stops and Error is posted, so studyRoom and the other streams
     * keep the last successful load.
     */
    fun myStudyRoomDetail(studyRoomObjectId: String) {
        launchVMScope({
            _localLoading.value = Event(true)
            val detail = studyAPI.myStudyRoomDetail(studyRoomObjectId)

            // The notice card comes first, then one stopwatch row per member (owner first).
            val list = arrayListOf<StudyRoomDetailItem>(StudyRoomDetailItem.StudyRoomInfo(detail.studyRoom))
            // For example, with three members the list holds four items: the info item at index 0
            // and the members at 1 to 3, in arrMember order.
            detail.arrMember.forEach { list.add(StudyRoomDetailItem.UserStopWatch(it)) }

            // studyRoom is set before the streams fire, so observers reacting to them already see
            // the new room here.
            studyRoom = detail.studyRoom
            _settingIconVisibility.value = detail.amIOwner
            _dataStudyRoom.value = detail.studyRoom
            _studyRoomUpdate.value = detail.studyRoom
            _studyRoomEvent.value = Event(ResultData.Success(detail.headerColor, list))
            _loadingResult.value = true
            _localLoading.value = Event(false)
        }, {
            _localLoading.value = Event(false)
            _studyRoomEvent.value = Event(ResultData.Error)
        })
    }

    /**
     * The owner removes a member; the room is reloaded afterwards.
     */
    fun kickOutUserAPI(loginUser: LoginUser) {
        // Without a loaded room, nothing is sent and no event is posted; abusiveUserAPI and
        // leaveStudyRoom use the same guard.
        val studyRoomObjectId = studyRoom?.objectId ?: return
        launchVMScope({
            _loading.value = Event(true)
            studyAPI.deleteUserInStudyRoom(loginUser.user.objectId, studyRoomObjectId)
            _loading.value = Event(false)
            _commandEvent.value = Event(Command.DeleteUserSucceeded(R.string.succeeded_to_getRidOfUserInStudyRoom, loginUser.user.name))
            // The reload is a separate launch with the local spinner, and it starts after the
            // success event is posted.
            myStudyRoomDetail(studyRoomObjectId)
        }, {
            _loading.value = Event(false)
            _commandEvent.value = Event(Command.DeleteUserFailed(R.string.alert_title_getRidOfUserInStudyRoom, R.string.task_failed, loginUser.user.name))
        })
    }

    /**
     * A member reports another member; the room is reloaded afterwards.
     */
    fun abusiveUserAPI(loginUser: LoginUser) {
        val studyRoomObjectId = studyRoom?.objectId ?: return
        launchVMScope({
            _loading.value = Event(true)
            studyAPI.blockAbusiveUsers(studyRoomObjectId, loginUser.user.objectId, "report")
            _loading.value = Event(false)
            // Reporting reuses the DeleteUser commands; only the string resources tell the two
            // actions apart.
            _commandEvent.value = Event(Command.DeleteUserSucceeded(R.string.succeeded_to_report_user, loginUser.user.name))
            myStudyRoomDetail(studyRoomObjectId)
        }, {
            _loading.value = Event(false)
            _commandEvent.value = Event(Command.DeleteUserFailed(R.string.report_title, R.string.task_failed, loginUser.user.name))
        })
    }

    /**
     * Leaves the room on the server, then drops its local chat room.
     */
    fun leaveStudyRoom() {
        val studyRoomObjectId = studyRoom?.objectId ?: return
        launchVMScope({
            _loading.value = Event(true)
            studyAPI.leaveStudyRoom(studyRoomObjectId)
            // This runs only after the server call returns. If either call throws, the error popup
            // is shown, even when the server has already let the user leave.
            chatRepo.deleteChatRoom(studyRoomObjectId)
            _loading.value = Event(false)
            _commandEvent.value = Event(Command.LeaveStudyRoom)
        }, {
            _loading.value = Event(false)
            _errorPopup.value = Event(PopupData(R.string.alert_title_leaveStudyRoom, R.string.task_failed))
        })
    }

    /**
     * Ticks every second while the screen is shown, so the members' stopwatches are redrawn.
     */
    fun onResume() {
        timer = StudyMateTimer()
        launchVMScope({
            // If onPause has already cleared timer before this runs, the safe call skips starting
            // it.
            timer?.start { _timerEvent.value = Event(Unit) }
        }, { })
    }

    fun onPause() {
        // Clearing the field also makes a start that onResume's launch has not yet run do nothing.
        timer?.stop()
        timer = null
    }
}
