/*
 * Serializable message text tagged with a language code, compared by value.
 */
package vh.frl.stopwatch.model

import java.io.Serializable

data class MultiLanguageMessage(val languageCode: String, val message: String) : Serializable {
}
