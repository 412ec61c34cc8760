/*
 * Passes error, debug and info messages to android.util.Log only while DEBUG is true; DEBUG starts
 * as the build's debug flag and, being public and not final, can be reassigned.
 */
package vh.frl.stopwatch.util;

import android.util.Log;

import vh.frl.stopwatch.BuildConfig;

public class Mylog {
    public static boolean DEBUG = BuildConfig.DEBUG;

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }
}
