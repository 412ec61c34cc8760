/*
 * Adds Kotlin extensions for Android views: debounced click handling through SafeClickListener,
 * tinting of menu icons, and circular-cropped avatar loading with Glide that falls back to a
 * tinted placeholder. It also toggles a ConstraintLayout child's visibility through a
 * ConstraintSet. The image helpers keep the color filter in step with what is shown: they set it
 * for the placeholder and clear it for a real photo, so a tint does not stay on a later image.
 */
package vh.frl.stopwatch.ext

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import vh.frl.stopwatch.R
import vh.frl.stopwatch.listener.SafeClickListener

/**
 * Wraps the action in a SafeClickListener, so a tap that comes less than interval milliseconds
 * after the last accepted tap is dropped.
 */
fun View.setSafeOnClickListener(
    interval: Int = 1000,
    onSafeClick: (View) -> Unit
) = setOnClickListener(
    SafeClickListener(interval) {
        onSafeClick(it)
    }
)

fun Menu.setIconColor(@ColorInt color: Int) {
    repeat(size()) { i ->
        getItem(i).icon?.apply {
            // mutate() gives this icon its own drawable state, so the color filter does not also
            // tint other places that share the same drawable.
            mutate()
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}

fun MenuItem.setIconColor(@ColorInt color: Int) {
    this.icon?.apply {
        mutate()
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * A null or empty url shows the account-circle drawable, tinted with placeholderColor or, when
 * that is null, the theme's colorOnSurface; any other url clears the tint and loads the image.
 */
fun ImageView.loadURLInCircle(url: String?, @ColorInt placeholderColor: Int? = null) {
    if (url.isNullOrEmpty()) {
        setImageResource(R.drawable.outline_account_circle_24)
        val typedValue = TypedValue()
        // With resolveRefs set to true, the attribute is followed to its final value, and
        // typedValue.data is then used as the color int.
        context.theme.resolveAttribute(
            R.attr.colorOnSurface,
            typedValue,
            true
        )
        setColorFilter(placeholderColor ?: typedValue.data, PorterDuff.Mode.SRC_ATOP)
    } else {
        // Clearing the filter matters because this ImageView may still carry the placeholder tint
        // from an earlier call, which would otherwise color the loaded photo.
        this.clearColorFilter()
        // The application context ties the request to the app's lifetime rather than to an
        // activity or fragment.
        Glide.with(context.applicationContext)
            .load(url)
            .circleCrop()
            .into(this)
    }
}

/**
 * Skips both the disk cache and the memory cache, so the same url is fetched again on every call;
 * a null url is loaded as an empty string. placeholderColor is a color resource id, resolved only
 * when a load fails.
 */
fun ImageView.reloadURLInCircle(url: String?, @ColorRes placeholderColor: Int = R.color.grey_400) {
    Glide.with(context.applicationContext)
        .load(url ?: "")
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .placeholder(R.drawable.outline_account_circle_black_48)
        .circleCrop()
        .listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ) : Boolean {
                setColorFilter(ContextCompat.getColor(context, placeholderColor), PorterDuff.Mode.SRC_ATOP)
                // Returning false lets Glide go on with its normal handling of the target after
                // the tint is set.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ) : Boolean {
                // Clearing the tint on success keeps a failure tint from an earlier load off the
                // real image.
                clearColorFilter()
                return false
            }
        })
        .into(this)
}

/**
 * Shows edit, a direct child of box, while adAvailable is true and hides it otherwise, through
 * constraintSet.
 */
fun setupLoadMore(constraintSet: ConstraintSet, box: ConstraintLayout, edit: View, adAvailable: Boolean) {
    // Cloning copies box's current constraints first, so applyTo changes only edit's visibility.
    constraintSet.clone(box)
    constraintSet.setVisibility(edit.id, if (adAvailable) View.VISIBLE else View.GONE)
    constraintSet.applyTo(box)
}
