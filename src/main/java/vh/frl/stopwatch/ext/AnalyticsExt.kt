package vh.frl.stopwatch.ext

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent
import vh.frl.stopwatch.network.api.result.NetResult

/**
 * Logs one API call as an event named after it, with the result code (-1 when there is no result)
 * and the parameters params adds.
 */
fun FirebaseAnalytics.logApiEvent(name: String, result: NetResult?, params: ParametersBuilder.() -> Unit = {}) {
    logEvent(name) {
        param("code", (result?.code ?: -1).toLong())
        params()
    }
}
