/*
 * Keeps a foreground notification showing the stopwatch's elapsed minutes while burning mode is on
 * and the stopwatch start time is above zero. getInstance starts the service. onCreate builds the
 * repository and launches a worker thread. That thread posts makeNotification to the main thread
 * every mInterval milliseconds, first once a second and later once a minute. onStartCommand and
 * the worker read the same repository, and turnOff or the worker's finally block calls stopSelf
 * when the conditions no longer hold. The static mInterval outlives any one instance, so turnOff
 * resets it for the next run.
 */
package vh.frl.stopwatch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.data.repo.LocalAccountRepository;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverRepository;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.util.Mylog;
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager;

public class BurningModeBackgroundService extends Service {
    /**
     * Volatile because the main thread writes it in turnOff and onDestroy while the worker thread
     * reads it at the end of each pass.
     */
    private volatile boolean isMyServiceRunning = false;
    TimeSaverDataSource timeSaver;
    private static final String TAG = "BurningModeBackgroundService";
    /**
     * Static and shared by every instance. The worker switches it to mNormalInterval, and turnOff
     * is the only place that sets it back to mInitialInterval for a later start.
     */
    public static int mInterval = 1000;
    public static final int mInitialInterval = 1000;
    public static final int mNormalInterval = 60000;
    /**
     * Built while the service object is created on the main thread, so Runnables the worker posts
     * through it run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the last seconds value read from the stopwatch; each new reading is compared against
     * it to spot when the value goes down.
     */
    private int mCurrentSeconds = 0;
    /**
     * onTransact only delegates to Binder, so a bound client gets a plain Binder with no added
     * calls.
     */
    private final IBinder mBinder = new Binder() {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }
    };

    /**
     * Starts the service and returns nothing. On Android O and later it uses
     * startForegroundService only when isBurning is true, the same test under which onStartCommand
     * reaches startForeground through makeNotification.
     */
    public static void getInstance(Context context) {

        if (context == null) return;

        Intent intent = new Intent(context, BurningModeBackgroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(BurningModeBackgroundService.isBurning(context)) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    /**
     * Builds a fresh repository on each call. It returns true only when burning mode is set and
     * the stored start time is positive, so a start time of zero counts as not running.
     */
    public static boolean isBurning(Context context) {
        TimeSaverDataSource timeSaver = new TimeSaverRepository(context, new LocalAccountRepository(context));

        StopWatchManager mStopWatchManager = timeSaver.getStopWatch();

        return timeSaver.getBurningMode() && mStopWatchManager.startTime>0;
    }

    public BurningModeBackgroundService() {

    }

    @Override
    public void onCreate() {
        Mylog.e(TAG,"시작");
        // Must be set before workTimer, since the worker thread and the later onStartCommand both
        // read timeSaver; onCreate runs before the first onStartCommand.
        timeSaver = new TimeSaverRepository(this,new LocalAccountRepository(this));
        workTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("StepService","====onStartCommand()");

        StopWatchManager mStopWatchManager = timeSaver.getStopWatch();

        // Same test as isBurning. When it fails, the service stops and returns START_NOT_STICKY so
        // the system does not restart it. Otherwise START_STICKY asks for a restart if the process
        // is killed.
        if( timeSaver.getBurningMode() && mStopWatchManager.startTime>0) {
            makeNotification();
        }else{
            turnOff();
            return START_NOT_STICKY;
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Mylog.e(TAG,"종료됨");
        // Lets the worker loop end after its current sleep, which can last a full mInterval of up
        // to 60 seconds.
        isMyServiceRunning = false;
    }

    public void turnOff() {
        Mylog.e(TAG,"열공모드 종료 명령");
        // Resetting the shared interval here makes the next start poll once a second again.
        mInterval = mInitialInterval;
        isMyServiceRunning = false;
        stopSelf();
    }

    public boolean isMyServiceRunning() {
        return isMyServiceRunning;
    }

    /**
     * Each pass posts makeNotification to the main thread through mHandler, then sleeps mInterval.
     * The loop ends when the start time drops to zero or below, when isMyServiceRunning is
     * cleared, or on interrupt. stopSelf in finally runs in every case. The flag is set before the
     * thread starts, so a turnOff or onDestroy that comes first is not undone by the thread.
     */
    private void workTimer() {
        isMyServiceRunning = true;
        Thread mWorkTimerThread = new Thread() {
            public void run() {
                try {
                    do {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                makeNotification();
                            }
                        });

                        StopWatchManager mStopWatchManager = timeSaver.getStopWatch();

                        // Checked after posting, so the pass that ends the loop still posts once;
                        // makeNotification itself returns early when the start time is not
                        // positive.
                        if(mStopWatchManager.startTime <= 0)  break;

                        Mylog.e(TAG,"열공모드 타이머 서비스 동작중 mCurrentSeconds:"+mCurrentSeconds+",\tmStopWatchManager.getSeconds():"+mStopWatchManager.getSeconds());

                        // Poll every second until the seconds value wraps, then fall back to once a minute
                        if( mInterval == mInitialInterval ) {
                            // Example: readings of 58 and then 59 keep the one-second rate and
                            // store the value. If the next reading is 0, then 59 > 0, so mInterval
                            // becomes 60000 and later passes skip this block.
                            if( mCurrentSeconds > mStopWatchManager.getSeconds() ) {
                                 mInterval = mNormalInterval;
                            } else {
                                mCurrentSeconds = mStopWatchManager.getSeconds();
                            }
                        }

                        Thread.sleep(mInterval);

                    } while (isMyServiceRunning);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    stopSelf();
                }
            }
        };

        mWorkTimerThread.start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    private void removeNotification(){
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(BurningModeNotificationService.NotificationID);
    }

    private void makeNotification() {

        // Read fresh on each call so the text reflects the repository's current stopwatch.
        StopWatchManager mStopWatchManager = timeSaver.getStopWatch();

        if( mStopWatchManager.startTime<=0 )
            return;

        Intent notificationIntent = new Intent(BurningModeBackgroundService.this, MainActivity.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_CANCEL_CURRENT replaces the PendingIntent with request code 0 on every refresh. A
        // tap opens MainActivity with CLEAR_TOP, which removes activities above an existing
        // MainActivity in its task.
        PendingIntent pendingIntent = PendingIntent.getActivity(BurningModeBackgroundService.this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String NOTIFICATION_CHANNEL_ID = "";
        // NotificationChannel exists only from Android O, so older versions build the notification
        // without creating a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "studymate_burning";
            String CHANNEL_ONE_NAME = "burning";
            NOTIFICATION_CHANNEL_ID = createNotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME);
        }

        Notification notification = new NotificationCompat.Builder(BurningModeBackgroundService.this,
                NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                /* Title, Message, Icon 설정 */
                .setWhen(0)
                .setSmallIcon((R.drawable.ic_launcher_burning))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(this.getString(R.string.studyMate_burningMode))
                .setContentText(mStopWatchManager.getUpdatedTimeMin())
                .build();
        // The id comes from BurningModeNotificationService.NotificationID. Each refresh passes
        // that same id, so the shown notification is updated in place rather than a new one being
        // added.
        startForeground(BurningModeNotificationService.NotificationID, notification);
    }

    private String createNotificationChannel(String CHANNEL_ID, String CHANNEL_NAME) {

        // High importance, but with sound, vibration and lights disabled. The channel id is fixed,
        // so the call made on every refresh always targets one channel.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        chan.setLightColor(Color.RED);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        chan.setSound(null, null);
        chan.enableVibration(false);
        chan.enableLights(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chan);

        return CHANNEL_ID;
    }
}
