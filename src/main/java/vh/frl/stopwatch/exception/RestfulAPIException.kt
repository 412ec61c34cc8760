/*
 * Carries an API error code; apiMessage also becomes the exception's message.
 */
package vh.frl.stopwatch.exception

class RestfulAPIException(val code: Int, val apiMessage: String?) : Exception(apiMessage)
