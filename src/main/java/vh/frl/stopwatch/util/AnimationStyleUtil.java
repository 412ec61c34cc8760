/*
 * Static factories for view animations. Most methods build a fresh AnimationSet, add translate,
 * scale or alpha steps to it, and return it for the caller to start on a view; the two fade
 * methods load platform fade resources instead. Nothing is cached, so every call returns a new
 * object and no state is shared between calls. All sets except the one in setZoomOut are created
 * with shareInterpolator true, so their children run on the set's single interpolator.
 */
package vh.frl.stopwatch.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationStyleUtil {

    /**
     * Y runs from minus one parent height to the view's own place over 500 ms, so in a 1000 px
     * tall parent the view starts 1000 px above its laid-out spot and drops into it.
     */
    public static Animation showSlideDown() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.5f, 1f);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * Y runs from the view's place up by one of its own heights over 500 ms, so a 200 px tall view
     * ends 200 px higher; only the translate is added to the set.
     */
    public static Animation hideSlideUp() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.5f, 1.0f);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);

        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    public static Animation hideSlideDown() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.5f, 1.0f);

        // Y moves from the view's own place down by one height of the view itself, over 500 ms.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);

        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * The set holds two 500 ms children, an alpha step and an X slide from minus one own width to
     * zero, so the view enters from its left by its own width.
     */
    public static Animation setPushRightIn() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        animation = new AlphaAnimation(1.5f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * X runs from zero to one own width over 500 ms, so a 300 px wide view ends 300 px to the
     * right of where it started.
     */
    public static Animation setPushRightOut() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        animation = new AlphaAnimation(1.5f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * X runs from 0.999 of the parent width back to zero, so the view starts just inside the
     * parent's right edge. The 500 ms start offset holds the slide back, so it finishes 1000 ms
     * after the set starts.
     */
    public static Animation setPushLeftIn() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.5f, 1f);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.999f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

        animation.setStartOffset(500);
        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * X runs from zero to minus one parent width over 500 ms, which moves the view left by the
     * parent's full width, for example 1080 px in a 1080 px wide parent.
     */
    public static Animation setPushLeftOut() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        animation = new AlphaAnimation(1.5f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * Y runs from 0.999 of the parent height to the view's own place over 500 ms, so the view
     * rises from near the parent's bottom edge.
     */
    public static Animation setPopUp() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.5f, 1f);

        set.addAnimation(alphaAnim);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.999f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        return set;
    }

    /**
     * Y runs from the view's place down by one whole parent height in 300 ms, which is shorter
     * than the 500 ms used by the other slides.
     */
    public static Animation setPopDown() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.5f, 1.0f);
        set.addAnimation(alpha);

        // 윈도우가 시작위치(from-to)
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);

        animation.setDuration(300);
        set.addAnimation(animation);
        return set;
    }
    /**
     * The scale grows from zero to full size about the view's own centre (0.5, 0.5) over 2000 ms,
     * while the alpha step lasts only 500 ms. The set ends when its longest child ends.
     */
    public static Animation setZoomIn() {
        Animation animation;
        AnimationSet set = new AnimationSet(true);
        animation = new AlphaAnimation(1.5f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        animation = new ScaleAnimation(
                0.0f, 1.0f,                 //X축. anchor기준 x : 0/2
                0.0f, 1.0f,                 //Y축 anchor기준 : 0/2
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        set.addAnimation(animation);
        return set;
    }
    /**
     * Over 400 ms the view shrinks to half size and fades from opaque to clear. The pivot is half
     * the parent's width and height, so in a 1000 px parent it sits 500 px from the view's left
     * and top. ZORDER_TOP draws the view above other content while the animation runs.
     */
    public static Animation setZoomOut() {
        Animation animation;
        AnimationSet set = new AnimationSet(false);
        set.setInterpolator(new DecelerateInterpolator());
        set.setZAdjustment(Animation.ZORDER_TOP);

        float centerX = 0.5f; // Pivot X position
        float centerY = 0.5f; // Pivot Y position

        animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_PARENT, centerX,
                Animation.RELATIVE_TO_PARENT, centerY);
        animation.setDuration(400);
        set.addAnimation(animation);

        animation = new AlphaAnimation(
                1.0f, 0.0f);
        animation.setDuration(400);
        set.addAnimation(animation);
        return set;
    }


    /**
     * Loads the platform fade_in resource and then sets its duration to 500 ms, which replaces the
     * duration defined in the resource.
     */
    public static Animation setFadeIn(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        animation.setDuration(500);
        return animation;
    }


    /**
     * Loads the platform fade_out resource and then sets its duration to 500 ms, mirroring
     * setFadeIn.
     */
    public static Animation setFadeOut(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setDuration(500);
        return animation;
    }
}
