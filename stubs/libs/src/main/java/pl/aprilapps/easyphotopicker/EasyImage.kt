// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: a small working
// replacement. openGallery opens the system's image picker (ACTION_PICK, image/*) with
// startActivityForResult; handleActivityResult copies each picked image into the app's cache dir and hands
// the copies to onMediaFilesPicked. A cancel reaches onCanceled, a failure onImagePickerError. Results of
// other request codes are left alone.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

class EasyImage private constructor(private val allowMultiple: Boolean) {

    interface Callbacks {
        fun onImagePickerError(error: Throwable, source: MediaSource)
        fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)
        fun onCanceled(source: MediaSource)
    }

    /** The chooser type and the public-gallery copy concern the camera, which the stand-in doesn't open. */
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context) {
        private var allowMultiple = false

        fun setChooserType(chooserType: ChooserType): Builder = this

        fun setCopyImagesToPublicGalleryFolder(copy: Boolean): Builder = this

        fun allowMultiple(allowMultiple: Boolean): Builder = apply { this.allowMultiple = allowMultiple }

        fun build(): EasyImage = EasyImage(allowMultiple)
    }

    fun openGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "No gallery app to pick an image", e)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?, activity: Activity, callbacks: Callbacks) {
        if (requestCode != REQUEST_GALLERY) return
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.GALLERY)
            return
        }
        val uris = mutableListOf<Uri>()
        val clipData = resultIntent?.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) clipData.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            resultIntent?.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) {
            callbacks.onImagePickerError(IOException("The picker returned no image"), MediaSource.GALLERY)
            return
        }
        val files = try {
            uris.map { MediaFile(it, copyToCache(activity, it)) }
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, MediaSource.GALLERY)
            return
        }
        callbacks.onMediaFilesPicked(files.toTypedArray(), MediaSource.GALLERY)
    }

    private fun copyToCache(activity: Activity, uri: Uri): File {
        val resolver = activity.contentResolver
        val extension = resolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
        val dir = File(activity.cacheDir, "EasyImage").apply { mkdirs() }
        val file = File.createTempFile("ei_", ".$extension", dir)
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private companion object {
        const val TAG = "EasyImage"
        const val REQUEST_GALLERY = 34961
    }
}
