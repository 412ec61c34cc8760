package vh.frl.stopwatch.network.api.param

import java.io.UnsupportedEncodingException
import vh.frl.stopwatch.ext.encode

class ServerInfo {

    companion object {
        @Throws(UnsupportedEncodingException::class)
        fun getShareURL(studyRoomTitle: String, studyRoomPassword: String?): String {
            // A null password leaves the password parameter out entirely. Both the title and the
            // password go through encode, which can throw UnsupportedEncodingException.
            val passwordParam = studyRoomPassword?.let { "&password=" + it.encode() } ?: ""
            return getShareURL() +
                    "?title=" +
                    studyRoomTitle.encode() +
                    passwordParam
        }

        fun getShareURL(): String = "https://invite.example/invitation"
    }
}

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
