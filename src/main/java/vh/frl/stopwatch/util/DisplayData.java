package vh.frl.stopwatch.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts used to place toasts.
 */
public class DisplayData {
    public static final int SCREENLAYOUT_SIZE_NORMAL = Configuration.SCREENLAYOUT_SIZE_NORMAL;

    /** The screen size class, one of Configuration.SCREENLAYOUT_SIZE_*. */
    public static int SizeValue(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** The display density, e.g. 2.0 on an xhdpi screen. */
    public static float Destity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
