/*
 * Clips the image that ImageView draws to a rounded rectangle or, when riv_oval is set, to an
 * ellipse filling the view. Both settings are read once from XML. Only the corner radius can
 * change later, through setCornerRadius, which redraws.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltelio.teacher.R;

/**
 * An ImageView clipped to rounded corners (riv_corner_radius) or to a circle (riv_oval).
 */
public class RoundedImageView extends ImageView {
    /**
     * Reused on every draw, so no path or rect is allocated during drawing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private final boolean oval;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // Defaults to 0, which gives square corners.
        cornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = typedArray.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        typedArray.recycle();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        // An oval ignores cornerRadius; in a non-square view it is an ellipse, not a circle.
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip from affecting anything drawn after the image; the
        // background, drawn before onDraw, is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
