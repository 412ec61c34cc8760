package vh.frl.stopwatch.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import vh.frl.stopwatch.StudyMateApplication;
import vh.frl.stopwatch.di.base.NetworkModule;

/**
 * Receives the broadcast NetworkModule sends when the server rejects the session token, and logs
 * the user out as Receiver_Logout's receiver does.
 */
public class VHBroadCastInvalidUserToken {
    private Context mContext;
    private BroadcastReceiver invalidTokenReceiver;

    public VHBroadCastInvalidUserToken(Context context) {
        mContext = context;
        invalidTokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((StudyMateApplication) context.getApplicationContext()).logout();
            }
        };
    }

    /**
     * Call once per register/unregister pair, on the same context.
     */
    public void registerFinishedReceiver() {
        IntentFilter filter = new IntentFilter(NetworkModule.ACTION_INVALID_USER_TOKEN);
        if (mContext != null) {
            mContext.registerReceiver(invalidTokenReceiver, filter);
        }
    }

    public void unregisterFinishedReceiver() {
        if (mContext != null) {
            mContext.unregisterReceiver(invalidTokenReceiver);
        }
    }
}
