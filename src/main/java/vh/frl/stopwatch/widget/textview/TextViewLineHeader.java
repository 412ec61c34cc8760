/*
 * A LinearLayout that inflates a child layout holding a header TextView and a line View, then
 * styles them from XML attributes: colours, text size, text, gravity and left padding. Both
 * constructors run init first, and the attribute code relies on the two views it finds. Later
 * calls to setText and setColor change the same two views.
 */
package vh.frl.stopwatch.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vh.frl.stopwatch.R;

public class TextViewLineHeader extends LinearLayout {

    private Context mContext;

    public TextView mTextView_header;

    private View mView_line;

    /**
     * The gravity attribute is compared against these values, and anything other than
     * GRAVITY_CENTER takes the left-aligned branch.
     */
    public int GRAVITY_CENTER = 1;

    public int GRAVITY_LEFT = 2;

    public TextViewLineHeader(Context context) {
        super(context);
        init(context);
    }

    public TextViewLineHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before any attribute is read, because the code below writes to mView_line
        // and mTextView_header.
        init(context);

        // attr
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonTypeCustomView);

        // Both colour reads return resource ids that default to the cyan colour, so the != 0
        // checks below skip only attributes that resolve to 0.
        final int lineColor = attributes.getResourceId(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_lineColor, R.color.color_cyan);

        final int headerTextColor = attributes.getResourceId(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_headerTextColor, R.color.color_cyan);

        // getDimensionPixelSize gives whole pixels, which is why setTextSize is later called with
        // COMPLEX_UNIT_PX. Passing sp would scale the size a second time.
        final int headerTextSize = attributes.getDimensionPixelSize(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_headerTextSize,
                this.getResources().getDimensionPixelSize(R.dimen.fontSize_12));

        final int headerTextPaddingLeft = attributes.getDimensionPixelSize(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_paddingLeft,
                this.getResources().getDimensionPixelSize(R.dimen.lineHeader_paddingLeft));

        if (lineColor != 0) {
            mView_line.setBackgroundColor(mContext.getResources().getColor(lineColor));
        }

        if (headerTextColor != 0) {
            mTextView_header.setTextColor(mContext.getResources().getColor(headerTextColor));
        }

        if (headerTextSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        }

        // When the attribute is absent, headerText is null and the header keeps the text from the
        // inflated layout.
        final CharSequence headerText = attributes.getString(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_text);
        if (headerText != null) {
            setText(headerText.toString());
        }

        // If the attribute is unset, the default is GRAVITY_LEFT. For example, 1 centres the text,
        // while 2 or any other value pads it from the left.
        int headerTextGravity = attributes.getInt(R.styleable.ButtonTypeCustomView_vhTextViewLineHeader_gravity, GRAVITY_LEFT);
        if (headerTextGravity == GRAVITY_CENTER) {
            mTextView_header.setGravity(Gravity.CENTER);
        } else {
            // The left padding is applied only when the size is nonzero, and the same size is set
            // again here.
            if (headerTextSize != 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
                mTextView_header.setPadding(headerTextPaddingLeft, 0, 0, 0);
            }
        }


        // The TypedArray must not be read after recycle, so this comes after the last attribute
        // read.
        attributes.recycle();
    }

    private void init(Context context) {

        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the addView call is what makes the inflated layout this view's
        // child.
        View layout = inflater.inflate(R.layout.widget_textview_line_header, this, false);
        addView(layout);

        mTextView_header = layout.findViewById(R.id.widgetTextViewLineHeader_TextView_header);
        mView_line = layout.findViewById(R.id.widgetTextViewLineHeader_View_line);

    }


    private void setTextSize(int COMPLEX_UNIT, int textSize){
        mTextView_header.setTextSize(COMPLEX_UNIT, textSize);
    }

    /**
     * Sets the header text.
     *
     * @param text A text to be shown.
     */
    public void setText(String text) {
        mTextView_header.setText(text);
    }

    /**
     * Expects a colour resource id rather than an ARGB value, and gives the line and the header
     * text the same colour.
     */
    public void setColor(int lineColor) {

        mView_line.setBackgroundColor(mContext.getResources().getColor(lineColor));

        mTextView_header.setTextColor(mContext.getResources().getColor(lineColor));

    }

}
