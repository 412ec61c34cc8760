package vh.frl.stopwatch.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A button with an icon and a text, both set in the layout (app:icon, android:text).
 */
public class ImageButtonIconText extends MaterialButton {

    public ImageButtonIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
