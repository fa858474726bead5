package app.prepare.callback;

import com.jaltelio.teacher.bean.PrepareClassImageBean;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

import java.util.List;

/**
 * Callbacks delivering prepared class data: sub-task detail by list position, and image lists.
 */
public interface PrepareDataListener {

    /**
     * 子任务详情加载回调
     */
    void onDetailLoaded(int position, PrepareClassSubDetailBean bean, boolean canPlay);

    /**
     * 图片数据加载回调
     */
    void onImagesLoaded(List<PrepareClassImageBean> list, int type);
}
