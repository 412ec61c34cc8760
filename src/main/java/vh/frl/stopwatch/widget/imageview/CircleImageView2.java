/*
 * Compound view that inflates templete_circle_image2 into itself and publishes its face, icon and
 * background image views as public fields for callers to fill. Both constructors share init, so
 * the fields are ready once construction returns.
 */
package vh.frl.stopwatch.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vh.frl.stopwatch.R;

public class CircleImageView2 extends RelativeLayout
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    public ImageView ivFace;
    public ImageView mIcon;
    public ImageView mBackground;

    /*===================================================
     * Life Styles
     ===================================================*/
    public CircleImageView2(Context context)
    {
        super(context);

        // init
        init(context);
    }

    public CircleImageView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // init
        init(context);
    }

    // ---------------------------------------------------
    // init()
    // ---------------------------------------------------
    private void init(Context context)
    {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater)context.getSystemService(infService);
        // The parent is passed only so the template root gets RelativeLayout layout params;
        // addView does the actual attaching.
        View v = li.inflate(R.layout.templete_circle_image2, this, false);
        addView(v);

        // A lookup yields null when the id is not in the inflated template.
        ivFace = v.findViewById(R.id.templeteCircleImage2_ImageView_faceImage);
        mIcon = v.findViewById(R.id.templeteCircleImage2_ImageView_icon);
        mBackground = v.findViewById(R.id.templeteCircleImage2_ImageView_background);
    }
}
