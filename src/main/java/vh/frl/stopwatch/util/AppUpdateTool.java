/*
 * Keeps the latest app-version notice in the private "AppUpdate" SharedPreferences and decides
 * from it whether to prompt for an update. saveAppUpdate writes the version, message, force flag
 * and read flag. getSavedAppUpdate reads them back, or returns null when no version is stored.
 * getUpdateDialogIfNeed and needToUpdateApp compare the stored version with the installed
 * versionName through compareVersions. A newer, unread notice yields either a forced dialog, where
 * both buttons finish the activity, or an optional one whose second button marks the notice as
 * read.
 */
package vh.frl.stopwatch.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.model.AppVersionInfo;

public class AppUpdateTool {
    /**
     * Name of the preference file; the PREF_ constants below are keys inside it and are shared by
     * the save and load methods.
     */
    private static final String AppUpdate = "AppUpdate";
    private static final String PREF_version = "PREF_version";
    private static final String PREF_message = "PREF_message";
    private static final String PREF_read = "PREF_read";
    private static final String PREF_forceUpdate = "PREF_forceUpdate";

    /**
     * Returns null when no version is stored, when the stored version is not newer than the
     * installed one, or when the notice is marked read; any exception also ends in null. The
     * caller must show the dialog it gets back.
     */
    public static AlertDialog getUpdateDialogIfNeed(Context context, String title) {
        try {
            SharedPreferences settings = context.getSharedPreferences(AppUpdate, Context.MODE_PRIVATE);
            AppVersionInfo appUpdate = getSavedAppUpdate(context);
            if (!versionValidator(appUpdate)) {
                return null;
            }


            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // compareVersions reads each dotted part as a number, so "3.3" is newer than "3.2.1".
            // Text that is not digits throws NumberFormatException, which the catch below turns
            // into null.
            String serverVersion = appUpdate.appUpdateObject;
            String localVersion = i.versionName;
            Mylog.e("", "serverVersion:" + serverVersion);
            Mylog.e("", "localVersion:" + localVersion);

            Mylog.e("", "i.packageName:" + i.packageName);
            Mylog.e("", "i.versionName:" + i.versionName);
            Mylog.e("", "i.versionCode:" + i.versionCode);
            Mylog.e("", "appVersionInfo.read:" + appUpdate.read);

            // For example, stored "3.3" against installed "3.2.1" compares as positive, so with
            // read and forceUpdate both false the optional dialog is built.
            if (compareVersions(serverVersion, localVersion) > 0) {
                if (appUpdate.read) {
                    return null;
                } else {
                    if (appUpdate.forceUpdate) {
                        return forceUpdatePopup(context, appUpdate);
                    } else {
                        return freeUpdatePopup(context, appUpdate, title);
                    }
                }
            }
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the stored version is missing or empty; otherwise the single stored
     * message fills both the Korean and English message fields. If reading throws, the exception
     * is only printed and the object filled so far is returned.
     */
    public static AppVersionInfo getSavedAppUpdate(Context context) {
        AppVersionInfo appUpdate = new AppVersionInfo();
        try {
            SharedPreferences settings = context.getSharedPreferences(AppUpdate, Context.MODE_PRIVATE);
            String version = settings.getString(PREF_version, null);
            boolean downRequire = settings.getBoolean(PREF_forceUpdate, false);
            boolean read = settings.getBoolean(PREF_read, false);
            String message = settings.getString(PREF_message, "");
            if (version != null && version.length() > 0) {
                appUpdate.appUpdateObject = version;
                appUpdate.forceUpdate = downRequire;
                appUpdate.read = read;
                appUpdate.messageKor = message;
                appUpdate.messageEng = message;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appUpdate;
    }

    /**
     * The message is the formatted update text with the version, a blank line, then the notice's
     * own message. The update button opens the store without changing read, so the dialog can
     * appear again on the next check. The other button sets read and saves it, which suppresses
     * the dialog until a different notice replaces the stored one.
     */
    private static AlertDialog freeUpdatePopup(Context context, AppVersionInfo appUpdate, String title) {
        if (appUpdate == null) {
            return null;
        }

        String message = String.format(context.getString(R.string.need_to_update_free),
                appUpdate.appUpdateObject)
                + "\n\n"
                + appUpdate.getMessage();

        return Utils.getAlert(context, title, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToPlayStore(context);
                    }
                }, context.getString(R.string.button_app_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appUpdate.read = true;
                        saveAppUpdate(context, appUpdate);
                    }
                }, context.getString(R.string.button_app_nextTime), false);
    }

    /**
     * Uses the fixed update title rather than a caller's title. Both buttons finish the activity,
     * so context must be an Activity or the cast throws ClassCastException. read is never set
     * here, so a forced notice is offered again on every check.
     */
    private static AlertDialog forceUpdatePopup(Context context, AppVersionInfo appUpdate) {
        if (appUpdate == null) {
            return null;
        }
        String message = String.format(context.getString(R.string.need_to_update_force),
                appUpdate.appUpdateObject)
                + "\n\n"
                + appUpdate.getMessage();

        return Utils.getAlert(context, context.getString(R.string.title_appUpdate), message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToPlayStore(context);
                        ((Activity) context).finish();
                    }
                }, context.getString(R.string.button_app_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }, context.getString(R.string.button_app_finish), false);
    }

    /**
     * Opens a market: details link for this app's own package; startActivity throws
     * ActivityNotFoundException when no installed app handles that scheme.
     */
    public static void goToPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Saves whatever getMessage() returns as the single stored message. commit writes
     * synchronously; its result is not checked and any exception is only printed.
     */
    public static void saveAppUpdate(Context context, AppVersionInfo updateObject) {
        try {
            SharedPreferences mPrefs = context.getSharedPreferences(AppUpdate, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(PREF_message, updateObject.getMessage());
            editor.putString(PREF_version, updateObject.appUpdateObject);
            editor.putBoolean(PREF_forceUpdate, updateObject.forceUpdate);
            editor.putBoolean(PREF_read, updateObject.read);

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same version comparison as the dialog but ignores the read and force flags, and
     * returns false when nothing is stored or the check throws.
     */
    public static boolean needToUpdateApp(Context context) {
        AppVersionInfo appUpdate = getSavedAppUpdate(context);
        if (appUpdate != null) {
            try {
                if (appUpdate.appUpdateObject != null && appUpdate.appUpdateObject.length() > 0) {
                    PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String savedVersion = appUpdate.appUpdateObject;
                    String localVersion = i.versionName;
                    if (compareVersions(savedVersion, localVersion) > 0) {
                        return true;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Equal versions also count, so a notice with the same number still replaces the stored one.
     * currentVersion stays "0" when nothing is stored, so any valid received version qualifies.
     */
    public static boolean needToReplaceVersionInfo(Context context, AppVersionInfo currentArrangedInfo,
                                                   AppVersionInfo receivedVersionInfo) {
        try {
            // A received notice without a version never replaces the stored one.
            if (!versionValidator(receivedVersionInfo)) {
                return false;
            }
            String receivedVersion = receivedVersionInfo.appUpdateObject;
            String currentVersion = "0";

            if (currentArrangedInfo != null &&
                    currentArrangedInfo.appUpdateObject != null && currentArrangedInfo.appUpdateObject.length() > 0) {
                currentVersion = currentArrangedInfo.appUpdateObject;
            }

            return compareVersions(receivedVersion, currentVersion) >= 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * A notice counts as usable only when it exists and carries a non-empty version string.
     */
    private static boolean versionValidator(AppVersionInfo appInfo) {
        return appInfo != null && appInfo.appUpdateObject != null && appInfo.appUpdateObject.length() > 0;
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0, so "3.3" is
     * newer than "3.2.1" and "3.2.10" newer than "3.2.9". A part that is not digits throws
     * NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        // split takes a regular expression, so the dot is escaped; a version without dots, such as
        // "3", becomes a single part.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int d = Integer.compare(n < x.length ? Integer.parseInt(x[n]) : 0, n < y.length ? Integer.parseInt(y[n]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
