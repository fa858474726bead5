package app.prepare.callback;

import com.jaltelio.teacher.bean.PrepareClassImageBean;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

import java.util.List;

/**
 * Callbacks of a lesson's rows: an audio row's play click or seek, by list position, and a tap
 * on one of an image row's images.
 */
public interface PrepareDataListener {

    /**
     * 音频播放或拖动回调
     */
    void onPlayAudio(int position, PrepareClassSubDetailBean bean, boolean canPlay);

    /**
     * 图片点击回调
     */
    void onImageClick(List<PrepareClassImageBean> list, int position);
}
