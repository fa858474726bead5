/*
 * Callback that receives a RectF through onFrameChanged.
 */
package app.picture.crop;

import android.graphics.RectF;

/**
 * 监听裁剪框的变化
 */
public interface FrameChangeListener {

    void onFrameChanged(RectF projectRect);
}
