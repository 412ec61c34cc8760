/*
 * Loads the user's study room list through StudyDataSource and joins rooms, exposing the outcomes
 * as Event values in LiveData. myStudyRoomList publishes the loaded list both on resultEvent and
 * in status. When it is given a title, it then calls joinStudyRoom. A successful join calls
 * myStudyRoomList again without a title, so the chain stops after one reload. The list load drives
 * localLoading, while the join drives the inherited _loading and, on a RestfulAPIException, the
 * inherited _errorPopup.
 */
package vh.frl.stopwatch.ui.study

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.model.RMyStudyRoomList
import vh.frl.stopwatch.ui.BaseViewModel

class StudyRoomListViewModel @Inject constructor(
    val studyAPI:StudyDataSource
)
    : BaseViewModel() {

    /**
     * Success carries the loaded list. Error is only ever stored in status and is never posted on
     * resultEvent, so observers of resultEvent see only successful loads.
     */
    sealed class Command {
        object None : Command()
        object Error : Command()
        class Success(val result: RMyStudyRoomList) : Command()
    }

    sealed class SearchCommand {
        class PrivateSearch(val title: String, val password: String) : SearchCommand()
        class PublicSearch(val title: String) : SearchCommand()
    }

    protected val _localLoading = MutableLiveData<Event<Boolean>>()
    val localLoading:LiveData<Event<Boolean>>
        get() = _localLoading


    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent:LiveData<Event<Command>>
        get() = _resultEvent
    /**
     * Last outcome of myStudyRoomList: None until a load finishes, then Success or Error, readable
     * at any time without observing resultEvent.
     */
    var status: Command = Command.None


    fun myStudyRoomList(title: String? = null, password: String? = null) {
        launchVMScope(
            loading = {
                _localLoading.value = Event(true)
                val list = studyAPI.myStudyRoomList()
                _resultEvent.value = Event(Command.Success(list))
                status = Command.Success(list)

                // A given title means a room should be joined once the list is loaded
                if (title != null) {
                    // A non-null password marks the room as private: for example ("math", "1234")
                    // joins privately and ("math", null) joins publicly.
                    joinStudyRoom(title, password, password != null)
                }

                _localLoading.value = Event(false)
            },
            onError = {
                if (it is RestfulAPIException) {
                    Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")

                }

                status = Command.Error
                _localLoading.value = Event(false)
            }
        )
    }

    fun joinStudyRoom (title: String, password: String? = null, isPrivateStudyRoom: Boolean = false) {
        launchVMScope (
            loading = {
                _loading.value = Event(true)
                studyAPI.joinStudyRoom(title, password, isPrivateStudyRoom)

                myStudyRoomList()

                _loading.value = Event(false)
            },
            onError = {
                if (it is RestfulAPIException) {
                    Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")

                    // Map the server's error code to the message shown to the user
                    val message = when(it.code) {
                        -201 -> R.string.alert_message_failed_to_join_studyRoom_fullMember
                        -210 -> R.string.alert_message_failed_to_join_reached_limit
                        -211 -> R.string.alert_message_failed_to_join_studyRoom_alreadyJoined
                        else -> R.string.alert_message_failed_to_join_studyRoom
                    }
                    _errorPopup.value = Event(PopupData(R.string.alert_title_failed_to_join_studyRoom, message))

                }
                _loading.value = Event(false)
            }
        )
    }
}
