/*
 * A LinearLayout whose rounded background a RoundTextViewHelper keeps in step with its size after
 * every layout.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.widget.popup.RoundTextViewHelper;

/**
 * A LinearLayout with a rounded background built by RoundTextViewHelper from its rv_ attributes.
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundTextViewHelper delegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundTextViewHelper(this, context, attrs);
    }

    /**
     * Exposes the helper so callers can change the shape at run time.
     */
    public RoundTextViewHelper getDelegate() {
        return delegate;
    }

    /**
     * The height is only known after layout. With half-height radius on, a 40px-tall view gets
     * radius 20 for fully round ends; otherwise the helper's updateBackground runs after each
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            delegate.setRadius(getHeight() / 2);
        } else {
            delegate.updateBackground();
        }
    }
}
