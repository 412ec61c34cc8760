/*
 * Builds a multipart form part from a file. The part's body streams the file in 2048-byte chunks
 * and reports the running byte count after each chunk. getMultipartBody joins the part name, the
 * file's own name and the content type to a CountingFileRequestBody. Its listener, from
 * getListener, only logs the file size, the bytes sent and the percentage.
 */
package vh.frl.stopwatch.network.api.restful

import android.util.Log
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.Source
import okio.source
import vh.frl.stopwatch.ext.toFileSize

class MultipartUtil {

    fun getMultipartBody(file: File, paramName: String, contentType: String = "image/jpeg"): MultipartBody.Part {
        // The content type defaults to image/jpeg. A string that cannot be parsed as a media type
        // makes contentType() return null.
        val countingFileRequestBody = CountingFileRequestBody(file, contentType, getListener(file.length()))
        return MultipartBody.Part.createFormData(paramName, file.name, countingFileRequestBody)
    }

    /**
     * Request body that streams a file in chunks of size {@code SEGMENT_SIZE}.
     * After writing each chunk, the listener's {@code transferred(long)} method
     * is invoked with the number of bytes transferred so far.
     */
    internal class CountingFileRequestBody
    (
            private val file: File, private val contentType: String, private val listener: ProgressListener) : RequestBody() {

        init {
            file.asRequestBody(contentType.toMediaTypeOrNull())
        }

        interface ProgressListener {
            fun transferred(num: Long)
        }

        // The length is read from the file on each call rather than stored.
        override fun contentLength(): Long {
            return file.length()
        }

        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            var source: Source? = null
            try {
                source = this.file.source()
                var total: Long = 0
                var read: Long

                while (true) {
                    // Each read moves at most 2048 bytes into the sink's buffer and flushes them
                    // before reporting. For example, a 5000-byte file whose reads fill their chunk
                    // reports 2048, 4096 and then 5000. An empty file reads -1 at once, so the
                    // listener is never called.
                    read = source.read(sink.buffer, SEGMENT_SIZE.toLong())
                    if (read != -1L) {
                        total += read
                        sink.flush()
                        this.listener.transferred(total)
                    } else {
                        return
                    }
                }
            } finally {
                // Closes the file source even when a read, a flush or the listener throws.
                source?.close()
            }

        }

        companion object {
            private val SEGMENT_SIZE = 2048
        }


    }

    internal fun getListener(fileSize: Long): CountingFileRequestBody.ProgressListener {
        return object : CountingFileRequestBody.ProgressListener {
            override fun transferred(num: Long) {
                Log.e("MultipartBod", "---fileSize: " + fileSize.toFileSize() + ", num:" + num.toFileSize() + "---progress:" + num.toFloat() / fileSize * 100f)
            }
        }
    }


}
