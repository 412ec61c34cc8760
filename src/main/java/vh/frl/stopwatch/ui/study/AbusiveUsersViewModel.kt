/*
 * Fetches the abusive users of one study room, keeps the last successful list in status, and lets
 * the screen unblock entries from that list. getAbusiveUsers must run first because it stores
 * studyRoomId, which unblockUser sends to the API, and fills status with the list that unblockUser
 * edits by position. Fetching reports progress on localLoading, while unblocking uses the base
 * loading event.
 */
package vh.frl.stopwatch.ui.study

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.AbusiveUser
import vh.frl.stopwatch.ui.BaseViewModel

class AbusiveUsersViewModel @Inject constructor(val studyAPI: StudyDataSource) : BaseViewModel() {
    protected val _localLoading = MutableLiveData<Event<Boolean>>()
    val localLoading: LiveData<Event<Boolean>>
        get() = _localLoading

    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent: LiveData<Event<Command>>
        get() = _resultEvent

    /**
     * Holds the last fetched list; it stays None until a fetch returns data, and becomes Error
     * after a failed fetch.
     */
    var status: Command = Command.None

    var studyRoomId = ""

    fun getAbusiveUsers(studyRoomId: String) {
        this.studyRoomId = studyRoomId

        launchVMScope({
            _localLoading.value = Event(true)
            val response = studyAPI.getAbusiveUsers(studyRoomId)

            // When the response has no data, neither resultEvent nor status changes, so a later
            // unblock leaves the list alone.
            response.data?.let {
                _resultEvent.value = Event(Command.Success(it))

                status = Command.Success(it)
            }

            _localLoading.value = Event(false)
        }, {
            when (it) {
                is RestfulAPIException -> {
                    Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                }
            }

            status = Command.Error
            _errorPopup.value = Event(PopupData(message = R.string.task_failed))

            _localLoading.value = Event(false)
        })
    }

    fun unblockUser(position: Int, userId: String) {
        viewModelScope.launch {
            try {
                _loading.value = Event(true)

                studyAPI.unblockUser(studyRoomId, userId)

                status.let {
                    when (it) {
                        is Command.Success -> {
                            // Removes from the same list object held in status, so the position
                            // must match the list last shown; an out-of-range position throws and
                            // is handled by the catch block.
                            it.result.removeAt(position)
                            _resultEvent.value = Event(Command.Success(it.result))
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _errorPopup.value = Event(PopupData(R.string.task_failed))
            } finally {
                _loading.value = Event(false)
            }
        }
    }

    sealed class Command {
        object None : Command()
        object Error : Command()
        class Success(val result: ArrayList<AbusiveUser>) : Command()
    }
}
