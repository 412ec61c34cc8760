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
