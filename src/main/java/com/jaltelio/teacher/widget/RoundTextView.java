/*
 * A TextView whose rounded background a RoundTextViewHelper refreshes after each layout, the same
 * scheme as RoundLinearLayout.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.widget.popup.RoundTextViewHelper;

/**
 * A TextView with a rounded background built by RoundTextViewHelper from its rv_ attributes.
 */
public class RoundTextView extends TextView {
    private final RoundTextViewHelper helper;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundTextViewHelper(this, context, attrs);
    }

    /**
     * The radius becomes half the laid-out height, e.g. 30 for a 60px view, only when the helper
     * asks for it; otherwise updateBackground runs.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (helper.isRadiusHalfHeight()) {
            helper.setRadius(getHeight() / 2);
        } else {
            helper.updateBackground();
        }
    }
}
