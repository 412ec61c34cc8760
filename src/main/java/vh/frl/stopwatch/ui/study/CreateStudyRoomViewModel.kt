/*
 * Sends a new study room's settings to the API; on success resultEvent carries the title, and on a
 * RestfulAPIException a popup shows a message chosen by the server code.
 */
package vh.frl.stopwatch.ui.study

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.ui.BaseViewModel

class CreateStudyRoomViewModel @Inject constructor(
        val studyAPI: StudyDataSource
) : BaseViewModel() {

    protected val _resultEvent = MutableLiveData<Event<String>>()
    val resultEvent: LiveData<Event<String>>
        get() = _resultEvent

    protected val _titleEvent = MutableLiveData<Event<String>>()
    val titleEvent: LiveData<Event<String>> get() = _titleEvent

    fun createStudyRoom(privateStudyRoom: Boolean, title: String, password: String?, maxMember: Int, notice: String) {
        launchVMScope({
            _loading.value = Event(true)

            studyAPI.createStudyRoom(privateStudyRoom, title, password, maxMember, notice)

            _loading.value = Event(false)
            _resultEvent.value = Event(title)
        }, {
            // Errors of any other type raise no popup and only clear the loading flag.
            if (it is RestfulAPIException) {
                // Map the server error code to the popup message
                val id = when (it.code) {
                    -210 -> {
                        // For code -210 the title event is emitted with an empty string before the
                        // reached-limit message is chosen.
                        _titleEvent.value = Event("")
                        R.string.alert_message_failed_to_join_reached_limit
                    }
                    -203, -200 -> R.string.alert_message_dup_studyRoomName
                    else -> R.string.alert_message_failed_to_create_studyRoom
                }

                // The generic create-failed string is always the first value and the chosen id the
                // second, so code -203 gives the duplicate-name message.
                _errorPopup.value = Event(PopupData(R.string.alert_message_failed_to_create_studyRoom, id))
            }

            _loading.value = Event(false)
        })
    }
}
