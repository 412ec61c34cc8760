/*
 * Static helpers that find font files in the assets font folder and keep the chosen font file name
 * and text color in the SWFont shared preferences. getStoredFont and getStoredColor read those
 * entries back with fallbacks: the default asset font and the theme's colorOnSurface.
 * storeFontData and storeColor write the entries synchronously, and removeFontInfo deletes both,
 * which brings the fallbacks back. Font names are file names relative to the font folder, as
 * getFontList returns them and as getFontDir prefixes them.
 */
package vh.frl.stopwatch.widget.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import vh.frl.stopwatch.R;

public class VHFontUtil
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    private static final String TAG = "PhotoCacheUtil";
    /**
     * getFontList lists this asset folder, and getFontDir prefixes it to file names.
     */
    private static final String DIR_FONT = "font";

    // pref
    private static final String PREF_FILENAME_WRITE = "SWFont";
    /**
     * Both keys live in the SWFont file, and removeFontInfo deletes them together.
     */
    private static final String PREF_FONT_FILE_NAME = "PREF_FONT_FILE_NAME";
    private static final String PREF_FONT_COLOR = "PREF_FONT_COLOR";

    /*===================================================
     * Public - Static Method
     ===================================================*/
    /*---------------------------------------------------
     * Get
     ---------------------------------------------------*/
    // ---------------------------------------------------
    // getTypeface(Context context, String fileName)
    // ---------------------------------------------------
    public static Typeface getTypeface(Context context, String fileName)
    {
        // A null or empty name selects the bundled default font, so a first run with nothing
        // stored still gets a typeface. A name such as X.ttf resolves to the asset path
        // font/X.ttf. createFromAsset throws if that path is not in the assets.
        if(fileName == null || fileName.length() == 0)
        {
            return Typeface.createFromAsset(context.getAssets(), getFontDir() + "00_Roboto-Thin.ttf");
        }
        else
        {
            return Typeface.createFromAsset(context.getAssets(), getFontDir() + fileName);
        }
    }

    // ---------------------------------------------------
    // getFontList(Context context)
    // ---------------------------------------------------
    public static String[] getFontList(Context context)
    {
        String[] fileNames = null;

        // get dir
        try
        {
            // AssetManager.list returns bare entry names, not paths, so each one can go straight
            // to getTypeface or storeFontData. On failure the stack trace is printed and null is
            // returned, so callers must handle null.
            fileNames = context.getAssets().list(DIR_FONT);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return fileNames;
    }

    /*---------------------------------------------------
     * Font Info
     ---------------------------------------------------*/
    // ---------------------------------------------------
    // storeFontData(Context context, String fileName)
    // ---------------------------------------------------
    public static void storeFontData(Context context, String fileName)
    {
        // editor
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);
        // Mode 0 is private mode. commit writes synchronously on the calling thread, and its
        // success flag is not checked here.
        SharedPreferences.Editor editor = pref.edit();

        //------------------------------
        // Save
        //------------------------------
        editor.putString(PREF_FONT_FILE_NAME, fileName);

        //------------------------------
        // Commit
        //------------------------------
        editor.commit();
    }

    // ---------------------------------------------------
    // getStoredFontObject(Context context)
    // ---------------------------------------------------
    public static VHFont getStoredFontObject(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);

        VHFont font = new VHFont();
        // The null default marks a name that was never stored; getTypeface treats that null the
        // same as an empty name.
        font.fontFileName = pref.getString(PREF_FONT_FILE_NAME, null);

        return font;
    }

    // ---------------------------------------------------
    // getStoredFont(Context context)
    // ---------------------------------------------------
    public static Typeface getStoredFont(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);
        String fontFileName = pref.getString(PREF_FONT_FILE_NAME, null);
        // A stored name that no longer exists in the assets makes createFromAsset throw, not fall
        // back.
        return getTypeface(context, fontFileName);
    }

    // ---------------------------------------------------
    // storeColor(Context context, int color)
    // ---------------------------------------------------
    public static void storeColor(Context context, int color)
    {
        // editor
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);
        SharedPreferences.Editor editor = pref.edit();

        //------------------------------
        // Save
        //------------------------------
        editor.putInt(PREF_FONT_COLOR, color);

        //------------------------------
        // Commit
        //------------------------------
        editor.commit();
    }

    // ---------------------------------------------------
    // getStoredColor(Context context)
    // ---------------------------------------------------
    public static int getStoredColor(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The theme's colorOnSurface is resolved first, following references. Its data is returned
        // only when no color has been stored under PREF_FONT_COLOR.
        theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        return pref.getInt(PREF_FONT_COLOR, typedValue.data);
    }

    // ---------------------------------------------------
    // removeFontInfo(Context context)
    // ---------------------------------------------------
    public static void removeFontInfo(Context context)
    {
        // editor
        SharedPreferences pref = context.getSharedPreferences(PREF_FILENAME_WRITE, 0);
        // Both keys are removed in one edit, so later reads return the default font and the theme
        // color.
        SharedPreferences.Editor editor = pref.edit();

        //------------------------------
        // Remove
        //------------------------------
        editor.remove(PREF_FONT_FILE_NAME);
        editor.remove(PREF_FONT_COLOR);

        //------------------------------
        // Commit
        //------------------------------
        editor.commit();
    }

    /*===================================================
     * Private - Static Method
     ===================================================*/
    // ---------------------------------------------------
    // getFontDir()
    // ---------------------------------------------------
    private static String getFontDir()
    {
        // For example, getFontDir() + "X.ttf" gives "font/X.ttf".
        return DIR_FONT + "/";
    }
}
