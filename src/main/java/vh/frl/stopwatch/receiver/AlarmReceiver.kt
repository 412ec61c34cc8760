/*
 * Shows the title and message extras of a received broadcast as a toast, logs them, and then posts
 * them as a system notification through the sendNotification extension.
 */
package vh.frl.stopwatch.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // String concatenation turns a missing extra into the text null in the toast and log.
        Toast.makeText(
            context,
            "title: " + intent.getStringExtra("title") + ", message: " + intent.getStringExtra(
                "message"
            ),
            Toast.LENGTH_SHORT
        ).show()
        ("AlarmReceiver.title: " + intent.getStringExtra("title") + ", message: " + intent.getStringExtra(
            "message"
        )).apply {
            Log.e("AlarmReceiver", this)
        }


        val notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager

        // Here missing extras become empty strings instead, so the notification never shows null.
        notificationManager.sendNotification(
            intent.getStringExtra("title") ?: "",
            intent.getStringExtra("message") ?: "", context
        )
    }
}
