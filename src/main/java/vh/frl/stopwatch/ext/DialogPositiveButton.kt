/*
 * Pairs a dialog button's label resource with its click listener, defaulting to OK and a listener
 * that does nothing.
 */
package vh.frl.stopwatch.ext

import android.content.DialogInterface

class DialogPositiveButton(
    val button: Int = android.R.string.ok,
    val listener: DialogInterface.OnClickListener = NoOpOnClickListener
)
