/*
 * Runs sign-up through AccountDataSource and reports the outcome through LiveData events: a
 * Command on resultEvent, plus loading and popup events inherited from BaseViewModel. The call
 * goes through launchVMScope with separate success and failure blocks. Each path ends by setting
 * loading back to false.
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

class JoinViewModel @Inject constructor(
    val accountAPI: AccountDataSource
) : BaseViewModel() {

    /**
     * Success carries the email that was submitted. ClearInput is sent only for the
     * duplicated-email error code.
     */
    sealed class Command {
        class Success(val email:String): Command()
        object ClearInput: Command()
    }

    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent: LiveData<Event<Command>> get() = _resultEvent

    fun signUp(face: String?, email: String, password: String, name:String, goal:String, targetTime:String) {
        // Reaching the success command means signUp returned without throwing. That command goes
        // out before a popup asking the user to check their email.
        launchVMScope(
            block = {
                _loading.value = Event(true)
                val result = accountAPI.signUp(face, email, password, name, goal, targetTime)
                _resultEvent.value = Event(Command.Success(email))
                _errorPopup.value = Event(PopupData(message = R.string.alert_message_emailCheck))
                _loading.value = Event(false)
            },
            catch = {
                if(it is RestfulAPIException) {
                    Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                    _errorPopup.value = Event(
                        if (it.code == -102) {
                            _resultEvent.value = Event(Command.ClearInput)
                            PopupData(R.string.alert_title_failToSignUp_duplicatedEmail,
                                R.string.alert_message_failToSignUp_duplicatedEmail)
                        } else {
                            PopupData(R.string.alert_title_failToSignUp,
                                R.string.alert_message_failToSignUp_someReasons)
                        }
                    )
                }
                _loading.value = Event(false)
            }
        )
    }
}
