/*
 * A shared listener that ignores every click; DialogPositiveButton uses it by default.
 */
package vh.frl.stopwatch.ext

import android.content.DialogInterface

internal val NoOpOnClickListener = object: DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface?, i: Int) {}
}
