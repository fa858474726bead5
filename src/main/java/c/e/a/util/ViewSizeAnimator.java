/*
 * Animates a view's width or height by writing each animated int into its layout params and
 * requesting layout on every frame. The Dp variants convert both ends to pixels with the context's
 * display density, while the plain variants take pixels directly. Each call starts its own
 * animator, so two animations on the same dimension both write to it.
 */
package c.e.a.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

public class ViewSizeAnimator {

    public Context context;

    public ViewSizeAnimator(Context context) {
        this.context = context;
    }

    public void animateHeightDp(final View view, float startValue, float endValue, int duration) {
        // The view must already have layout params, because the update listener writes to them
        // without a null check.
        ValueAnimator animator = ValueAnimator.ofInt(dpToPx(startValue), dpToPx(endValue));
        animator.addUpdateListener(animation -> {
            final int currentValue = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = currentValue;
            view.requestLayout();
        });
        // The duration is in milliseconds.
        animator.setDuration(duration);
        animator.start();
    }

    public void animateWidthDp(final View view, float startValue, float endValue, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(dpToPx(startValue), dpToPx(endValue));
        animator.addUpdateListener(animation -> {
            final int currentValue = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().width = currentValue;
            view.requestLayout();
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void animateWidth(final View view, int startValue, int endValue, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(animation -> {
            final int currentValue = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().width = currentValue;
            view.requestLayout();
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void animateHeight(final View view, int startValue, int endValue, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(animation -> {
            final int currentValue = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = currentValue;
            view.requestLayout();
        });
        animator.setDuration(duration);
        animator.start();
    }

    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
