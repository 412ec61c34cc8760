/*
 * Ignores clicks that arrive within defaultInterval milliseconds of the last accepted click, and
 * passes the others on to onSafeCLick.
 */
package vh.frl.stopwatch.listener

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    /**
     * Because this starts at 0, the first click passes unless it comes within defaultInterval
     * milliseconds of device boot.
     */
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks reset the window, so rapid repeated taps cannot push it forward.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
