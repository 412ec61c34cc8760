/*
 * Extension helpers that convert dp to pixels, format byte counts as readable sizes, and find a
 * Uri's file extension; each function stands on its own.
 */
package vh.frl.stopwatch.ext

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.webkit.MimeTypeMap
import java.io.File

fun Float.fromDpToPixel(context: Context): Float {
    // Scales by the device density relative to the 160 dpi baseline; for example, 10 dp at 480 dpi
    // gives 30 px.
    return this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Long.toFileSize(): String {
    val unit = 1024L
    val TB = unit * unit * unit * unit
    val GB = unit * unit * unit
    val MB = unit * unit
    val KB = unit
    val DECIMAL_FORMAT = "%.1f"
    val unitBytes = longArrayOf(TB, GB, MB, KB, 1)
    val sizes = arrayOf("TB", "GB", "MB", "KB", "B")
    // Zero and negative counts both short-circuit here, so the loop only sees values of at least
    // one byte.
    if (this < 1) return "0 B"
    var s = this.toString()
    // Units run from largest to smallest, so the first one the value reaches wins; 1536 skips TB,
    // GB and MB, then matches KB and gives "1.5 KB".
    for (i in unitBytes.indices) {
        if (this >= unitBytes[i]) {
            var v = toDouble()
            // Plain bytes skip the division, so 512 becomes "512.0 B"; String.format uses the
            // default locale, so the decimal mark can vary.
            if (unitBytes[i] > 1) v = toDouble() / unitBytes[i]
            s = String.format(DECIMAL_FORMAT + " %s", v, sizes[i])
            break
        }
    }
    return s
}

/**
 * The result is an extension, not a MIME type, because the resolver's type is mapped back through
 * MimeTypeMap.
 */
fun Uri.getMimeType(context: Context): String {
    var extension: String = MimeTypeMap
        .getSingleton()
        .getExtensionFromMimeType(context.contentResolver.getType(this)) ?: ""

    // Fall back to the extension in the path when the content resolver knows no type
    if (extension.isEmpty()) {
        extension = MimeTypeMap.getFileExtensionFromUrl(
            Uri.fromFile(File(this.path)).toString()
        )
    }
    return extension
}
