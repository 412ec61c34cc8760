/*
 * Sends a profile change through the inherited account API inside launchVMScope and reports the
 * outcome as a one-shot Success or Error command on resultChangeEvent. The loading flag is raised
 * and cleared around the call, and a RestfulAPIException also posts an error popup chosen by its
 * code.
 */
package vh.frl.stopwatch.ui.account

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import vh.frl.stopwatch.Event
import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.AccountDataSource
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.ui.BaseViewModel

class ChangeMyInfoViewModel @Inject constructor(api: AccountDataSource) : ResetPasswordViewModel(api) {

    sealed class Command {
        object Success: Command()
        object Error: Command()
    }

    protected val _resultChangeEvent = MutableLiveData<Event<Command>>()
    val resultChangeEvent : LiveData<Event<Command>>
        get() = _resultChangeEvent

    /**
     * face may be null and deleteFace is a separate flag; both are passed to the API unchanged
     * with the text fields.
     */
    fun changeUserInfo(face: String?, deleteFace: Boolean, name: String, goal: String, targetTime: String){
        launchVMScope({
            _loading.value = Event(true)
            val result = accountAPI.changeUserInfo(face, deleteFace, name, goal, targetTime)
            _loading.value = Event(false)
            // Success is posted only after the API call returns without throwing, and after
            // loading is cleared.
            _resultChangeEvent.value = Event(Command.Success)
        },{
            // Error is posted for any failure, before the popup and before loading is cleared, so
            // observers see the command even when no popup follows.
            _resultChangeEvent.value = Event(Command.Error)
            if (it is RestfulAPIException){
                Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                // Code -102 selects the duplicated-email strings and any other API code selects
                // the generic failure strings; exceptions of other types show no popup at all.
                if(it.code == -102){
                    _errorPopup.value = Event(BaseViewModel.PopupData(R.string.alert_title_failToSignUp_duplicatedEmail,R.string.alert_message_failToSignUp_duplicatedEmail))
                }else {
                    _errorPopup.value = Event(BaseViewModel.PopupData(R.string.alert_title_failToSignUp,R.string.alert_message_failToSignUp_someReasons))
                }
            }
            _loading.value = Event(false)
        })
    }
}
