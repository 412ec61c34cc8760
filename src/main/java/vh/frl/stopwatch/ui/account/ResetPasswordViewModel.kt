/*
 * Runs a password-reset request through AccountDataSource inside launchVMScope and reports
 * progress to the fragment through LiveData. Loading and popups use the _loading and _errorPopup
 * streams from BaseViewModel, and the outcome goes on _resultEvent. A normal return yields Success
 * plus a confirmation popup. A RestfulAPIException yields a no-result popup plus ClearInput.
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

open class ResetPasswordViewModel @Inject constructor(val accountAPI: AccountDataSource) : BaseViewModel() {
    /**
     * Success carries the submitted email so the observer can hand it to the next screen.
     */
    sealed class Command{
        object ClearInput : Command()
        class Success(val email: String): Command()
    }

    /**
     * Writable only here and in subclasses; observers get the read-only resultEvent view.
     */
    protected val _resultEvent = MutableLiveData<Event<Command>>()
    val resultEvent: LiveData<Event<Command>> get() = _resultEvent

    fun resetPassword(email: String) {
        // Loading is raised before the call and lowered after it. Success and the confirmation
        // popup are posted only if requestPasswordUsingEmail returns without throwing.
        launchVMScope(
            block = {
                _loading.value = Event(true)
                val result = accountAPI.requestPasswordUsingEmail(email)
                _loading.value = Event(false)
                _resultEvent.value = Event(Command.Success(email))
                _errorPopup.value = Event(PopupData(messageResourceId = R.string.alert_message_emailCheck))
            },
            exceptionHandler = {
                when(it){
                    is RestfulAPIException -> {
                        Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                        // Both branches build the same popup, so every error code shows the
                        // no-result title and message.
                        when(it.code){
                            -101 ->{
                                this._errorPopup.value = Event(
                                    PopupData(
                                        titleResourceId = R.string.alert_title_noResult,
                                        messageResourceId = R.string.alert_message_noResult
                                    )
                                )
                            }
                            else ->{
                                this._errorPopup.value = Event(
                                    PopupData(
                                        titleResourceId = R.string.alert_title_noResult,
                                        messageResourceId = R.string.alert_message_noResult
                                    )
                                )
                            }
                        }
                        // Only API exceptions clear the input. Any other exception just drops the
                        // loading state below, with no popup or command.
                        _resultEvent.value = Event(Command.ClearInput)
                    }
                }
                _loading.value = Event(false)
            }
        )
    }
}
