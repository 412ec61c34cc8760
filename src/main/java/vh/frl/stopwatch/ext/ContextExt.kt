package vh.frl.stopwatch.ext

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Shows an alert with a title and a message, each given as a resource id or as a string. The
 * positive button is always there, the negative one only when given.
 */
fun Context.showAlert(
    title: Int? = null,
    titleStr: String? = null,
    message: Int? = null,
    messageStr: String? = null,
    positiveButton: DialogPositiveButton = DialogPositiveButton(),
    negativeButton: DialogNegativeButton? = null,
    cancelListener: DialogInterface.OnCancelListener? = null,
    cancelable: Boolean = true
) {
    AlertDialog.Builder(this).apply {
        title?.let { setTitle(it) }
        titleStr?.let { setTitle(it) }
        message?.let { setMessage(it) }
        messageStr?.let { setMessage(it) }
        positiveButton.let { setPositiveButton(it.button, it.listener) }
        negativeButton?.let { setNegativeButton(it.button, it.listener) }
        setOnCancelListener(cancelListener)
        setCancelable(cancelable)
    }.show()
}

/**
 * The same alert with the message given as a string under the name message.
 */
fun Context.showAlert(
    title: Int? = null,
    message: String,
    positiveButton: DialogPositiveButton = DialogPositiveButton(),
    negativeButton: DialogNegativeButton? = null,
    cancelable: Boolean = true
) = showAlert(title = title, messageStr = message, positiveButton = positiveButton,
    negativeButton = negativeButton, cancelable = cancelable)

/**
 * The versionName of this package, as the manifest gives it.
 */
fun Context.getAppVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName
