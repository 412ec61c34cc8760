/*
 * Saves the user's theme choice in the AppThemeTool shared preferences and caches the code, the
 * background path and the built AppColor in static fields. A color theme is saved as its code
 * alone, and a background image theme is saved as code -1 plus the image path; generateColor reads
 * that path only for -1. Each setter commits preferences first, then updates the caches and
 * rebuilds the colors, so getColors returns the new palette immediately afterwards.
 */
package vh.frl.stopwatch.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppThemeTool
{
    public static final String PREF_FILE = "AppThemeTool";
    public static final String PREF_KEY_APP_THEME_CODE = "PREF_KEY_APP_THEME_CODE";
    public static final String PREF_KEY_APP_THEME_BG = "PREF_KEY_APP_THEME_BG";
    public static final int DEFAULT_THEME_INDEX = 2;
    private static String bgPath;
    static AppColor mAppColor;
    private static Integer mTheme;

    public static void clear(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.remove(PREF_KEY_APP_THEME_CODE);
        editor.remove(PREF_KEY_APP_THEME_BG);
        editor.commit();
        // Once the caches are cleared, the next getter rereads preferences, which now give
        // DEFAULT_THEME_INDEX and a null path.
        mTheme = null;
        bgPath = null;
        mAppColor = null;
    }

    /**
     * Also removes any saved background path, so picking a color theme ends a background image
     * theme.
     */
    public static void setAppThemeCode(Context context, int themeCode)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_KEY_APP_THEME_CODE, themeCode);
        editor.remove(PREF_KEY_APP_THEME_BG);
        editor.commit();
        mTheme = themeCode;
        bgPath = null;
        reloadColors(context);
    }

    public static int getAppThemeCode(Context context)
    {
        if (mTheme != null) {
            return mTheme;
        }
        else {
            // A missing key yields DEFAULT_THEME_INDEX.
            mTheme = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt(PREF_KEY_APP_THEME_CODE, DEFAULT_THEME_INDEX);
            return mTheme;
        }
    }

    public static void setAppThemeBg(Context context, String path)
    {
        // This call stores -1 and removes the old path. Its reload builds colors with no path,
        // because the path is not yet saved, so the path is written next and reloadColors runs a
        // second time.
        setAppThemeCode(context, -1);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_KEY_APP_THEME_BG, path);
        editor.commit();
        bgPath = path;
        reloadColors(context);
    }

    public static String getAppThemeBg(Context context)
    {
        // An empty string is treated as not cached, so a stored empty path is reread from
        // preferences on every call.
        if (!TextUtils.isEmpty(bgPath)) {
            return bgPath;
        }
        else {
            bgPath = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(PREF_KEY_APP_THEME_BG, null);
            return bgPath;
        }
    }

    public static void reloadColors(Context context)
    {
        mAppColor = null;
        getColors(context);
    }

    public static AppColor getColors(Context context)
    {
        if (mAppColor == null) {
            // Built lazily: the first call after reloadColors or clear builds the palette from the
            // cached or stored theme code.
            mAppColor = getColors(getAppThemeCode(context), context);
        }

        return mAppColor;
    }

    /**
     * Builds a new AppColor for the given code without reading or replacing the cached palette.
     */
    public static AppColor getColors(int themeCode, Context context)
    {
        return generateColor(context, themeCode);
    }

    public static AppColor getDefaultColors(Context context)
    {
        // Built fresh on every call and never cached, so it leaves the current palette in place.
        return generateColor(context, DEFAULT_THEME_INDEX);
    }

    private static AppColor generateColor(Context context, int themeCode)
    {
        String themeBgPath;

        // Theme code -1 marks a custom background image theme
        if (themeCode == -1) {
            themeBgPath = getAppThemeBg(context);
        }
        else {
            themeBgPath = null;
        }

        return new AppColor(context, themeCode, themeBgPath);
    }
}
