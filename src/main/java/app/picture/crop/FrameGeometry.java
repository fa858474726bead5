package app.picture.crop;

import android.graphics.PointF;

/**
 * 裁剪框相关参数
 */
public interface FrameGeometry {

    /**
     * 获取裁剪框的位置
     */
    PointF getFramePosition();

    /**
     * 裁剪框的宽
     */
    float getFrameWidth();

    /**
     * 裁剪框的高
     */
    float getFrameHeight();

    /**
     * 获取裁剪框的缩放比例
     */
    float getFrameScale();
}
