/*
 * Base class for screen view models. Subclasses write loading, error-popup, toast and next-button
 * state into mutable LiveData, and screens observe it through read-only getters. launchVMScope
 * starts coroutines in viewModelScope and sends any uncaught failure to a handler the caller
 * supplies.
 */
package vh.frl.stopwatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import vh.frl.stopwatch.Event

abstract class BaseViewModel : ViewModel() {

    //ダイアログ表示
    val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>>
        get() = _loading

    //エラーダイアログ表示
    protected val _errorPopup = MutableLiveData<Event<PopupData>>()
    val errorPopup: LiveData<Event<PopupData>>
        get() = _errorPopup

    //トースト表示
    protected val _toast = MutableLiveData<Event<Int>>()
    val toast: LiveData<Event<Int>>
        get() = _toast
    protected val _nextButton = MutableLiveData<Boolean>()


    val nextButton: LiveData<Boolean>
        get() = _nextButton

    /**
     * Holds optional string resource ids for an error popup's title and message. The secondary
     * constructor makes the message id required.
     */
    data class PopupData(
            val title: Int? = null,
            val message: Int? = null
    ) {
        constructor(titleResourceId: Int? = null, messageResourceId: Int) : this(title = titleResourceId, message = messageResourceId)
    }

    /**
     * ViewModelScopeのCoroutineExceptionHandler
     * 例外が発生した場合に処理を実行するブロック。
     */
    fun launchVMScope(onStart: suspend CoroutineScope.() -> Unit = {}, catch: (error: Throwable) -> Unit = {},
                      loading: suspend CoroutineScope.() -> Unit = onStart, block: suspend CoroutineScope.() -> Unit = loading,
                      exceptionHandler: (error: Throwable) -> Unit = catch, onError: (error: Throwable) -> Unit = exceptionHandler,
                      onErrorCatch: (error: Throwable) -> Unit = onError, errorReturn: (error: Throwable) -> Unit = onErrorCatch) = viewModelScope.launch(object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Runs for any exception the launched block does not catch: the stack trace is printed
        // first, then errorReturn runs. Through the chain of parameter defaults, errorReturn is
        // catch unless exceptionHandler, onError, onErrorCatch or errorReturn is passed. In the
        // same way, the body that runs is block, which falls back to loading and then to onStart.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            errorReturn(exception)
        }
    }, block = block)


}
