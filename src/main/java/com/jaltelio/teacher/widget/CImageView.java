/*
 * Forwards presses to an ActionListener: onStart when the first finger goes down, onFinish when it
 * lifts or the touch is cancelled. Every other event goes to the normal image view handling.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.prepare.callback.ActionListener;

/**
 * A press-and-hold button: onStart when the finger goes down, onFinish when it lifts or the touch
 * is cancelled.
 */
public class CImageView extends ImageView {
    /**
     * While null, down, up and cancel are still consumed but nothing is reported.
     */
    private ActionListener listener;

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBtnRecordAudioListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() keeps the pointer index bits, so a second finger's down or up is not matched
        // here and goes to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStart();
                // Returning true on down keeps the rest of the gesture coming to this view, so the
                // matching up or cancel arrives; the normal click handling in super is skipped.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
