@file:JvmName("ServerInfoKt")

package vh.frl.stopwatch.network.api.param

/** System property naming another place for the pictures (e.g. a local stand-in server's files/ path). */
const val PROPERTY_S3_URL = "stopwatch.s3.url"

/**
 * The receiver is appended as-is after the bucket path (or the PROPERTY_S3_URL setting), with no encoding.
 */
fun String.getS3URL() : String {
    System.getProperty(PROPERTY_S3_URL)?.let { return it + this }
    return "http://s3-ap-northeast-1.amazonaws.com/sample-bucket/" + this
}

@JvmName("getS3URLOf")
fun getS3URL(path: String): String = path.getS3URL()
