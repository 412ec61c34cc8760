package vh.frl.stopwatch.model

/**
 * As a data class, equality and hashing compare both languageCode and message.
 */
data class MultiLanguageMessage(val languageCode: String, val message: String) {
}
