/*
 * When started with an intent, brings the app forward: if the top activity of the most recent task
 * is ChatActivity it starts a ChatActivity, otherwise MainActivity, then stops itself. Its static
 * NotificationID is also the id BurningModeBackgroundService passes to startForeground.
 */
package vh.frl.stopwatch.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.ui.chat.ChatActivity;

public class BurningModeNotificationService extends Service {
    public static int NotificationID = 4234;
    public static final String TAG = "BurningModeService";

    public BurningModeNotificationService() {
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

        // A null intent arrives when the system restarts the sticky service; nothing is launched
        // and stopSelf is not called.
        if (intent == null)
            return START_STICKY;

        try {

            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Throws if the task list is empty, and the catch below then skips stopSelf.
            ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;

            if (ChatActivity.class.getName().equals(componentInfo.getClassName())) {
                Intent chatIntent = new Intent(BurningModeNotificationService.this, ChatActivity.class);
                // NEW_TASK is needed because the activity is started from a service context, not
                // from an activity.
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(chatIntent);
            } else {

                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(mainIntent);
            }

            // Stops only if startId is the latest start request, so a newer start that is still
            // pending is not cut off.
            stopSelf(startId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }
}
