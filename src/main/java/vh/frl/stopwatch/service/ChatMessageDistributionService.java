/*
 * Handles a chat notification tap. It cancels notification 1234 first, then opens the room named
 * by the "chatRoomItemName" extra in a way that depends on what is on screen. With ChatActivity on
 * top it may finish the open room before launching, and with another screen of this app on top it
 * launches the chat directly. From outside the app it starts MainActivity with the room passed as
 * "ChatRoomObjectId".
 */
package vh.frl.stopwatch.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.ui.chat.ChatActivity;

public class ChatMessageDistributionService extends Service {
    public static int NotificationID = 1234;
    public static final String TAG = "ChatMessageDistributionService";

    public ChatMessageDistributionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before the null check, so the notification is removed even on a restart with no
        // intent.
        mNotificationManager.cancel(NotificationID);

        if(intent==null)
            return START_STICKY;

        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

            ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;

            String chatRoomItemName = intent.getStringExtra("chatRoomItemName");
            if( ChatActivity.class.getName().equals(componentInfo.getClassName()) ) {
                ChatActivity chatActivity = ChatActivity.Companion.getInstance();
                String currentItemName = ChatActivity.Companion.getCurrentChatRoomObjectId();

                // A different non-null room finishes the current ChatActivity before the new
                // launch. A null name or the same room leaves it open, and launch is called either
                // way.
                if (chatRoomItemName != null && !chatRoomItemName.equals(currentItemName))
                    chatActivity.finish();

                ChatActivity.Companion.launch(this, chatRoomItemName);

            } else if( getPackageName().equals(componentInfo.getPackageName()) ) {
                ChatActivity.Companion.launch(this, chatRoomItemName);
            } else {

                Intent mainIntent = new Intent(this, MainActivity.class);

                mainIntent.addCategory(Intent.CATEGORY_DEFAULT);

                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The room travels under a different key than the one it arrived with.
                mainIntent.putExtra("ChatRoomObjectId", chatRoomItemName);

                this.startActivity(mainIntent);
            }
            // Skipped when an exception is thrown above, for example when the task list is empty.
            stopSelf(startId);

        } catch( Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }
}
