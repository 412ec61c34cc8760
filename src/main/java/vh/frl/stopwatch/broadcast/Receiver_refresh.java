/*
 * Registers, unregisters and sends the FREECHAT_REFRESH broadcast for a receiver supplied by the
 * caller, all through the one stored Context. Each call swallows any exception, so unregistering
 * twice or before registering passes silently. A null context turns every call into a no-op, and
 * the sent intent carries no extras.
 */
package vh.frl.stopwatch.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Receiver_refresh
{
    private final String FREECHAT_REFRESH = "FREECHAT_REFRESH";
    private Context mContext;
    private BroadcastReceiver mReceiver;

    public Receiver_refresh(Context context, BroadcastReceiver receiver)
    {
        this.mContext = context;
        this.mReceiver = receiver;
    }

    public void registerReceiver()
    {
        try {
            IntentFilter filter = new IntentFilter(FREECHAT_REFRESH);

            if (this.mContext != null) {
                this.mContext.registerReceiver(this.mReceiver, filter);
            }
        }
        catch (Exception e) {}
    }

    public void unregisterReceiver()
    {
        try {
            if (this.mContext != null) {
                this.mContext.unregisterReceiver(this.mReceiver);
            }
        }
        catch (Exception e) {}
    }

    public void sendBroadCast()
    {
        try {
            Intent intent = new Intent(FREECHAT_REFRESH);

            if (this.mContext != null) {
                this.mContext.sendBroadcast(intent);
            }
        }
        catch (Exception e) {}
    }
}
