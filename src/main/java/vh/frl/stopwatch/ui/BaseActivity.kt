/*
 * Base activity that owns a quit-broadcast receiver, an RxJava disposable bag, a lazily created
 * progress dialog and a flow that turns a camera shot, cropped shot, gallery pick or remote image
 * into a downscaled, EXIF-rotated JPEG. getCamera or getGallery store a result callback and an
 * output path, then start an activity whose result arrives in onActivityResult. That result is
 * turned into a file path by setCropAndSetimageFromUri, or taken straight from EasyImage, and
 * passed to setCropAndSetimage. setCropAndSetimage samples and scales the image, writes it to
 * mDirectImagePath and calls the callback's result or error. The decoded bitmap is kept in a
 * shared field that is recycled before each new decode and again in onDestroy.
 */
package vh.frl.stopwatch.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Menu

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

import vh.frl.stopwatch.R
import vh.frl.stopwatch.broadcast.Receiver_Quit
import vh.frl.stopwatch.color.AppColor
import vh.frl.stopwatch.color.AppThemeTool
import vh.frl.stopwatch.listener.VHCallBack
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.widget.dialog.DialogVHProgress

/**
 * Subclasses must let onCreate run before onDestroy, because onDestroy dereferences the receiver
 * that onCreate creates.
 */
open class BaseActivity : AppCompatActivity() {
    private val TAG = "ActivitySuper"

    var mImageCaptureUri: Uri? = null
    /**
     * Output file path for the final JPEG and the path passed to the callback's result. It also
     * serves as the download target for remote images. It is set through the two-argument
     * setVHCallBack.
     */
    var mDirectImagePath: String? = null
    /**
     * Uri the camera writes to through EXTRA_OUTPUT. The crop intent reads and overwrites this
     * same Uri, and REQUEST_SAVE_IMAGE decodes it, so it must stay unchanged until that result
     * arrives.
     */
    var mTempFilePath: Uri? = null
    /**
     * Holds the most recent processed image. Every replacement goes through recycleDrawable first,
     * so only one decoded bitmap is kept alive by this field.
     */
    var bitmap: Bitmap? = null
        private set

    private var oldBackground: Drawable? = null
    private var currentColor: Int = 0

    /**
     * Receives result(path) after a successful save, or error() when decoding fails or no crop app
     * exists. It stays null, and is silently skipped, until a setVHCallBack overload runs.
     */
    private var mVHCallBack: VHCallBack<String>? = null
    var mAppColor: AppColor? = null

    /**
     * Resolves the theme colors on first read and caches them in mAppColor. Assigning mAppColor
     * directly bypasses the lookup.
     */
    val appColor: AppColor?
        get() {
            if (mAppColor == null) {
                mAppColor = AppThemeTool.getColors(this)
            }
            return mAppColor
        }

    protected var mReceiver_Quit: Receiver_Quit? = null

    override fun finish() {
        super.finish()
    }
    // ----------------------------------------------
    //      VH Progress dialog
    // ----------------------------------------------
    protected var mDialogVHProgress: DialogVHProgress? = null

    /**
     * The dialog is built once and reused. It is non-cancelable, so only hideVHProgressDialog
     * closes it; in the download path that happens when the worker thread's result is posted back.
     */
    open fun showVHProgressDialog() {
        if (mDialogVHProgress == null) {
            mDialogVHProgress = DialogVHProgress(this)
        }
        if (mDialogVHProgress != null) {
            mDialogVHProgress!!.setCancelable(false)
            mDialogVHProgress!!.show()
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, so calling this when no dialog was ever
     * created or it is already hidden does nothing.
     */
    open fun hideVHProgressDialog() {
        if (mDialogVHProgress != null) {
            if (mDialogVHProgress!!.isShowing)
                mDialogVHProgress!!.dismiss()
        }
    }


    // ----------------------------------------------
    //      lifecycle
    // ----------------------------------------------
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; the pair must stay balanced across the
        // lifecycle.
        mReceiver_Quit = Receiver_Quit(this)
        mReceiver_Quit!!.registerFinishedReceiver()

        // A fresh bag is created per onCreate. It is cleared, disposed and set to null in
        // onDestroy, so any use after destruction sees null.
        disposables = CompositeDisposable()
    }

    var disposables: CompositeDisposable? = null

    fun setActionBarTitle(title: String?) {
        supportActionBar!!.setTitle(title)
    }

    override fun onDestroy() {
        // Disposables are released first, then the receiver, then the bitmap, all before
        // super.onDestroy runs.
        if (disposables != null) {
            disposables!!.clear()
            disposables!!.dispose()
            disposables = null
        }
        mReceiver_Quit!!.unregisterFinishedReceiver()
        recycleDrawable()
        super.onDestroy()
    }

    /**
     * A bitmap that is already recycled is not recycled again, but the field is cleared either way
     * so later null checks treat it as gone.
     */
    private fun recycleDrawable() {
        try {
            if (bitmap != null) {
                if (!bitmap!!.isRecycled)
                    bitmap!!.recycle()
                bitmap = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Lets an animated drawable used as the action-bar background redraw itself through
     * setBackgroundDrawable. Its frame callbacks are scheduled and removed on mHandler.
     */
    private val drawableCallback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            supportActionBar!!.setBackgroundDrawable(who)
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            mHandler.postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            mHandler.removeCallbacks(what)
        }
    }

    /**
     * 얄짤없이 현재컬러가 필요하다 할떄
     */
    protected fun getCurrentColor(): Int {
        // Zero doubles as the "not loaded" marker, so a stored value of 0 is replaced with the
        // dark-gray title-bar color on every call.
        if (this.currentColor == 0) {
            this.currentColor = resources.getColor(R.color.titleBarColor_drakgray)
        }
        return this.currentColor
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Mylog.e(TAG, "onActivityResult resultCode: $resultCode" + data)
        // Cancelled or failed results return here, so the callback gets neither result nor error
        // in that case.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {


            // The picked Uri goes through the same path resolution and remote-download handling as
            // the camera result.
            PICK_FROM_FILE -> {
                if (data == null) {
                    return
                }
                this.setCropAndSetimageFromUri(data.data)
            }


            // After capture the shot at mTempFilePath is sent to a crop activity. The wide request
            // uses a 114:72 aspect ratio and the other request uses 1:1. The crop result comes
            // back as REQUEST_SAVE_IMAGE.
            PICK_FROM_CAMERA_AND_CROP, PICK_FROM_CAMERA_AND_CROP_WIDE -> {
                var intentCrop = Intent("com.android.camera.action.CROP")
                intentCrop.setDataAndType(mTempFilePath, "image/*")
                intentCrop.putExtra("crop", "true")
                if (requestCode == PICK_FROM_CAMERA_AND_CROP_WIDE) {
                    intentCrop.putExtra("aspectX", CI_SIZE_W)
                    intentCrop.putExtra("aspectY", CI_SIZE_H)
                } else {
                    intentCrop.putExtra("aspectX", 1)
                    intentCrop.putExtra("aspectY", 1)
                }
                intentCrop.putExtra("scale", true)
                // The crop writes over the input Uri, so the REQUEST_SAVE_IMAGE branch can decode
                // the same mTempFilePath whether or not a crop ran.
                intentCrop.putExtra("output", mTempFilePath)
                intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                // Without an app for the crop action the picture is reported as an error.
                try {
                    startActivityForResult(intentCrop, REQUEST_SAVE_IMAGE)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                    mVHCallBack?.error()
                }
            }

            // Reached either straight from an uncropped capture or after the crop activity.
            REQUEST_SAVE_IMAGE -> {
                setCropAndSetimageFromUri(mTempFilePath)
            }
            else -> {
                easyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
                    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                        for (imageFile in imageFiles) {
                            Log.d("EasyImage", "Image file returned: $imageFile")
                        }
                        // Only the first file is processed. The builder disallows multiple
                        // selection, so normally just one arrives.
                        imageFiles.firstOrNull()?.let {
                            setCropAndSetimage(it.file.absolutePath)
                        }
                    }

                    override fun onImagePickerError(error: Throwable, source: MediaSource) {
                        error.printStackTrace()
                    }

                    override fun onCanceled(source: MediaSource) {
                    }
                })
            }
        }
    }

    fun setVHCallBack(mVHCallBack: VHCallBack<String>?) {
        this.mVHCallBack = mVHCallBack
    }

    /**
     * The second argument becomes mDirectImagePath, the file the processed JPEG is written to.
     */
    fun setVHCallBack(mVHCallBack: VHCallBack<String>?, tempImageFilePath: String?) {
        this.mVHCallBack = mVHCallBack
        this.mDirectImagePath = tempImageFilePath
    }

    /**
     * Sets mTempFilePath before delegating, because the four-argument version reads it for
     * EXTRA_OUTPUT and later result handling reads it again.
     */
    fun getCamera(mVHCallBack: VHCallBack<String>?, tempFileName: String?, tempUri: Uri?, needCrop: Boolean, wide: Boolean) {
        mTempFilePath = tempUri
        getCamera(mVHCallBack, tempFileName, needCrop, wide)
    }


    fun getCamera(mVHCallBack: VHCallBack<String>?, tempFileName: String?, needCrop: Boolean, wide: Boolean) {
        setVHCallBack(mVHCallBack, tempFileName)
        // With needCrop the request code picks a crop aspect for the follow-up crop. Without it
        // the capture result skips cropping and is processed directly. If no camera app exists,
        // the exception is printed and no callback is made.
        if (needCrop) {
            var intentTakePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, mTempFilePath)
            try {
                if (wide) {
                    startActivityForResult(intentTakePicture, PICK_FROM_CAMERA_AND_CROP_WIDE)
                } else {
                    startActivityForResult(intentTakePicture, PICK_FROM_CAMERA_AND_CROP)
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }

        } else {
            var intentTakePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, mTempFilePath)
            try {
                startActivityForResult(intentTakePicture, REQUEST_SAVE_IMAGE)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }

        }
    }

    fun getGallery(mVHCallBack: VHCallBack<String>?, tempFileName: String, tempUri: Uri, cropping: Boolean, circleCrop: Boolean) {
        Mylog.e("", "tempFileName:" + tempFileName)
        Mylog.e("", "tempUri:" + tempUri)
        mTempFilePath = tempUri
        getGallery(mVHCallBack, tempFileName, cropping, circleCrop)
    }

    /**
     * Only the callback and output path are stored before the EasyImage gallery opens. The pick
     * returns through the else branch of onActivityResult.
     */
    fun getGallery(mVHCallBack: VHCallBack<String>?, tempFilePath: String?, needCrop: Boolean, wide: Boolean) {
        setVHCallBack(mVHCallBack, tempFilePath)

        easyImage.openGallery(this)
    }

    /**
     * Returns "" for a missing Uri or path. Any Uri whose string contains "content" is resolved
     * through the media store; otherwise the Uri's own path is used.
     */
    private fun getRealPath(uri: Uri?): String? {
        Mylog.e(TAG, "uri:" + uri)
        if (uri == null || uri.path == null) {
            return ""
        }
        var imagePath: String?
        var uriStr = uri.toString()
        val idx = uriStr.indexOf("content")
        if (idx != -1) {
            imagePath = getRealPathFromURI(this, uri)
        } else {
            imagePath = uri.path
        }
        Mylog.e(TAG, "imagePath:" + imagePath)
        return imagePath
    }

    private fun setCropAndSetimageFromUri(uri: Uri?) {
        try {
            if (uri == null || uri.path == null) {
                return
            }

            var imagePath: String?
            var uriStr = uri.toString()
            // The check looks for "content" anywhere in the string, not only in the scheme. Such
            // Uris go to the media-store lookup, which can return null.
            val idx = uriStr.indexOf("content")
            if (idx != -1) {
                imagePath = getRealPathFromURI(this, uri)
            } else {
                imagePath = uri.path
            }
            // A path that resolves to a remote address is downloaded off the main thread into
            // mDirectImagePath. mHandler brings the result back to the thread that created the
            // activity before the bitmap is processed. No path goes on to setCropAndSetimage,
            // whose failed decode reports the error.
            if (imagePath?.toLowerCase()?.startsWith("http") == true) {
                Mylog.e(TAG, "imagePath:" + imagePath)
                showVHProgressDialog()
                Thread(Runnable {
                    val downloadedPath = getDownloadImage(imagePath, mDirectImagePath)
                    mHandler.post {
                        try {
                            hideVHProgressDialog()
                            setCropAndSetimage(downloadedPath)

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                }).start()
            } else {
                setCropAndSetimage(imagePath)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Runs on the worker thread started by setCropAndSetimageFromUri. It streams the URL into the
     * named file and returns that file's absolute path. Any failure while opening or copying is
     * logged and yields null, which makes the later decode fail and report error().
     */
    internal fun getDownloadImage(imagePath: String?, fileName: String?): String? {
        var imageFilePath: String? = null
        val imageFile = File(fileName)
        val url: URL
        try {
            url = URL(imagePath)
            val connection = url.openStream()

            connection.use {
                FileOutputStream(imageFile).use { os ->
                    Utils.CopyStream(connection, os)
                }
            }

            imageFilePath = imageFile.absolutePath
        } catch (ex: Exception) {
            Mylog.d(TAG, "Exception: " + ex.message)
            ex.printStackTrace()
        }

        return imageFilePath
    }

    /**
     * Decodes the image at imagePath in two passes: bounds, then sampled pixels. It scales and
     * EXIF-rotates the result, stores it in bitmap and writes it as quality-100 JPEG to
     * mDirectImagePath. A null or undecodable path ends in mVHCallBack.error().
     */
    internal fun setCropAndSetimage(imagePath: String?) {
        Mylog.e(TAG, "imagePath:" + imagePath)
        var bOptionsReader: BitmapFactory.Options
        bOptionsReader = BitmapFactory.Options()
        // A bounds-only pass fills outWidth and outHeight without allocating pixels. getBitmapSize
        // needs these values to choose the sample size.
        bOptionsReader.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, bOptionsReader)
        mTargetOrgWidth = bOptionsReader.outWidth
        mTargetOrgHeight = bOptionsReader.outHeight
        Mylog.e(TAG, "setCropAndSetimage !! result 0 w: " + mTargetOrgWidth + ", h:" + mTargetOrgHeight)
        // The previous bitmap is released before the new decode, so two full images are not held
        // at once.
        recycleDrawable()
        Mylog.e(TAG, "setCropAndSetimage mDefatultBitmap1 count: " + bitmap)

        // getBitmapSize reuses these options: it sets inSampleSize and turns inJustDecodeBounds
        // off so the second decode returns pixels.
        bOptionsReader = getBitmapSize(bOptionsReader)
        bitmap = BitmapFactory.decodeFile(imagePath, bOptionsReader)

        Mylog.e(TAG, "setCropAndSetimage !! result 0 options.w: " + bOptionsReader.outWidth + ", options-h:" + bOptionsReader.outWidth)
        // inSampleSize is still 0 or less when sampling was skipped or truncated to 0; a failed
        // decode (null bitmap) skips this and reports the error below. The width
        // is then set to 800 (both limits are 800) and the height kept in proportion, so 100x60
        // becomes 800x480, larger than the source.
        if (bOptionsReader.inSampleSize <= 0 && bitmap != null) {
            var prewidth = 0
            var preheight = 0
            if (bOptionsReader.outWidth > bOptionsReader.outHeight) {
                prewidth = MAX_IMG_LONG
                preheight = (bOptionsReader.outHeight.toFloat() * (prewidth.toFloat() / bOptionsReader.outWidth)).toInt()
            } else {
                prewidth = MAX_IMG_SHORT
                preheight = (bOptionsReader.outHeight.toFloat() * (prewidth.toFloat() / bOptionsReader.outWidth)).toInt()
            }


            bitmap = Bitmap.createScaledBitmap(bitmap!!, prewidth, preheight, true)
        }
        // A null bitmap here means the sampled decode failed.
        if (bitmap != null) {
            Mylog.e(TAG, "setCropAndSetimage mDefatultBitmap2 count: " + bitmap)
            Mylog.e(TAG, "setCropAndSetimage !! result 1 w: " + bitmap!!.width + ", h:" + bitmap!!.height)
            // Caps the longer side at 800. For example, a 4000x3000 image sampled by 4 decodes at
            // 1000x750 and becomes 800x600 here.
            bitmap = resizeBitmapImage(bitmap!!)
            Mylog.e(TAG, "setCropAndSetimage !! result 2 w: " + bitmap!!.width + ", h:" + bitmap!!.height)

            var exifDegree = 0

            try {
                // Orientation is read from the source file, not the scaled bitmap. An unreadable
                // file leaves the angle at 0.
                exifDegree = exifOrientationToDegrees(ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (exifDegree > 0) {
                Mylog.e(TAG, "setCropAndSetimage mDefatultBitmap1 exifDegree: " + exifDegree)
                bitmap = rotate(bitmap, exifDegree)
            }

            // Written after rotation, so the saved file is upright. An IOException is printed, and
            // the callback below still reports mDirectImagePath.
            try {
                FileOutputStream(mDirectImagePath).use { fos ->
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }


            Mylog.e(TAG, "setCropAndSetimage !! result 3 w: " + bitmap!!.width + ", h:" + bitmap!!.height)
            // Success is reported only when both the output path and the callback are set.
            if (mDirectImagePath != null && mVHCallBack != null) {
                mVHCallBack!!.result(mDirectImagePath!!)
            }
        } else {
            mVHCallBack?.error()
        }


    }

    var mTargetOrgWidth = 0
    var mTargetOrgHeight = 0
    /**
     * Returns the DATA column of the first row for the Uri. It gives null when the query returns
     * no cursor or no rows, or when the column is missing, since getColumnIndexOrThrow's exception
     * is caught. The cursor is closed on every path.
     */
    open fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        var retPath: String? = null;
        try {
            cursor = context.contentResolver.query(contentUri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                retPath = cursor.getString(columnIndex)
                cursor.close()
                cursor = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor?.close()
        }
        return retPath;
    }

    /**
     * Both limits are 800, so landscape and portrait targets are computed the same way, from the
     * width.
     */
    val MAX_IMG_LONG = 800

    val MAX_IMG_SHORT = 800

    /**
     * The target size is 800 wide with the height in proportion. For example, 4000x3000 gives a
     * target of 800x600. The axis with the larger pixel reduction supplies the ratio: 3200 against
     * 2400 picks width, 4000/800 = 5.0.
     */
    open fun getBitmapSize(options: BitmapFactory.Options): BitmapFactory.Options {
        val changedWidth: Int
        val changedHeight: Int

        val imgWidth = options.outWidth
        val imgHeight = options.outHeight
        val sizeRatio: Float
        if (options.outWidth > options.outHeight) {
            changedWidth = MAX_IMG_LONG
            sizeRatio = changedWidth.toFloat() / options.outWidth
            changedHeight = (options.outHeight * sizeRatio).toInt()
        } else {
            changedWidth = MAX_IMG_SHORT
            sizeRatio = changedWidth.toFloat() / options.outWidth
            changedHeight = (options.outHeight * sizeRatio).toInt()
        }

        Mylog.e(TAG, "getBitmapSize changeW: $changedWidth, changeH: $changedHeight")
        Mylog.e(TAG, "getBitmapSize sizeRatio: " + sizeRatio)
        var isHeightBigger = Math.abs(options.outHeight - changedHeight) >= Math.abs(options.outWidth - changedWidth)

        // Sampling applies only when width*height*2 reaches 16384, that is 8192 pixels or more.
        // Smaller images keep inSampleSize unset.
        val fileOverSize = options.outHeight * options.outWidth * 2 >= 16384
        if (fileOverSize) {
            var sampleSize: Double
            if (isHeightBigger) {
                sampleSize = options.outHeight.toDouble() / changedHeight
            } else {
                sampleSize = options.outWidth.toDouble() / changedWidth
            }
            Mylog.e(TAG, "getBitmapSize sampleSize: $sampleSize")
            // Rounds the ratio down to a power of two: 5.0 becomes 4. A ratio below 1 truncates to
            // 0. For example, 500x400 gives 500/800 = 0.625, then 2^-1 = 0.5, then 0.
            options.inSampleSize = Math.pow(2.0, Math.floor(Math.log(sampleSize) / Math.log(2.0))).toInt()
        }


        //Set temp storage
        options.inJustDecodeBounds = false
        // A 16 KB scratch buffer is supplied for the decoder to reuse during the sampled decode.
        options.inTempStorage = ByteArray(16 * 1024)
        return options

    }

    /**
     * Scales so the longer side is at most 800 with the aspect kept. A square goes through the
     * height branch. Images already within the limit keep their size but still pass through
     * createScaledBitmap.
     */
    open fun resizeBitmapImage(source: Bitmap): Bitmap {

        var newWidth = 0
        var newHeight = 0
        if (source.width > source.height) {
            if (MAX_IMG_LONG < source.width) {
                newWidth = MAX_IMG_LONG
                newHeight = (source.height.toFloat() * (newWidth.toFloat() / source.width)).toInt()
            } else {
                newWidth = source.width
                newHeight = source.height
            }

        } else {
            if (MAX_IMG_LONG < source.height) {
                newHeight = MAX_IMG_LONG
                newWidth = (source.width.toFloat() * (newHeight.toFloat() / source.height)).toInt()
            } else {
                newWidth = source.width
                newHeight = source.height
            }


        }
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true)
    }

    /**
     * Rotates about the center with filtering. A null bitmap or a 0 angle returns the input
     * unchanged.
     */
    open fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? {
        var bitmap_ = bitmap
        if (degrees != 0 && bitmap_ != null) {
            val m = Matrix()
            m.setRotate(degrees.toFloat(), bitmap_.width.toFloat() / 2, bitmap_.height.toFloat() / 2)

            try {
                val converted = Bitmap.createBitmap(bitmap_, 0, 0, bitmap_.width, bitmap_.height, m, true)
                // The source is recycled only when a new bitmap was produced, so the caller never
                // receives a recycled one.
                if (bitmap_ != converted) {
                    bitmap_.recycle()
                    bitmap_ = converted
                }
            } catch (ex: OutOfMemoryError) {
                // 메모리가 부족하여 회전을 시키지 못할 경우 그냥 원본을 반환합니다.
                ex.printStackTrace()
            }

        }
        return bitmap_
    }

    /**
     * Only the three pure rotations map to angles; normal, flipped, transposed and unknown
     * orientations all give 0.
     */
    open fun exifOrientationToDegrees(exifOrientation: Int): Int {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270
        }
        return 0
    }


    /**
     * Request codes 1 to 5 route results in onActivityResult. CI_SIZE_W and CI_SIZE_H are the
     * aspect ratio used for the wide crop.
     */
    companion object {
        const val PICK_FROM_FILE = 1
        const val PICK_FROM_CAMERA_AND_CROP = 2
        const val PICK_FROM_CAMERA_AND_CROP_WIDE = 3
        const val PICK_FROM_RECENT = 4
        const val REQUEST_SAVE_IMAGE = 5
        const val CI_SIZE_W = 114
        const val CI_SIZE_H = 72
    }

    /**
     * Built on first use, after the activity exists. It offers camera and gallery in one chooser,
     * allows a single image and keeps results out of the public gallery folder.
     */
    val easyImage: EasyImage by lazy {
        EasyImage.Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .allowMultiple(false)
                .build()
    }

    /**
     * Created with the activity on the thread that constructs it, so posts from the download
     * thread run there, where the dialog and bitmap work happen.
     */
    protected var mHandler = Handler()

}
