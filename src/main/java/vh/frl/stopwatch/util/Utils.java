package vh.frl.stopwatch.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.ui.chat.ChatActivity;
import vh.frl.stopwatch.util.image.ChatImageURL;
import vh.frl.stopwatch.util.image.PhotoCacheUtil;

/**
 * Small static helpers shared by screens, repositories and widgets.
 */
public class Utils {
    /**
     * Colors of rooms and of months. Rooms pick one by a number of their own (the same room always
     * gets the same color); months 1 to 12 take them in order.
     */
    private static final int[] COLORS = {
            R.color.theme_1_circleA, R.color.theme_2_circleA, R.color.theme_3_circleA,
            R.color.theme_4_circleA, R.color.theme_5_circleA, R.color.theme_6_circleA,
            R.color.theme_7_circleA, R.color.theme_8_circleA, R.color.theme_9_circleA,
            R.color.theme_10_circleA, R.color.theme_11_circleA, R.color.theme_12_circleA
    };

    /**
     * Same directory as ChatImageURL's, with a trailing "/".
     */
    public static String getExternalDataDirectory(Context context) {
        return ChatImageURL.getExternalDataDirectory(context);
    }

    public static AlertDialog getAlert(Context context, String title, String message,
                                       DialogInterface.OnClickListener positiveListener, String positiveText,
                                       DialogInterface.OnClickListener negativeListener, String negativeText,
                                       boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .create();
    }

    /** A color resource id picked by seed. */
    public static int getRandomColor(int seed) {
        return COLORS[Math.abs(seed % COLORS.length)];
    }

    /** The color resource id of month 1 to 12. */
    public static int getTitleColor(int month) {
        return COLORS[Math.abs((month - 1) % COLORS.length)];
    }

    /** Milliseconds as hours and minutes, e.g. 28800000 gives "08:00". */
    public static String convertTargetTime(long milliseconds) {
        long minutes = milliseconds / (1000 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Hours and minutes as a string of milliseconds, e.g. (8, 0) gives "28800000". */
    public static String getMilisecond(int hours, int minutes) {
        return String.valueOf((hours * 60L + minutes) * 60L * 1000L);
    }

    /**
     * A file named fileName in the photo cache directory (see PhotoCacheUtil), which is created when
     * missing.
     */
    public static String getFilePath(Context context, String fileName) {
        return getTempFile(context, fileName).getAbsolutePath();
    }

    public static Uri getTempUri(Context context, String fileName) {
        return Uri.fromFile(getTempFile(context, fileName));
    }

    private static File getTempFile(Context context, String fileName) {
        File dir = new File(getExternalDataDirectory(context) + PhotoCacheUtil.DIR_PHOTO_CACHE);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count;
        while ((count = is.read(bytes)) != -1) {
            os.write(bytes, 0, count);
        }
    }

    /** The type name of the active network ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /** The name of a TelephonyManager.PHONE_TYPE_ value. */
    public static String getPhoneType(int phoneType) {
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    /** Opens the chat of room objectId; password, when given, goes along for a private room. */
    public static void startChat(Activity activity, String objectId, String password) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.ChatRoomObjectId, objectId);
        intent.putExtra(ChatActivity.ChatRoomPassword, password);
        activity.startActivity(intent);
    }
}
