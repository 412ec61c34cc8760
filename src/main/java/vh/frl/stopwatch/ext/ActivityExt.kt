package vh.frl.stopwatch.ext

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import vh.frl.stopwatch.ui.MainActivity

/**
 * Puts fragment over the current one in frameId. The back-stack entry is named by the fragment's
 * tag, which is how MainActivity finds the fragment on top.
 */
fun AppCompatActivity.addFragmentToActivity(@IdRes frameId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(frameId, fragment, fragment.identifier)
        .addToBackStack(fragment.identifier)
        .commit()
}

/**
 * Makes fragment the start screen: the back stack is emptied and fragment becomes its only entry.
 */
fun AppCompatActivity.replaceFragmentInActivity(@IdRes frameId: Int, fragment: Fragment) {
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    supportFragmentManager.beginTransaction()
        .replace(frameId, fragment, fragment.identifier)
        .addToBackStack(fragment.identifier)
        .commit()
}

/** From a fragment shown in MainActivity: adds fragment to MainActivity's container. */
fun addFragmentToActivity(from: Fragment, fragment: Fragment) {
    (from.activity as? MainActivity)?.run { addFragmentToActivity(frameLayoutId, fragment) }
}

/** From a fragment shown in MainActivity: makes fragment MainActivity's start screen. */
fun replaceFragmentInActivity(from: Fragment, fragment: Fragment) {
    (from.activity as? MainActivity)?.run { replaceFragmentInActivity(frameLayoutId, fragment) }
}

/** Uses toolbar as the action bar, then applies action to it. */
fun AppCompatActivity.setupActionBar(toolbar: Toolbar, action: ActionBar.() -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.run(action)
}

/** Colors the status bar with the color resource color. */
fun Activity.setSystemBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

/** Dark status bar icons, for a light status bar; Android 6 and later only. */
fun Activity.setSystemBarLight() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun Fragment.onBackPressed() {
    activity?.onBackPressed()
}

/** The fragment's class name, used as its screen name and fragment tag. */
val Fragment.identifier: String
    get() = javaClass.simpleName
