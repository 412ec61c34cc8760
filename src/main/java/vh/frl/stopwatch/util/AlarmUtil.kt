/*
 * Posts a high-priority notification that opens MainActivity, shaped by the logged-in user's
 * studyNotification setting from LocalAccountRepository. sendAlarm reads that setting and the
 * ringer mode, and on API 26 and up passes both to createNotificationChannel. That channel's
 * sound, vibration and lights then apply, while the builder's own sound and priority serve older
 * versions. A refresh broadcast goes out just before the notification is posted.
 */
package vh.frl.stopwatch.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import vh.frl.stopwatch.R
import vh.frl.stopwatch.broadcast.Receiver_refresh
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.service.ChatMessageDistributionService
import vh.frl.stopwatch.ui.MainActivity

object AlarmUtil {
    /**
     * Used only by the cancel call in sendAlarm; the notify call posts under
     * ChatMessageDistributionService.NotificationID.
     */
    val NOTIFICATION_ID = 1238

    fun sendAlarm(context: Context, title: String, message: String) {

        val repo = LocalAccountRepository(context)
        val user = repo.loginUser
        // With no logged-in user the mode becomes -1, which later selects a silent channel; a mode
        // of 2 returns before anything is cancelled or posted.
        val notiMode = user?.studyNotification ?: -1
        if (notiMode == 2) return

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
        val intent = Intent(context, MainActivity::class.java)
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for this intent,
        // so only the newest notification can launch MainActivity, and FLAG_ONE_SHOT lets it fire
        // once.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT)

        try {
            // The ringer mode is read only for a user whose mode is not -1; otherwise 0 is used,
            // but createNotificationChannel checks notiMode -1 first, so that 0 is never compared.
            val ringMode =  if (user != null && notiMode != -1) {
                val audioMode = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioMode.ringerMode
            } else 0

            // Stays empty below API 26, where NotificationCompat has no channel to use.
            var channelId = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                /****for Android Api 26 and up, notifications need a channel ID */
                channelId = createNotificationChannel(context, ringMode, notiMode, "alarm_noti", "msg")
            }

            val alarmBody = if (TextUtils.isEmpty(message)) context.getString(R.string.new_message) else message

            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
            // The sound and high priority set here take effect only below API 26; on newer
            // versions the channel's settings decide them.
            mBuilder.setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(alarmBody)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setColor(ActivityCompat.getColor(context, R.color.graphColor_lightYellow))
            }
            Receiver_refresh(context, null).sendBroadCast()

            // Any exception thrown from the ringer read through to this call is printed and
            // swallowed, so no notification appears while the earlier one stays cancelled.
            notificationManager.notify(ChatMessageDistributionService.NotificationID, mBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context, ringerMode: Int, notiMode: Int, channelId: String, channelName: String): String {
        val chan: NotificationChannel
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        // If a channel with this ID already exists, the system keeps its earlier sound, vibration
        // and light settings, so the branches below only shape the channel the first time it is
        // created.
        chan = NotificationChannel(channelId, channelName, importance)
        chan.lightColor = Color.YELLOW
        // VISIBILITY_SECRET shows nothing of these notifications on a secure lock screen.
        chan.lockscreenVisibility = Notification.VISIBILITY_SECRET

        // Three cases: mode -1, which includes having no user, gives lights only; a ringer in
        // vibrate mode gives vibration and lights; any other ringer mode also adds the default
        // notification sound.
        if (notiMode == -1) {
            chan.setSound(null, null)
            chan.enableLights(true)
            chan.enableVibration(false)
        }
        else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            chan.setSound(null, null)
            chan.enableVibration(true)
            chan.enableLights(true)
        } else {
            val audioAttributes =  AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            chan.enableVibration(true)
            chan.enableLights(true)
            chan.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes) // system's default notification sound is played when the notification is triggered
        }

        val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
