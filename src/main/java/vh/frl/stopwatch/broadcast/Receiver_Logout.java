/*
 * Lets a caller-supplied BroadcastReceiver register for, unregister from, and send the
 * FREECHAT_LOGOUT action, all through one stored Context. Register before sending so the receiver
 * gets the intent, and unregister with the same instance; when the context is null, every call
 * does nothing.
 */
package vh.frl.stopwatch.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Receiver_Logout
{
    private final String FREECHAT_LOGOUT = "FREECHAT_LOGOUT";
    private Context mContext;
    private BroadcastReceiver logoutReceiver;

    public Receiver_Logout(Context context, BroadcastReceiver logoutReceiver)
    {
        this.mContext = context;
        this.logoutReceiver = logoutReceiver;
    }

    public void registerFinishedReceiver()
    {
        IntentFilter filter = new IntentFilter(FREECHAT_LOGOUT);

        if (this.mContext != null) {
            this.mContext.registerReceiver(this.logoutReceiver, filter);
        }
    }

    public void unregisterFinishedReceiver()
    {
        if (this.mContext != null) {
            // Call only after registerFinishedReceiver, because Android throws
            // IllegalArgumentException for a receiver that isn't registered and nothing here
            // catches it.
            this.mContext.unregisterReceiver(this.logoutReceiver);
        }
    }

    public void sendBroadCast_Action()
    {
        Intent intent = new Intent(FREECHAT_LOGOUT);

        if (this.mContext != null) {
            this.mContext.sendBroadcast(intent);
        }
    }
}
