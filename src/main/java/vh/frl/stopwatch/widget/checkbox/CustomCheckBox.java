package vh.frl.stopwatch.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A box with a text (textView1) that is checked and unchecked by taps. In radio mode it reports
 * its index to the RadioButtonListener when checked, and a checked box can be unchecked by a tap
 * only in the cancellable radio mode.
 */
public class CustomCheckBox extends LinearLayout {

    public TextView textView1;
    private boolean mChecked = false;
    private int mRadioIndex = -1;
    private boolean mCancellable = true;
    private RadioButtonListener mRadioButtonListener;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView1 = new TextView(context);
        addView(textView1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChecked && !mCancellable) {
                    return;
                }
                setChecked(!mChecked);
                if (mChecked && mRadioButtonListener != null) {
                    mRadioButtonListener.checkedId(mRadioIndex);
                }
            }
        });
    }

    public void setRadioMode(int index) {
        mRadioIndex = index;
        mCancellable = false;
    }

    public void setRadioMode_cancellable(int index) {
        mRadioIndex = index;
        mCancellable = true;
    }

    public void setRadioButtonListener(RadioButtonListener radioButtonListener) {
        mRadioButtonListener = radioButtonListener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
    }
}
