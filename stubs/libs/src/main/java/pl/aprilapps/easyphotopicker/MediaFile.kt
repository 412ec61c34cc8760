// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: a picked image,
// its source Uri and the app's own copy of it.
package pl.aprilapps.easyphotopicker

import android.net.Uri
import java.io.File

class MediaFile(val uri: Uri, val file: File) {
    override fun toString(): String = "MediaFile(uri=$uri, file=$file)"
}
