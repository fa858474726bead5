/*
 * Keeps a centred square crop frame whose side is getFrameScale() times the view's shorter side.
 * The frame is recomputed on each size change and a copy is pushed to the registered
 * FrameChangeListener. It draws a mask outside the frame and a border on it. Readers use
 * getFramePosition, getFrameWidth and getFrameHeight, which are all zero before the first size
 * change.
 */
package com.jaltelio.teacher.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.picture.crop.FrameChangeListener;
import app.picture.crop.FrameGeometry;

/**
 * 裁剪框：居中的正方形，框外半透明遮罩
 */
public class RectFrameView extends View implements FrameGeometry {
    private final RectF frameRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * A listener set after the first size change is not called until the next one.
     */
    private FrameChangeListener frameChangeListener;

    public RectFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 px at density 3; the stroke straddles the frame
        // edge, so half of it falls inside the frame.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setFrameChangeListener(FrameChangeListener frameChangeListener) {
        this.frameChangeListener = frameChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x1920 view gives side 864, left (1080 - 864) / 2 = 108 and top (1920 - 864) / 2 =
        // 528.
        float size = Math.min(w, h) * getFrameScale();
        frameRect.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        if (frameChangeListener != null) {
            // The listener gets a copy, so changing it cannot move this view's frame.
            frameChangeListener.onFrameChanged(new RectF(frameRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        // With even-odd filling, the inner rect becomes a hole, so only the area outside the frame
        // is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(frameRect, borderPaint);
    }

    @Override
    public PointF getFramePosition() {
        // A new PointF on each call; changing it does not move the frame.
        return new PointF(frameRect.left, frameRect.top);
    }

    @Override
    public float getFrameWidth() {
        return frameRect.width();
    }

    @Override
    public float getFrameHeight() {
        return frameRect.height();
    }

    /**
     * 裁剪框边长占控件短边的比例
     */
    @Override
    public float getFrameScale() {
        return 0.8f;
    }
}
