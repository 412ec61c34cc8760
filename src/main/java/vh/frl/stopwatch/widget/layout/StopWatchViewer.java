/*
 * Shows an hours, minutes and seconds time as six single-digit text views and two divider text
 * views, inflated from widget_stopwatch_viewer. During construction it applies the font and color
 * stored by VHFontUtil. After that, callers push digits through setText using a map keyed by
 * StopWatchManager's digit keys, or set every digit to zero with reset. Typeface and text size
 * reach only the six digit views, while color also reaches the two dividers.
 */
package vh.frl.stopwatch.widget.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager;

public class StopWatchViewer extends LinearLayout
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    private TextView mTextView_hh1;
    private TextView mTextView_hh2;
    private TextView mTextView_mm1;
    private TextView mTextView_mm2;
    private TextView mTextView_ss1;
    private TextView mTextView_ss2;
    /**
     * The divider views receive color changes only; typeface, size and digit text never touch
     * them.
     */
    private TextView mTextView_divider1;
    private TextView mTextView_divider2;

    /*---------------------------------------------------
     * Life Styles
     ---------------------------------------------------*/
    public StopWatchViewer(Context context)
    {
        super(context);
        // init reads getContext(), which holds the context only after super has run, so it must
        // stay after the super call.
        init();
    }

    // ---------------------------------------------------
    // StopWatchViewer(Context context, AttributeSet attrs)
    // ---------------------------------------------------
    public StopWatchViewer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    // ---------------------------------------------------
    // init()
    // ---------------------------------------------------
    private void init()
    {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(infService);
        // Inflating with this as parent but without attaching gives the template root LinearLayout
        // params before addView adds it as the single child.
        View view = layoutInflater.inflate(R.layout.widget_stopwatch_viewer, this, false);
        addView(view);

        // get View
        mTextView_hh1 = view.findViewById(R.id.stopWatchViewer_TextView_hh1);
        mTextView_hh2 = view.findViewById(R.id.stopWatchViewer_TextView_hh2);
        mTextView_mm1 = view.findViewById(R.id.stopWatchViewer_TextView_mm1);
        mTextView_mm2 = view.findViewById(R.id.stopWatchViewer_TextView_mm2);
        mTextView_ss1 = view.findViewById(R.id.stopWatchViewer_TextView_ss1);
        mTextView_ss2 = view.findViewById(R.id.stopWatchViewer_TextView_ss2);
        mTextView_divider1 = view.findViewById(R.id.stopWatchViewer_TextView_divider1);
        mTextView_divider2 = view.findViewById(R.id.stopWatchViewer_TextView_divider2);

        // set
        setTypeface(VHFontUtil.getStoredFont(getContext()));
        // With the preceding typeface call, this restores the saved appearance. A missing font
        // name falls back to the default asset font, and a missing color falls back to the theme's
        // colorOnSurface.
        setTextColor(VHFontUtil.getStoredColor(getContext()));
    }

    // ---------------------------------------------------
    // setTypeface()
    // ---------------------------------------------------
    public void setTypeface(Typeface typeface)
    {
        // Only the six digit views change typeface; the dividers keep the one from the layout.
        mTextView_hh1.setTypeface(typeface);
        mTextView_hh2.setTypeface(typeface);
        mTextView_mm1.setTypeface(typeface);
        mTextView_mm2.setTypeface(typeface);
        mTextView_ss1.setTypeface(typeface);
        mTextView_ss2.setTypeface(typeface);
    }

    /*===================================================
     * Override Methods
     ===================================================*/
    // ---------------------------------------------------
    // setOnClickListener(OnClickListener l)
    // ---------------------------------------------------
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // The listener goes to getRootView(), the topmost view of the hierarchy this viewer
        // currently belongs to, rather than to the viewer itself. Before the viewer has a parent,
        // that root is the viewer. The call replaces any listener already set on that root.
        getRootView().setOnClickListener(l);
    }

    /*===================================================
     * Public Methods - Data
     ===================================================*/
    // ---------------------------------------------------
    // reset()
    // ---------------------------------------------------
    public void reset()
    {
        // Only the digits are zeroed; the dividers keep their text.
        mTextView_hh1.setText("0");
        mTextView_hh2.setText("0");
        mTextView_mm1.setText("0");
        mTextView_mm2.setText("0");
        mTextView_ss1.setText("0");
        mTextView_ss2.setText("0");
    }

    // ---------------------------------------------------
    // setText(HashMap<String, Integer> timeMap)
    // ---------------------------------------------------
    public void setText(HashMap<String, Integer> timeMap)
    {
        // The map is expected to hold a value for each of the six StopWatchManager keys.
        // Concatenating with "" turns each value into its decimal text, so 7 becomes "7". A null
        // map throws NullPointerException at the first get.
        mTextView_hh1.setText("" + timeMap.get(StopWatchManager.HH1));
        mTextView_hh2.setText("" + timeMap.get(StopWatchManager.HH2));
        mTextView_mm1.setText("" + timeMap.get(StopWatchManager.MM1));
        mTextView_mm2.setText("" + timeMap.get(StopWatchManager.MM2));
        mTextView_ss1.setText("" + timeMap.get(StopWatchManager.SS1));
        mTextView_ss2.setText("" + timeMap.get(StopWatchManager.SS2));
    }

    // ---------------------------------------------------
    // setTextNormalColor(Context context)
    // ---------------------------------------------------
    public void setTextNormalColor(Context context)
    {
        // Uses the given context's preferences and theme for the fallback color, not getContext().
        setTextColor(VHFontUtil.getStoredColor(context));
    }

    // ---------------------------------------------------
    // setTextColor(int color)
    // ---------------------------------------------------
    public void setTextColor(int color)
    {
        // All eight views, including the dividers, share one color.
        mTextView_hh1.setTextColor(color);
        mTextView_hh2.setTextColor(color);
        mTextView_mm1.setTextColor(color);
        mTextView_mm2.setTextColor(color);
        mTextView_ss1.setTextColor(color);
        mTextView_ss2.setTextColor(color);
        mTextView_divider1.setTextColor(color);
        mTextView_divider2.setTextColor(color);
    }

    // ---------------------------------------------------
    // refreshTextSize()
    // ---------------------------------------------------
    public void refreshTextSize()
    {
        // getDimensionPixelSize returns the dimension already converted to whole pixels and
        // re-reads the resource on each call. For that reason the size is applied with
        // COMPLEX_UNIT_PX, so it is not scaled a second time.
        int textSize = getResources().getDimensionPixelSize(R.dimen.fontSize_stopwatch_time);

        mTextView_hh1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView_hh2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView_mm1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView_mm2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView_ss1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView_ss2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
