/*
 * Holds the palette for one theme. The constructor computes it once from a theme code and an
 * optional background image path, and the getters then read it. Most text and surface colors are
 * white at fixed alpha levels, some come from color resources or fixed hex values, and the three
 * circle colors and two scroll shadow drawables depend on the theme code. A non-empty background
 * path overrides the theme code for the circles and sets all three to the dark gray resource.
 */
package vh.frl.stopwatch.color;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import vh.frl.stopwatch.R;

public class AppColor
{
    /**
     * Used in the constructor to choose between themed and dark gray circles, and kept so
     * getThemeBgPath can return it.
     */
    String themeBgPath;
    int white;
    int sub;
    int off;
    int line;
    int lineLight;
    int banner;
    int button;
    int bg;
    int coinShadow;
    int coin;
    int alwaysDarkGray;
    int textSub;
    int grayLine;
    int button2Bg;
    int badge;
    int scratch;
    int noImage;
    int circleA;
    int circleB;
    int circleM;
    /**
     * These two hold drawable resource ids, not color ints: UpDown holds the top shadow and DownUp
     * holds the bottom shadow.
     */
    int shadowUpDownDrawable;
    int shadowDownUpDrawable;

    public AppColor(Context context, int themeCode, String themeBgPath)
    {
        this.themeBgPath = themeBgPath;
        // With truncation, the alpha percentages become 100 -> 255, 60 -> 153, 30 -> 76, 20 -> 51,
        // 25 -> 63, 15 -> 38 and 10 -> 25.
        white = makeWhiteWithAlpha(100);
        sub = makeWhiteWithAlpha(60);
        off = makeWhiteWithAlpha(30);
        line = makeWhiteWithAlpha(20);
        lineLight = makeWhiteWithAlpha(10);
        banner = makeWhiteWithAlpha(25);
        button = makeWhiteWithAlpha(30);
        bg = makeWhiteWithAlpha(15);
        coinShadow = makeWhiteWithAlpha(10);
        // These five colors come from resources and do not change with themeCode or the background
        // path.
        coin = ContextCompat.getColor(context, R.color.theme_coin);
        alwaysDarkGray = ContextCompat.getColor(context, R.color.theme_darkgray);
        textSub = ContextCompat.getColor(context, R.color.theme_midGray);
        grayLine = ContextCompat.getColor(context, R.color.theme_light_line);
        button2Bg = ContextCompat.getColor(context, R.color.theme_btn2_bg);
        // Fixed hex colors, the same for every theme and background.
        badge = Color.parseColor("#fc5656");
        scratch = Color.parseColor("#f9d805");
        noImage = Color.parseColor("#e4e4e4");

        // A null or empty path counts as no background image. AppThemeTool.generateColor passes
        // null for every code other than -1.
        if (TextUtils.isEmpty(this.themeBgPath)) {
            // Example: themeCode 7 with no path reads the theme_7 circleA, circleB and circleM
            // resources. A themeCode of -1 with an empty stored path falls to each default case
            // and gets theme 1's colors.
            circleA = getCircleA(context, themeCode);
            circleB = getCircleB(context, themeCode);
            circleM = getCircleM(context, themeCode);
        }
        else {
            // A background image theme draws all circles in dark gray
            circleB = alwaysDarkGray;
            circleA = alwaysDarkGray;
            circleM = alwaysDarkGray;
        }

        int shadowDrawable;

        // Codes below 6, including -1 and any other out-of-range negative value, get the dark
        // shadow pair, and 6 and above get the darker pair. Both checks use the same threshold, so
        // the top and bottom shadows always come from the same pair.
        if (themeCode < 6) {
            shadowDrawable = R.drawable.scroll_shadow_dark_top;
        }
        else {
            shadowDrawable = R.drawable.scroll_shadow_darker_top;
        }

        shadowUpDownDrawable = shadowDrawable;

        if (themeCode < 6) {
            shadowDrawable = R.drawable.scroll_shadow_dark_bottom;
        }
        else {
            shadowDrawable = R.drawable.scroll_shadow_darker_bottom;
        }

        shadowDownUpDrawable = shadowDrawable;
    }

    /**
     * Returns white with alpha set to alphaPercent of 255, truncated toward zero. For example, 30
     * gives 0.3 * 255 = 76.5, which is stored as 76, so the color is 0x4CFFFFFF.
     */
    private int makeWhiteWithAlpha(int alphaPercent)
    {
        // Opaque white; only the alpha byte is replaced.
        return ColorUtils.setAlphaComponent(Color.WHITE, (int)(alphaPercent / 100.0F * 255.0F));
    }

    /**
     * Resolves only the resource the flag selects: firstColorRes when useFirst is true,
     * secondColorRes otherwise.
     */
    private int getColor(Context context, boolean useFirst, int firstColorRes, int secondColorRes)
    {
        int color;

        if (useFirst) {
            color = ContextCompat.getColor(context, firstColorRes);
        }
        else {
            color = ContextCompat.getColor(context, secondColorRes);
        }

        return color;
    }

    /**
     * Maps theme codes 1 through 12 to their own circleA resource. Any other code, including 0 and
     * -1, falls back to theme 1. Every case breaks, so the order of the cases has no effect.
     */
    private int getCircleA(Context context, int themeCode)
    {
        int color;

        switch (themeCode) {
            case 12:
                color = ContextCompat.getColor(context, R.color.theme_12_circleA);
                break;

            case 11:
                color = ContextCompat.getColor(context, R.color.theme_11_circleA);
                break;

            case 10:
                color = ContextCompat.getColor(context, R.color.theme_10_circleA);
                break;

            case 9:
                color = ContextCompat.getColor(context, R.color.theme_9_circleA);
                break;

            case 8:
                color = ContextCompat.getColor(context, R.color.theme_8_circleA);
                break;

            case 7:
                color = ContextCompat.getColor(context, R.color.theme_7_circleA);
                break;

            case 6:
                color = ContextCompat.getColor(context, R.color.theme_6_circleA);
                break;

            case 2:
                color = ContextCompat.getColor(context, R.color.theme_2_circleA);
                break;

            case 1:
                color = ContextCompat.getColor(context, R.color.theme_1_circleA);
                break;

            case 5:
                color = ContextCompat.getColor(context, R.color.theme_5_circleA);
                break;

            case 4:
                color = ContextCompat.getColor(context, R.color.theme_4_circleA);
                break;

            case 3:
                color = ContextCompat.getColor(context, R.color.theme_3_circleA);
                break;

            default:
                color = ContextCompat.getColor(context, R.color.theme_1_circleA);
        }

        return color;
    }

    /**
     * Uses the same mapping as getCircleA, applied to the circleB resources: codes 1 to 12 pick
     * their own, and any other code uses theme 1.
     */
    private int getCircleB(Context context, int themeCode)
    {
        int color;

        switch (themeCode) {
            case 12:
                color = ContextCompat.getColor(context, R.color.theme_12_circleB);
                break;

            case 11:
                color = ContextCompat.getColor(context, R.color.theme_11_circleB);
                break;

            case 10:
                color = ContextCompat.getColor(context, R.color.theme_10_circleB);
                break;

            case 9:
                color = ContextCompat.getColor(context, R.color.theme_9_circleB);
                break;

            case 8:
                color = ContextCompat.getColor(context, R.color.theme_8_circleB);
                break;

            case 7:
                color = ContextCompat.getColor(context, R.color.theme_7_circleB);
                break;

            case 6:
                color = ContextCompat.getColor(context, R.color.theme_6_circleB);
                break;

            case 2:
                color = ContextCompat.getColor(context, R.color.theme_2_circleB);
                break;

            case 1:
                color = ContextCompat.getColor(context, R.color.theme_1_circleB);
                break;

            case 5:
                color = ContextCompat.getColor(context, R.color.theme_5_circleB);
                break;

            case 4:
                color = ContextCompat.getColor(context, R.color.theme_4_circleB);
                break;

            case 3:
                color = ContextCompat.getColor(context, R.color.theme_3_circleB);
                break;

            default:
                color = ContextCompat.getColor(context, R.color.theme_1_circleB);
        }

        return color;
    }

    /**
     * Uses the same mapping for the circleM resources, with theme 1 as the fallback for codes
     * outside 1 to 12.
     */
    private int getCircleM(Context context, int themeCode)
    {
        int color;

        switch (themeCode) {
            case 12:
                color = ContextCompat.getColor(context, R.color.theme_12_circleM);
                break;

            case 11:
                color = ContextCompat.getColor(context, R.color.theme_11_circleM);
                break;

            case 10:
                color = ContextCompat.getColor(context, R.color.theme_10_circleM);
                break;

            case 9:
                color = ContextCompat.getColor(context, R.color.theme_9_circleM);
                break;

            case 8:
                color = ContextCompat.getColor(context, R.color.theme_8_circleM);
                break;

            case 7:
                color = ContextCompat.getColor(context, R.color.theme_7_circleM);
                break;

            case 6:
                color = ContextCompat.getColor(context, R.color.theme_6_circleM);
                break;

            case 2:
                color = ContextCompat.getColor(context, R.color.theme_2_circleM);
                break;

            case 1:
                color = ContextCompat.getColor(context, R.color.theme_1_circleM);
                break;

            case 5:
                color = ContextCompat.getColor(context, R.color.theme_5_circleM);
                break;

            case 4:
                color = ContextCompat.getColor(context, R.color.theme_4_circleM);
                break;

            case 3:
                color = ContextCompat.getColor(context, R.color.theme_3_circleM);
                break;

            default:
                color = ContextCompat.getColor(context, R.color.theme_1_circleM);
        }

        return color;
    }

    /**
     * The getters return the values set in the constructor; no method of this class changes them
     * afterwards.
     */
    public int getNoImage()
    {
        return noImage;
    }

    public int getScratch()
    {
        return scratch;
    }

    public int getBadge()
    {
        return badge;
    }

    /**
     * Returns null when the theme was built without a background image.
     */
    public String getThemeBgPath()
    {
        return themeBgPath;
    }

    public int getCircleM()
    {
        return circleM;
    }

    public int getLineLight()
    {
        return lineLight;
    }

    public int getTextSub()
    {
        return textSub;
    }

    public int getGrayLine()
    {
        return grayLine;
    }

    public int getButton2Bg()
    {
        return button2Bg;
    }

    public int getWhite()
    {
        return white;
    }

    public int getBanner()
    {
        return banner;
    }

    public int getAlwaysDarkGray()
    {
        return alwaysDarkGray;
    }

    public int getCoin()
    {
        return coin;
    }

    public int getSub()
    {
        return sub;
    }

    public int getOff()
    {
        return off;
    }

    public int getLine()
    {
        return line;
    }

    public int getButton()
    {
        return button;
    }

    public int getCircleA()
    {
        return circleA;
    }

    public int getCircleB()
    {
        return circleB;
    }

    public int getBg()
    {
        return bg;
    }

    public int getCoinShadow()
    {
        return coinShadow;
    }

    /**
     * Returns a drawable resource id for the top-edge shadow, so use it where a drawable is
     * expected, not a color.
     */
    public int getShadowUpDownDrawable()
    {
        return shadowUpDownDrawable;
    }

    /**
     * Returns a drawable resource id for the bottom-edge shadow.
     */
    public int getShadowDownUpDrawable()
    {
        return shadowDownUpDrawable;
    }
}
