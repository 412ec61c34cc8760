package vh.frl.stopwatch.ext

import android.content.DialogInterface

/**
 * Defaults give the platform Cancel label and a click listener that does nothing.
 */
class DialogNegativeButton(
    val button: Int = android.R.string.cancel,
    val listener: DialogInterface.OnClickListener = NoOpOnClickListener
)
