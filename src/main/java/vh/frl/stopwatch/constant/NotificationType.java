/*
 * Holds the integer codes for alert modes, from SILENCE at -1 through OFF at 2, and turns a code
 * into its localized label.
 */
package vh.frl.stopwatch.constant;

import android.content.Context;

import vh.frl.stopwatch.R;

public class NotificationType {
    public static final int SILENCE = -1;
    public static final int SOUNDS = 0;
    public static final int VIBRATION = 1;
    public static final int OFF = 2;

    /**
     * Each code selects one string resource through the given context. A value outside -1..2, such
     * as 3, matches no branch and returns the SOUNDS label.
     */
    public static String getTypeString(Context context, int t) {
        if (t == SILENCE) {
            return context.getString(R.string.alarm_silence);
        } else if (t == SOUNDS) {
            return context.getString(R.string.alarm_sounds);
        } else if (t == VIBRATION) {
            return context.getString(R.string.alarm_vibrate);
        } else if (t == OFF) {
            return context.getString(R.string.alarm_off);
        } else {
            // Unknown types fall back to sounds
            return context.getString(R.string.alarm_sounds);
        }
    }
}
