/*
 * A LinearLayout that makes its CustomCheckBox children act as one single-choice group. After
 * inflation, startTab collects the boxes from direct children and from LinearLayout children one
 * level deep. It numbers them in that order, puts each into radio mode (cancellable if the XML
 * attribute asks for it) and gives them all one shared listener. When a box reports its id,
 * setSelect stores that index, unchecks every other collected box and passes the index to the
 * optional RadioGroupListener.
 */
package vh.frl.stopwatch.widget.checkbox.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.widget.checkbox.CustomCheckBox;
import vh.frl.stopwatch.widget.checkbox.RadioButtonListener;

public class CustomRadioGroup extends LinearLayout {

    private final boolean DEFAULT_CANCEL_MODE = false;
    /**
     * Only the attribute constructor reads customRadioGroup_cancelMode, so groups built in code
     * keep false.
     */
    private boolean mCancelMode = DEFAULT_CANCEL_MODE;

    /**
     * A box's position in this list equals the index handed to it in addCheckBoxToList, which lets
     * setSelect compare list positions with the id a box reports.
     */
    public ArrayList<CustomCheckBox> mArrCheckBoxOnListView;
    /**
     * Stays -1 until the first selection reaches setSelect.
     */
    private int mIndex = -1;
    private Context mContext;
    /**
     * One instance is shared by every collected box, so any box reporting its id goes through
     * setSelect.
     */
    private RadioButtonListener mRadioButtonListener = new RadioButtonListener() {
        @Override
        public void checkedId(int id) {
            setSelect(id);
        }
    };
    private RadioGroupListener mRadioGroupListener;

    public CustomRadioGroup(Context context) {
        super(context);
        mContext = context;
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioGroup);
        mCancelMode = a.getBoolean(R.styleable.CustomRadioGroup_customRadioGroup_cancelMode, DEFAULT_CANCEL_MODE);
        mContext = context;
    }

    public void setRadioGroupListener(RadioGroupListener radioGroupListener) {
        this.mRadioGroupListener = radioGroupListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startTab();
    }

    /**
     * The early return keeps repeated calls from renumbering boxes or adding them twice. A group
     * that found no boxes keeps an empty list, so a later call scans again.
     */
    public void startTab() {
        int childCount = this.getChildCount();

        if (mArrCheckBoxOnListView != null
                && mArrCheckBoxOnListView.size() > 0) {
            return;
        }

        mArrCheckBoxOnListView = new ArrayList<>();

        // Only check boxes advance the counter, so indexes have no gaps: children [box, TextView,
        // LinearLayout{box, box}] give 0, 1 and 2.
        int cnt = 0;

        // Check boxes are collected from direct children and from nested LinearLayouts one level deep
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof CustomCheckBox) {
                addCheckBoxToList((CustomCheckBox) getChildAt(i), cnt++);
            } else {
                if (getChildAt(i) instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) getChildAt(i);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        if (layout.getChildAt(j) instanceof CustomCheckBox) {
                            addCheckBoxToList((CustomCheckBox) layout.getChildAt(j), cnt++);
                        }
                    }
                }
            }
        }
    }

    private void addCheckBoxToList(CustomCheckBox customchk, int index) {
        if (mCancelMode) {
            customchk.setRadioMode_cancellable(index);
        } else {
            customchk.setRadioMode(index);
        }
        customchk.setRadioButtonListener(mRadioButtonListener);
        mArrCheckBoxOnListView.add(customchk);
    }

    /**
     * cellIndex is a direct-child position, not a group index, so boxes nested in an inner
     * LinearLayout are never reached. A position that holds no CustomCheckBox changes nothing.
     */
    public void setText(int cellIndex, String strText) {
        if (cellIndex <= getChildCount()) {
            if (getChildAt(cellIndex) instanceof CustomCheckBox) {
                ((CustomCheckBox) getChildAt(cellIndex)).textView1.setText(strText);
            }
        }
    }

    /**
     * The chosen box itself is left alone and only the others are cleared. The listener is called
     * even when the same index is chosen again.
     */
    private void setSelect(int index) {
        mIndex = index;
        for (int i = 0; i < mArrCheckBoxOnListView.size(); i++) {
            if (i != index) {
                if (mArrCheckBoxOnListView.get(i).isChecked() == true) {
                    mArrCheckBoxOnListView.get(i).setChecked(false);
                }
            }
        }

        if (mRadioGroupListener != null) {
            mRadioGroupListener.onChangedItem(index);
        }
    }

    public int getCheckedIndex() {
        return mIndex;
    }
}
