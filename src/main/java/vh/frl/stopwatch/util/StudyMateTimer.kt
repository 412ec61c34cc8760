/*
 * Calls the listener, then waits one second, over and over inside a coroutine until stop sets
 * canWork to false.
 */
package vh.frl.stopwatch.util

import kotlinx.coroutines.delay

class StudyMateTimer {

    var canWork = true

    suspend fun start(listener: () -> Unit) {
        while(canWork) {
            listener()
            delay(1000)
        }
    }

    fun stop() {
        canWork = false
    }

}
