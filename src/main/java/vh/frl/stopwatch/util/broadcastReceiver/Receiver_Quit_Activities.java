/*
 * Lets any holder of this class broadcast a QUIT_ACTIVITIES intent so that screens which
 * registered their own instance finish themselves. Registering, unregistering and sending all use
 * the Context given to the constructor, so a screen registers when it starts and unregisters
 * before it goes away.
 */
package vh.frl.stopwatch.util.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 *
 * 특정 Activity를 닫기위한 Broadcast 보내기와 받기 처리.
 */
public class Receiver_Quit_Activities {
    /**
     * Broadcast Intent Action으로 사용됨
     * */
    private final String QUIT_ACTIVITIES = "QUIT_ACTIVITIES";
    /**
     * 리시버 등록, 해제와 Broadcast 전송에 사용되는 Context
     * */
    private Context mContext;
    /**
     * 화면을 닫기위해 현재 Context인 Activity를 종료시킨다.
     * */
    private BroadcastReceiver finishedReceiver;

    public Receiver_Quit_Activities(Context context) {
        mContext = context;
        finishedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The cast requires the Context delivered here to be an Activity.
                Activity mActivity = (Activity) context;
                mActivity.finish();
            }
        };
    }

    public void registerFinishedReceiver() {
        IntentFilter closeFilter = new IntentFilter(QUIT_ACTIVITIES);
        if (mContext != null) {
            mContext.registerReceiver(finishedReceiver, closeFilter);
        }
    }
    /**
     * Call this only after registerFinishedReceiver on the same instance, because Android throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    public void unregisterFinishedReceiver() {
        if (mContext != null) {
            mContext.unregisterReceiver(finishedReceiver);
        }
    }
    /**
     * 화면을 닫기위한 Broadcast를 보낸다.
     * */
    public void sendBroadCast() {
        Intent QuitIntent = new Intent(QUIT_ACTIVITIES);
        if (mContext != null) {
            mContext.sendBroadcast(QuitIntent);
        }
    }
}
