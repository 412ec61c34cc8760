/*
 * Percent-encodes a string as UTF-8 form data, so spaces become plus signs.
 */
package vh.frl.stopwatch.ext

import java.net.URLEncoder

fun String.encode(): String {
    return URLEncoder.encode(this, "UTF-8")
}
