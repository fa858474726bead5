/*
 * Draws a bitmap through a matrix that maps bitmap pixels to view coordinates. Fingers drag the
 * image and a pinch zooms it, and after every change the image is forced to cover the crop frame
 * taken from a RectFrameView. attachFrame registers this view as the frame's listener, so each
 * frame resize refits the image, and cropBitmap inverts the same matrix to cut the frame's area
 * out of the decoded bitmap. Call loadImage before attachFrame: a frame change that arrives with
 * no bitmap only stores the rect.
 */
package com.jaltelio.teacher.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.picture.crop.FrameChangeListener;

/**
 * 可拖动、双指缩放的图片，始终盖住裁剪框；裁出框内的部分
 */
public class ImageTouchView extends ImageView implements FrameChangeListener {
    /**
     * Every change to this matrix ends in applyMatrix, which corrects it and installs it on the
     * view.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Crop frame in this view's coordinates, copied from the last onFrameChanged call; it is empty
     * until then.
     */
    private final RectF frameRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Averaged finger position and pointer count from the previous touch event.
     */
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the pinch centre; a factor that would shrink the image below the
                // frame is undone by applyMatrix.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * sampleSize 为解码的采样率，1 为原图
     */
    public void loadImage(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 2 decodes every second pixel in each direction, and crop coordinates are then
        // in these decoded pixels.
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
    }

    public void attachFrame(RectFrameView frame) {
        frame.setFrameChangeListener(this);
        // Reads the frame directly because it will not call back until its next size change; if it
        // is not sized yet, the rect is empty and its later onSizeChanged supplies the real one.
        onFrameChanged(frameRect(frame));
    }

    @Override
    public void onFrameChanged(RectF projectRect) {
        frameRect.set(projectRect);
        if (bitmap == null) {
            return;
        }
        // 铺满裁剪框并居中
        float scale = Math.max(frameRect.width() / bitmap.getWidth(), frameRect.height() / bitmap.getHeight());
        // setScale discards any earlier drag or zoom. For example, an 800x800 frame and a
        // 1000x2000 bitmap give scale max(0.8, 0.4) = 0.8, so the image becomes 800x1600 and the
        // translate centres it with 400 px above and below the frame.
        matrix.setScale(scale, scale);
        matrix.postTranslate(frameRect.centerX() - bitmap.getWidth() * scale / 2, frameRect.centerY() - bitmap.getHeight() * scale / 2);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        // Averages all pointers, so one finger drags directly and two fingers drag by their
        // midpoint.
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        int action = event.getActionMasked();
        // Moves whose pointer count changed are skipped, because a finger landing or lifting makes
        // the average jump at once.
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        // Down, up and pointer events only record the position; deltas come from consecutive move
        // events.
        lastX = x;
        lastY = y;
        lastPointerCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
        return true;
    }

    /**
     * 框内的图片，按原图像素
     */
    public Bitmap cropBitmap(RectFrameView frame) {
        if (bitmap == null) {
            return null;
        }
        RectF rect = frameRect(frame);
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels; at scale 0.8 with no offset, a
        // frame edge at view x 400 becomes pixel 500.
        matrix.invert(inverse);
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(rect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(rect.bottom));
        // A rect left with no width or height after clamping yields null.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static RectF frameRect(RectFrameView frame) {
        PointF position = frame.getFramePosition();
        return new RectF(position.x, position.y, position.x + frame.getFrameWidth(), position.y + frame.getFrameHeight());
    }

    /**
     * 图片不小于裁剪框，且不留出框内空白
     */
    private void applyMatrix() {
        if (bitmap == null || frameRect.isEmpty()) {
            return;
        }
        // Image bounds in view coordinates under the current matrix.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        if (rect.width() < frameRect.width() || rect.height() < frameRect.height()) {
            // The image is too small in some direction, so it scales up about the frame centre by
            // the larger shortfall; a 600x900 image on an 800x800 frame gives max(1.33, 0.89) =
            // 1.33, making it 800x1200.
            float scale = Math.max(frameRect.width() / rect.width(), frameRect.height() / rect.height());
            matrix.postScale(scale, scale, frameRect.centerX(), frameRect.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        // An image edge inside the frame is pulled out to the frame edge; frame 100..900 with
        // image 150..1150 gives dx = -50.
        float dx = rect.left > frameRect.left ? frameRect.left - rect.left : Math.max(0, frameRect.right - rect.right);
        float dy = rect.top > frameRect.top ? frameRect.top - rect.top : Math.max(0, frameRect.bottom - rect.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
