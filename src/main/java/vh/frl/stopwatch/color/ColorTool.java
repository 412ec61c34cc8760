/*
 * Static helpers that derive a new ARGB color from an existing one, by scaling its alpha, blending
 * it toward white, or darkening each channel by a fixed step.
 */
package vh.frl.stopwatch.color;

import android.graphics.Color;

public class ColorTool
{
    public static int addAlphaToColor(int color)
    {
        return addAlphaToColor(color, 0.3F);
    }

    /**
     * Scales the existing alpha instead of setting it. For example, factor 0.3 on alpha 255 gives
     * round(76.5) = 77. The one-argument overload uses 0.3.
     */
    public static int addAlphaToColor(int color, float factor)
    {
        float alpha = Color.alpha(color);
        return Color.argb(Math.round(factor * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Moves each color channel the factor's share of the way toward 255 and truncates the result.
     * For example, factor 0.5 on red 100 gives (0.5 + 0.5 * 100 / 255) * 255 = 177.5, stored as
     * 177. Alpha is kept as it was.
     */
    public static int lighter(int color, float factor)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float redFraction = factor + (1.0F - factor) * red / 255.0F;
        int newGreen = (int)((factor + (1.0F - factor) * green / 255.0F) * 255.0F);
        int newBlue = (int)((factor + (1.0F - factor) * blue / 255.0F) * 255.0F);
        return Color.argb(Color.alpha(color), (int)(redFraction * 255.0F), newGreen, newBlue);
    }

    /**
     * Subtracts 30 from red, green and blue, clamping each at 0, and leaves alpha unchanged. For
     * example, (20, 100, 200) becomes (0, 70, 170).
     */
    public static int darkenColor(int color)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        int newRed = red - 30;
        int newGreen = green - 30;
        int newBlue = blue - 30;

        if (newRed < 0) {
            newRed = 0;
        }

        if (newGreen < 0) {
            newGreen = 0;
        }

        if (newBlue < 0) {
            newBlue = 0;
        }

        return Color.argb(alpha, newRed, newGreen, newBlue);
    }
}
