package vh.frl.stopwatch.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button whose text color shows its kind: disabled (gray), red, blue or white.
 */
public class ButtonText extends AppCompatTextView {

    public ButtonText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextDisabled(String text) {
        setText(text);
        setTextColor(Color.GRAY);
        setEnabled(false);
    }

    public void setTextRed(String text, OnClickListener listener) {
        setTextWithColor(text, Color.RED, listener);
    }

    public void setTextBlue(String text, OnClickListener listener) {
        setTextWithColor(text, Color.BLUE, listener);
    }

    public void setTextWhite(String text, OnClickListener listener) {
        setTextWithColor(text, Color.WHITE, listener);
    }

    /**
     * A null listener keeps the one set before.
     */
    private void setTextWithColor(String text, int color, OnClickListener listener) {
        setText(text);
        setTextColor(color);
        setEnabled(true);
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    /**
     * colorID, a color resource, becomes the button's background.
     */
    public void setButtonClickUI(int colorID) {
        setBackgroundResource(colorID);
    }
}
