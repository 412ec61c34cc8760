/*
 * Compound view that inflates the templete_circle_image1 layout into itself and exposes three
 * image views from it as public fields, so callers can set a face image, an icon and a background
 * directly. Both constructors run the same init, so the fields are filled as soon as construction
 * returns.
 */
package vh.frl.stopwatch.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vh.frl.stopwatch.R;

public class CircleImageView1 extends RelativeLayout
{
    /*---------------------------------------------------
     * Variables
     ---------------------------------------------------*/
    public ImageView iv;
    public ImageView ivIcon;
    public ImageView ivBg;

    /*===================================================
     * Life Styles
     ===================================================*/
    public CircleImageView1(Context context)
    {
        super(context);

        // init
        init(context);
    }

    public CircleImageView1(Context context, AttributeSet attrs)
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
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // Inflating with this as parent but attachToRoot false gives the template root layout
        // params for a RelativeLayout; addView then attaches it as this view's child.
        View v = li.inflate(R.layout.templete_circle_image1, this, false);
        addView(v);

        // Each lookup returns null if the id is absent from the inflated template.
        iv = v.findViewById(R.id.templeteCircleImage1_ImageView_faceImage);
        ivIcon = v.findViewById(R.id.templeteCircleImage1_ImageView_icon);
        ivBg = v.findViewById(R.id.templeteCircleImage1_ImageView_background);
    }
}
