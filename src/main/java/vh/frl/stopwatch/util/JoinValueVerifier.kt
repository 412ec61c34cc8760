/*
 * An email passes only when the whole string matches Android's email pattern.
 */
package vh.frl.stopwatch.util

import android.util.Patterns

object JoinValueVerifier {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
