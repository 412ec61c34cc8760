/*
 * Lets each screen that registers this helper close itself when any of them broadcasts
 * CLOSE_ALL_WINDOWS. The constructor builds its own receiver, which finishes the context it runs
 * in, so the register and unregister calls always work on that one receiver. A null context turns
 * every call into a no-op.
 */
package vh.frl.stopwatch.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Receiver_Quit
{
    private final String CLOSE_ALL_WINDOWS = "CLOSE_ALL_WINDOWS";
    private BroadcastReceiver finishedReceiver;
    private Context mContext;

    public Receiver_Quit(Context context)
    {
        this.mContext = context;
        // The cast needs the receiving context to be an Activity, so register through an Activity
        // context; any other context type makes onReceive throw ClassCastException.
        this.finishedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent)
                {
                    ((Activity)receiverContext).finish();
                }
            };
    }

    public void registerFinishedReceiver()
    {
        IntentFilter filter = new IntentFilter(CLOSE_ALL_WINDOWS);

        if (this.mContext != null) {
            this.mContext.registerReceiver(this.finishedReceiver, filter);
        }
    }

    public void unregisterFinishedReceiver()
    {
        if (this.mContext != null) {
            this.mContext.unregisterReceiver(this.finishedReceiver);
        }
    }

    public void sendBroadCast_closeAllWindows()
    {
        Intent intent = new Intent(CLOSE_ALL_WINDOWS);

        if (this.mContext != null) {
            this.mContext.sendBroadcast(intent);
        }
    }
}
