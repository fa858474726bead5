/*
 * Binds each course-package row of the newer prepare-class list: cover image, new badge, title,
 * completion mark, progress counter, age range and an optional "continue learning" hint.
 * BaseQuickAdapter inflates the row through onCreateDefViewHolder and then fills it per item in
 * convert. The hint layout is registered as a child-click target, so taps on it reach the
 * adapter's item-child-click listener rather than the row click.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.view.ViewGroup;

import c.e.a.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassNew20211129Bean;

import java.util.List;

public class PrepareClassNew20211129Adapter extends BaseQuickAdapter<PrepareClassNew20211129Bean, BaseViewHolder> {

    public Context context;

    /**
     * The Context is kept for image loading in convert. No layout id goes to super, so
     * onCreateDefViewHolder has to supply the row layout.
     */
    public PrepareClassNew20211129Adapter(Context context, @Nullable List<PrepareClassNew20211129Bean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PrepareClassNew20211129Bean item) {
        helper.addOnClickListener(R.id.fl_hint_layout);
        ImageLoader.getInstance().loadImage(context, item.getCover_img(), helper.getView(R.id.riv_thumb));
        helper.setGone(R.id.iv_new, item.getIs_new() == 1);
        helper.setText(R.id.tv_title, item.getPackagename());
        helper.setGone(R.id.iv_completion, item.getBk_status() == 1);
        // With bk_cw 5 and cw_total 12, the two views read "5" and "/12".
        helper.setText(R.id.tv_prepare_pro, item.getBk_cw() + "");
        helper.setText(R.id.tv_prepare_max, "/" + item.getCw_total());
        // minage 3 and maxage 6 give "3-6岁".
        helper.setText(R.id.tv_age, item.getMinage() + "-" + item.getMaxage() + "岁");
        // The hint's visibility and its text both depend on courseware being non-null, so the
        // getters below are only called on a present object.
        helper.setGone(R.id.fl_hint_layout, item.getCourseware() != null);
        if (item.getCourseware() != null) {
            helper.setText(R.id.tv_hint, "继续学习：" + item.getCourseware().getBer() + "  " + item.getCourseware().getTitle() + "  " + item.getCourseware().getPackagename());
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_prepare_class_new_layout_20211129, parent));
    }

}
