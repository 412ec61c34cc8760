/*
 * Scales the image by the larger of the view-to-drawable height and width ratios, centers it
 * horizontally and pins its top edge to the view's top. The image matrix is rebuilt when the frame
 * changes and after each image setter.
 */
package vh.frl.stopwatch.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 이미지를 뷰 상단에 맞추고 가로 중앙에 오도록 확대해 보여주는 뷰입니다.
 *
 */
public class TopAlignedImageView extends ImageView {

    /**
     * Stays false until the first frame change, so setters called before layout don't compute a
     * scale from a zero width and height.
     */
    private boolean mHasFrame;
    private Matrix mMatrix;

    public TopAlignedImageView(Context context) {
        this(context, null);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAlignedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHasFrame = false;
        mMatrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Only a change in position or size rebuilds the matrix, from the new width r-l and height
        // b-t.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            mHasFrame = true;
            setupScaleMatrix(r - l, b - t);
        }
        return changed;
    }

    private void setupScaleMatrix(int viewWidth, int viewHeight) {
        if (!mHasFrame) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = mMatrix;
        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        // A 200x100 drawable in a 300x300 view gives max(3.0, 1.5) = 3.0, so it becomes 600x300
        // and fills the height.
        float scale = Math.max((float) viewHeight / dHeight, (float) viewWidth / dWidth);
        // Set scale and translation
        matrix.setTranslate(-dWidth / 2.0F, 0);
        matrix.postScale(scale, scale, 0, 0);
        // In that example the left shift of -100 scales to -300, and adding 150 spans the image
        // from -150 to 450, centered on the view.
        matrix.postTranslate(viewWidth / 2.0F, 0);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setupScaleMatrix(getWidth(), getHeight());
    }
}
