/*
 * Header bar that inflates layout_header and exposes two title text views plus, on each side, a
 * ButtonText and an IOSTitleButton. The attribute constructor reads the WriteButtonGroup styleable
 * after init has found these views. An integer code per side picks which of that side's two
 * buttons gets the text and is made visible, and a title style code picks which title view is
 * shown. Optional size and color attributes apply to both buttons of a side. Title setters write
 * both title views so their text stays in step, and each side's click listener is set on both of
 * its buttons.
 */
package vh.frl.stopwatch.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.widget.button.ButtonText;
import vh.frl.stopwatch.widget.button.IOSTitleButton;

public class WriteHeaderButtonGroup extends LinearLayout
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    private Context mContext;
    public TextView mTextView_titleShadowWhite;
    public TextView mTextView_titlePlain;
    public ButtonText mButton_left;
    public IOSTitleButton mIOSTitleButton_left;
    public ButtonText mButton_right;
    public IOSTitleButton mIOSTitleButton_right;
    /**
     * Button type codes read from attributes, -1 when absent, and compared with the BUTTON_
     * constants.
     */
    private int leftButton;
    private int rightButton;
    /**
     * Codes 1 to 4 choose the disabled, red, blue or white text setter on the ButtonText; code 5
     * uses the IOSTitleButton instead.
     */
    private final int BUTTON_DISABLE = 1;
    private final int BUTTON_RED = 2;
    private final int BUTTON_BLUE = 3;
    private final int BUTTON_WHITE = 4;
    private final int BUTTON_IOS = 5;
    /**
     * Any other titleStyle value, including the default 0, leaves both title views' visibility as
     * the layout sets it.
     */
    private final int TITLE_PLAIN = 1;
    private final int TITLE_SHADOW_WHITE = 2;

    /*===================================================
     * Life Styles
     ===================================================*/
    // ---------------------------------------------------
    // WriteHeaderButtonGroup(Context context)
    // ---------------------------------------------------
    public WriteHeaderButtonGroup(Context context)
    {
        // Without attributes, the buttons and the title stay exactly as the layout defines them.
        super(context);

        // init
        init(context);
    }

    // ---------------------------------------------------
    // WriteHeaderButtonGroup(Context context, AttributeSet attrs)
    // ---------------------------------------------------
    public WriteHeaderButtonGroup(Context context, AttributeSet attrs)
    {
        // init must run first because every attribute step below writes into the views it finds.
        // The TypedArray is recycled at the end and must not be read after that.
        super(context, attrs);

        // init
        init(context);

        //------------------------------
        // Attributes
        //------------------------------
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WriteButtonGroup);

        // button type
        leftButton = a.getInteger(R.styleable.WriteButtonGroup_writeButtonGroup_03_leftButton, -1);
        // The default -1 fails the later check for a positive code, so that side's buttons stay
        // untouched.
        rightButton = a.getInteger(R.styleable.WriteButtonGroup_writeButtonGroup_04_rightButton, -1);

        // title
        String titleText = a.getString(R.styleable.WriteButtonGroup_writeButtonGroup_09_titleText);

        // Both title views get the text, so either style can be shown.
        if(titleText != null)
        {
            mTextView_titleShadowWhite.setText(titleText);
            mTextView_titlePlain.setText(titleText);
        }

        // title style
        int titleStyle = a.getInteger(R.styleable.WriteButtonGroup_writeButtonGroup_10_titleStyle, 0);

        // title style
        if(titleStyle == TITLE_PLAIN)
        {
            // Only one title view stays visible; GONE also removes the other from layout.
            mTextView_titleShadowWhite.setVisibility(View.GONE);
            mTextView_titlePlain.setVisibility(View.VISIBLE);
        }
        else if(titleStyle == TITLE_SHADOW_WHITE)
        {
            mTextView_titleShadowWhite.setVisibility(View.VISIBLE);
            mTextView_titlePlain.setVisibility(View.GONE);
        }

        // title color
        int titleTextColorRes = a.getResourceId(R.styleable.WriteButtonGroup_writeButtonGroup_02_titleTextColor, 0);

        // getResourceId returns 0 when the attribute is absent or is not a resource reference, so
        // only a color resource reference takes effect here; a literal color value is ignored.
        if(titleTextColorRes > 0)
        {
            setTitleColor(context.getResources().getColor(titleTextColorRes));
        }

        // button Text
        String leftButtonText = a.getString(R.styleable.WriteButtonGroup_writeButtonGroup_07_leftButtonText);
        // A side is configured only when it has both text and a positive code. A code above 5
        // matches no branch and leaves that side's buttons unchanged.
        String rightButtonText = a.getString(R.styleable.WriteButtonGroup_writeButtonGroup_08_rightButtonText);

        // left button text
        if(leftButtonText != null && leftButton > 0)
        {
            // For example, a left code of 3 with some text calls setTextBlue and shows
            // mButton_left, while mIOSTitleButton_left keeps its layout visibility.
            if(leftButton == BUTTON_DISABLE)
            {
                mButton_left.setTextDisabled(leftButtonText);
                mButton_left.setVisibility(View.VISIBLE);
            }
            else if(leftButton == BUTTON_RED)
            {
                mButton_left.setTextRed(leftButtonText, null);
                mButton_left.setVisibility(View.VISIBLE);
            }
            else if(leftButton == BUTTON_BLUE)
            {
                mButton_left.setTextBlue(leftButtonText, null);
                mButton_left.setVisibility(View.VISIBLE);
            }
            else if(leftButton == BUTTON_WHITE)
            {
                mButton_left.setTextWhite(leftButtonText, null);
                mButton_left.setVisibility(View.VISIBLE);
            }
            else if(leftButton == BUTTON_IOS)
            {
                // Code 5 leaves mButton_left as the layout has it.
                mIOSTitleButton_left.setText(leftButtonText);
                mIOSTitleButton_left.setVisibility(View.VISIBLE);
            }
        }

        // right button text
        if(rightButtonText != null && rightButton > 0)
        {
            // The right side uses the same mapping from code to button as the left.
            if(rightButton == BUTTON_DISABLE)
            {
                mButton_right.setTextDisabled(rightButtonText);
                mButton_right.setVisibility(View.VISIBLE);
            }
            else if(rightButton == BUTTON_RED)
            {
                mButton_right.setTextRed(rightButtonText, null);
                mButton_right.setVisibility(View.VISIBLE);
            }
            else if(rightButton == BUTTON_BLUE)
            {
                mButton_right.setTextBlue(rightButtonText, null);
                mButton_right.setVisibility(View.VISIBLE);
            }
            else if(rightButton == BUTTON_WHITE)
            {
                mButton_right.setTextWhite(rightButtonText, null);
                mButton_right.setVisibility(View.VISIBLE);
            }
            else if(rightButton == BUTTON_IOS)
            {
                mIOSTitleButton_right.setText(rightButtonText);
                mIOSTitleButton_right.setVisibility(View.VISIBLE);
            }
        }

        // button Text Size
        int leftButtonTextSize = a.getDimensionPixelSize(R.styleable.WriteButtonGroup_writeButtonGroup_05_leftButtonTextSize, 0);

        // Sizes are read in whole pixels, with 0 meaning absent. They are applied to both buttons
        // of a side, whichever is visible, in COMPLEX_UNIT_PX so they are not scaled again.
        if(leftButtonTextSize > 0)
        {
            mButton_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftButtonTextSize);
            mIOSTitleButton_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftButtonTextSize);
        }

        int rightButtonTextSize = a.getDimensionPixelSize(R.styleable.WriteButtonGroup_writeButtonGroup_06_rightButtonTextSize, 0);

        if(rightButtonTextSize > 0)
        {
            mButton_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightButtonTextSize);
            mIOSTitleButton_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightButtonTextSize);
        }

        // button Text Color
        int leftButtonTextColor = a.getResourceId(R.styleable.WriteButtonGroup_writeButtonGroup_00_leftButtonTextColor, 0);

        // As with the title, only a color resource reference applies, and it applies to both
        // buttons of the side.
        if(leftButtonTextColor > 0)
        {
            mButton_left.setTextColor(context.getResources().getColor(leftButtonTextColor));
            mIOSTitleButton_left.setTextColor(context.getResources().getColor(leftButtonTextColor));
        }

        // The right side follows the same rule as the left.
        int rightButtonTextColor = a.getResourceId(R.styleable.WriteButtonGroup_writeButtonGroup_01_rightButtonTextColor, 0);

        if(rightButtonTextColor > 0)
        {
            mButton_right.setTextColor(context.getResources().getColor(rightButtonTextColor));
            mIOSTitleButton_right.setTextColor(context.getResources().getColor(rightButtonTextColor));
        }

        // recycle
        a.recycle();
    }

    // ---------------------------------------------------
    // init()
    // ---------------------------------------------------
    public void init(Context context)
    {
        mContext = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(infService);
        // The parent gives the template root LinearLayout params without attaching it; addView
        // attaches it.
        View view = layoutInflater.inflate(R.layout.layout_header, this, false);
        addView(view);

        // get View
        mTextView_titleShadowWhite = view.findViewById(R.id.layoutHeader_TextView_titleShadowWhite);
        mTextView_titlePlain = view.findViewById(R.id.layoutHeader_TextView_titlePlain);
        // Each side has two candidate buttons, and the attribute constructor decides which one
        // shows.
        mButton_left = view.findViewById(R.id.layoutHeader_button_left);
        mIOSTitleButton_left = view.findViewById(R.id.layoutHeader_IOSTitleButton_left);
        mButton_right = view.findViewById(R.id.layoutHeader_button_right);
        mIOSTitleButton_right = view.findViewById(R.id.layoutHeader_IOSTitleButton_right);
    }

    //------------------------------------------------------------
    // Methods - Widget
    //------------------------------------------------------------
    public void setLeftButtonOnClickListener(OnClickListener onClickListener) {
        // Both buttons of the side share the listener, so it fires whichever one is visible.
        mButton_left.setOnClickListener(onClickListener);
        mIOSTitleButton_left.setOnClickListener(onClickListener);
    }

    public void setRightButtonOnClickListener(OnClickListener onClickListener) {
        mButton_right.setOnClickListener(onClickListener);
        mIOSTitleButton_right.setOnClickListener(onClickListener);
    }

    /**
     * Only the ButtonText views receive colorID; the IOSTitleButton views are left unchanged.
     */
    public void setButtonClickUI(int colorID) {
        mButton_left.setButtonClickUI(colorID);
        mButton_right.setButtonClickUI(colorID);
    }

    /**
     * Both title views are written, so switching which one is visible keeps the same text.
     */
    public void setTitleText(String text)
    {
        mTextView_titleShadowWhite.setText(text);
        mTextView_titlePlain.setText(text);
    }

    /**
     * Reads the plain title view, which matches the shadowed one whenever the text was set through
     * this class.
     */
    public String getTitltText()
    {
        return mTextView_titlePlain.getText().toString();
    }

    //------------------------------------------------------------
    // Methods - Widget
    //------------------------------------------------------------
    public void setTitleColor(int color)
    {
        // Both title views take the color so either style looks the same.
        mTextView_titleShadowWhite.setTextColor(color);
        mTextView_titlePlain.setTextColor(color);
    }
}
