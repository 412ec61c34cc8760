package vh.frl.stopwatch.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A plain text button in the style of an iOS title bar button.
 */
public class IOSTitleButton extends AppCompatTextView {

    public IOSTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
