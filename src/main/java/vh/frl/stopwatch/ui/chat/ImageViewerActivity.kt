/*
 * Shows one image full screen in a PhotoView, which supplies zoom and pan. Callers start it
 * through launch with a path; onCreate reads that extra back and has Glide decode it as a bitmap
 * into the view, skipping Glide's memory cache.
 */
package vh.frl.stopwatch.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import vh.frl.stopwatch.R
import vh.frl.stopwatch.ext.setSystemBarColor
import vh.frl.stopwatch.ui.BaseActivity
import vh.frl.stopwatch.util.Mylog

class ImageViewerActivity : BaseActivity() {

    val TAG = "ActivityImageViewer"
    companion object {
        const val PATH = "PATH"
        fun launch(context: Context, path: String){
            val intent = Intent(context, ImageViewerActivity::class.java)
            // NEW_TASK lets launch be called with a context that is not an Activity, such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(PATH, path)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        setSystemBarColor(R.color.color_black)
        val path = intent.getStringExtra(PATH)
        Mylog.e(TAG, "path:$path")
        Glide.with(this)
            .asBitmap()
            .load(path)
            .skipMemoryCache(true)
            .into(findViewById<PhotoView>(R.id.imageView))
    }
}
