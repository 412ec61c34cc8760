/*
 * Extension functions on NotificationManager that post and clear the app's notification.
 * sendNotification builds a high-priority, auto-cancelling notification that opens MainActivity
 * when tapped. On Android 8 and later it registers the notification channel first, then posts
 * under a fixed id; cancelNotifications removes every notification the app posted.
 */
package vh.frl.stopwatch.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import vh.frl.stopwatch.R
import vh.frl.stopwatch.ui.MainActivity

/**
 * A fixed id, so each new notification replaces the one still shown; it also serves as the
 * PendingIntent request code.
 */
private const val NOTIFICATION_ID = 0
private const val REQUEST_CODE = 0
private const val FLAGS = 0

fun NotificationManager.sendNotification(
    title: String,
    messageBody: String,
    applicationContext: Context
) {
    // Tapping the notification opens the main screen
    val contentIntent = Intent(applicationContext, MainActivity::class.java)
    // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this intent and request code,
    // refreshing its extras instead of creating another.
    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        NOTIFICATION_ID,
        contentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )

    val builder = NotificationCompat.Builder(
        applicationContext,
        applicationContext.getString(R.string.egg_notification_channel_id)
    )
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(title)
        .setContentText(messageBody)
        .setContentIntent(contentPendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    // Android 8 and later drop a notification whose channel was never created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel is created on every send; re-creating an existing channel id updates it
        // rather than adding a second channel.
        createNotificationChannel(NotificationChannel(applicationContext.getString(R.string.egg_notification_channel_id),
            applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
    }
    notify(NOTIFICATION_ID, builder.build())
}

fun NotificationManager.cancelNotifications() {
    cancelAll()
}
