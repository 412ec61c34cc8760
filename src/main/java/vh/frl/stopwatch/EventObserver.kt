/*
 * Adapts a callback into a LiveData Observer, calling it only when getContentIfNotHandled returns
 * non-null content.
 */
package vh.frl.stopwatch

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    override fun onChanged(event: Event<out T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
