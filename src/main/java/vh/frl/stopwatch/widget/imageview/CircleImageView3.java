/*
 * Compound view that inflates templete_circle_image3 into itself and exposes only a face image
 * view and an icon view as public fields. It has no background view. Both constructors call the
 * same init, so both fields are set once construction finishes.
 */
package vh.frl.stopwatch.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vh.frl.stopwatch.R;

public class CircleImageView3 extends RelativeLayout
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    public ImageView ivFace;
    public ImageView mIcon;

    /*===================================================
     * Life Styles
     ===================================================*/
    public CircleImageView3(Context context)
    {
        super(context);

        // init
        init(context);
    }

    public CircleImageView3(Context context, AttributeSet attrs)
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
        // Inflating against this parent without attaching gives the template root matching layout
        // params before addView adds it.
        View v = li.inflate(R.layout.templete_circle_image3, this, false);
        addView(v);

        ivFace = v.findViewById(R.id.templeteCircleImage3_ImageView_faceImage);
        mIcon = v.findViewById(R.id.templeteCircleImage3_ImageView_icon);
    }
}
