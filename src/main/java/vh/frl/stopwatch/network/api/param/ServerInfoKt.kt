@file:JvmName("ServerInfoKt")

package vh.frl.stopwatch.network.api.param

/**
 * The receiver is appended as-is after the bucket path, with no encoding, over plain http.
 */
fun String.getS3URL() : String {
    return "http://s3-ap-northeast-1.amazonaws.com/sample-bucket/" + this
}

@JvmName("getS3URLOf")
fun getS3URL(path: String): String = path.getS3URL()
