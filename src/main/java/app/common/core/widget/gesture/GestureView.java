/*
 * Turns touches into player gestures for one listener: single tap, double tap, and drags sorted as
 * horizontal, left-half vertical or right-half vertical, each reported as the start coordinate and
 * the current one. Touches pass through onTouchEvent to a GestureDetector whose callbacks call the
 * listener; a drag sets scrolling, and lifting or cancelling that finger then fires onGestureEnd
 * once.
 */
package app.common.core.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器手势层：单击、双击，以及横向、左侧和右侧竖向的滑动（起点和当前位置）。
 */
public class GestureView extends View {

    public GestureDetector detector;
    public OnGestureListener listener;
    public boolean scrolling;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (listener == null || down == null) return false;
                scrolling = true;
                // Direction is judged on the whole displacement since the finger went down, not
                // the latest step, so it can change mid-drag: down at (100,100), then (130,120) is
                // horizontal and (135,180) vertical.
                if (Math.abs(move.getX() - down.getX()) > Math.abs(move.getY() - down.getY())) {
                    listener.onHorizontalDistance(down.getX(), move.getX());
                } else if (down.getX() < getWidth() / 2f) {
                    listener.onLeftVerticalDistance(down.getY(), move.getY());
                } else {
                    listener.onRightVerticalDistance(down.getY(), move.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only a drag ends with onGestureEnd; a plain tap leaves scrolling false.
        if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrolling = false;
            if (listener != null) listener.onGestureEnd();
        }
        return handled;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public interface OnGestureListener {
        void onDoubleTap();

        void onSingleTap();

        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();
    }
}
