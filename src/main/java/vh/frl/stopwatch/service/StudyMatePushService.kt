/*
 * Receives Firebase Cloud Messaging data payloads and acts on their CMD key: token checks are
 * ignored, chat messages may raise a notification, and a forced logout ends the session of the
 * matching local user. For chats, isChatShown first decides whether the room is already on screen.
 * generateNotification then reads the user's chat setting, registers a channel shaped by the
 * ringer mode and a running stopwatch, and posts one notification whose tap starts
 * ChatMessageDistributionService. Parse errors and system-service failures are caught and only
 * printed.
 */
package vh.frl.stopwatch.service

import android.app.ActivityManager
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
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import vh.frl.stopwatch.R
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.broadcast.Receiver_refresh
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.chat.ChatActivity
import vh.frl.stopwatch.util.Mylog

class StudyMatePushService : FirebaseMessagingService() {
    /**
     * Only the data map is used; any notification part of the message is not read here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        distributeMessage(remoteMessage.data)
    }

    private fun distributeMessage(bundle: Map<String, String>?) {
        Mylog.e(TAG, "#######################################################")
        Mylog.e(TAG, "## 들어온 값 pushText: $bundle")
        Mylog.e(TAG, "#######################################################")
        if (bundle == null) {
            return
        }

        try {
            if ("checkDeviceToken" == bundle["CMD"]) {
                return
            }

            if ("sendChat" == bundle["CMD"]) {
                // A missing or non-numeric chatType or chatGroupType makes !! or parseInt throw,
                // which the outer catch prints, so no notification is posted.
                val chatType = Integer.parseInt(bundle["chatType"]!!)
                // Only chat types 1 to 4 notify; any other value is dropped silently.
                if (chatType == 1 || chatType == 2 || chatType == 3 || chatType == 4) {
                    val chatGroupType = Integer.parseInt(bundle["chatGroupType"]!!)
                    // chatGroupType 0 selects groupObjectId; any other value, for example 1,
                    // selects singleObjectId. Either lookup may yield null.
                    val chatRoomObjectId = if (chatGroupType != 0) {
                        bundle["singleObjectId"]
                    } else {
                        bundle["groupObjectId"]
                    }
                    if (!isChatShown(chatRoomObjectId)) {
                        generateNotification(Integer.parseInt(bundle["chatGroupType"]!!), chatRoomObjectId, bundle["message"])
                    }
                }
            }

            // Only the user whose stored email equals the payload email is logged out; otherwise
            // the message is consumed with no effect.
            if ("forceLogout" == bundle["CMD"]) {
                val user = LocalAccountRepository(this).loginUser
                if (user != null && user.user.email == bundle["email"]) {
                    (application as StudyMateApplication).logout()
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the chat notification for chatRoomId, or does nothing when the user's chat setting is
     * 2.
     */
    private fun generateNotification(chatGroupType: Int, chatRoomId: String?, message: String?) {
        Log.e("PRETTY", "push.chatRoomId: $chatRoomId")
        val userDao = LocalAccountRepository(this)
        val user = userDao.loginUser
        // No logged-in user gives -1, which later selects a channel with no sound or vibration.
        val notificationMode = user?.chatNotification ?: -1
        if (notificationMode == 2) {
            return
        }
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every chat notification uses this one id, so the previous one is replaced rather than
        // stacked.
        nm.cancel(ChatMessageDistributionService.NotificationID)
        val alarmIntent = Intent(this, ChatMessageDistributionService::class.java)
        alarmIntent.putExtra("chatGroupType", chatGroupType)
        if (chatRoomId != null) {
            alarmIntent.putExtra("chatRoomItemName", chatRoomId)
        }
        // Request code 0 with FLAG_CANCEL_CURRENT drops the earlier notification's pending intent,
        // so only the newest room id and group type reach ChatMessageDistributionService;
        // FLAG_ONE_SHOT lets the intent fire once.
        val clickIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT)
        try {
            var ringMode = AudioManager.RINGER_MODE_SILENT
            // The ringer mode is only read for a logged-in user with a setting other than -1;
            // otherwise the silent default is passed on and never used.
            if (user != null && notificationMode != -1) {
                val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                ringMode = audio.ringerMode
            }
            // Below Android 8 the builder gets an empty channel id, which those versions ignore.
            var NOTIFICATION_CHANNEL_ID = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NOTIFICATION_CHANNEL_ID = createNotificationChannel(ringMode, notificationMode, "studymate_chat", "msg")
            }
            val bigText = resources.getString(R.string.new_message)
            // A null or empty message falls back to the generic new_message text.
            val infoText: String = if (!TextUtils.isEmpty(message)) {
                message!!
            } else {
                bigText
            }
            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            mBuilder.setContentIntent(clickIntent).setContentText(infoText)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setColor(ActivityCompat.getColor(this, R.color.graphColor_lightYellow))
            }
            // The refresh broadcast goes out for every chat notification, just before it is
            // posted.
            Receiver_refresh(this, null).sendBroadCast()
            nm.notify(ChatMessageDistributionService.NotificationID, mBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the chat channel and returns channelId unchanged, so the caller can hand it
     * straight to the builder.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(ringMode: Int, notificationMode: Int, channelId: String, channelName: String?): String {
        // A running stopwatch lowers the importance of chat notifications
        val importance: Int = if (TimeSaverRepository(this, LocalAccountRepository(this)).getStopWatch().startTime > 0) {
            NotificationManager.IMPORTANCE_LOW
        } else {
            NotificationManager.IMPORTANCE_DEFAULT
        }
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.lightColor = Color.YELLOW
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        // A setting of -1 gives lights only, with no sound or vibration.
        if (notificationMode == -1) {
            notificationChannel.setSound(null, null)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(false)
        } else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
        } else {
            // Normal or silent ringer mode uses the default notification sound, with vibration and
            // lights.
            val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    /**
     * Returns true only when ChatActivity is in front and either no room id was given or it
     * matches the room ChatActivity shows; any failure counts as not shown.
     */
    private fun isChatShown(chatRoomItemObjectId: String?): Boolean {
        try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the frontmost task is checked; an empty task list throws, is caught, and yields
            // false.
            val topActivity = activityManager.getRunningTasks(1)[0].topActivity
            Mylog.e(TAG, "activityChat:" + ChatActivity::class.java.name)
            val topActivityClassName = topActivity?.className ?: ""
            Mylog.e(TAG, "activityChat:$topActivityClassName")
            // The app syncs all data whenever the chat or main screen is in front, whether or not
            // a notification follows.
            if (ChatActivity::class.java.name == topActivityClassName || MainActivity::class.java.name == topActivityClassName) {
                (application as StudyMateApplication).syncAll()
            }
            if (ChatActivity::class.java.name == topActivityClassName) {
                if (chatRoomItemObjectId == null || ChatActivity.currentChatRoomObjectId == chatRoomItemObjectId) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        private const val TAG = "BwAppPushService"
    }
}
