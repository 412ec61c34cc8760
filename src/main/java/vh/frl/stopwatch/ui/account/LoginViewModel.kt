/*
 * Sends login credentials to AccountDataSource inside launchVMScope and publishes true on
 * resultEvent when the call returns. LoginFragment observes that event to leave the login screen.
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

class LoginViewModel @Inject constructor(
    val accountAPI: AccountDataSource
) : BaseViewModel() {
    protected val _resultEvent = MutableLiveData<Event<Boolean>>()
    val resultEvent: LiveData<Event<Boolean>> get() = _resultEvent

    fun login(email: String, password: String) {
        // On success, loading is cleared only after the result event is published.
        launchVMScope(
            block = {
                _loading.value = Event(true)
                val result = accountAPI.login(email, password)
                _resultEvent.value = Event(true)
                _loading.value = Event(false)
            },
            catch = {
                if(it is RestfulAPIException) {
                    // Only API exceptions are logged, with their code and message. Every failure,
                    // logged or not, still clears loading and shows the same login-failure popup.
                    Log.e("loginVM", "it.code: ${it.code}, it.apiMessage: ${it.apiMessage}")
                }
                _loading.value = Event(false)
                _errorPopup.value = Event(PopupData(R.string.alert_title_fail_login,
                    R.string.alert_message_fail_login))
            }
        )
    }
}
