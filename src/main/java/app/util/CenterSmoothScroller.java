package app.util;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.DisplayMetrics;

import c.e.a.util.DensityUtils;

/**
 * Smooth scroller that places the target view's start 43 dp past the box start and times the
 * scroll from that distance.
 */
public class CenterSmoothScroller extends LinearSmoothScroller {
    public int offset;
    public Context context;

    public CenterSmoothScroller(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        offset = boxStart - viewStart + DensityUtils.dp2px(context, 43.0F);
        return offset;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        if (offset == 0) return super.calculateSpeedPerPixel(displayMetrics);
        // The speed is 100/|offset| ms per pixel, so covering offset takes about 100 ms; an offset
        // of -371 gives about 0.27 ms per pixel.
        return Math.abs(100f / offset);
    }
}
