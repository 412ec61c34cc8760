package vh.frl.stopwatch

/**
 * Holds content that is handed out only once, to the first getContentIfNotHandled call.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
