/*
 * Binds each course-package row of the prepare-class list: cover image, new badge, title, total
 * and certified counts, and an optional "continue learning" hint. onCreateDefViewHolder inflates
 * the row layout and convert fills it per item. The hint layout is registered for child clicks, so
 * the adapter's item-child-click listener receives taps on it.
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
import com.jaltelio.teacher.bean.PrepareClassNewBean;

import java.util.List;

public class PrepareClassNewAdapter extends BaseQuickAdapter<PrepareClassNewBean, BaseViewHolder> {


    public Context context;

    /**
     * The Context is used only for image loading. The layout is not passed to super, which is why
     * onCreateDefViewHolder is overridden.
     */
    public PrepareClassNewAdapter(Context context, @Nullable List<PrepareClassNewBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PrepareClassNewBean item) {
        helper.addOnClickListener(R.id.fl_hint_layout);
        ImageLoader.getInstance().loadImage(context, item.getCover_img(), helper.getView(R.id.riv_thumb));
        helper.setGone(R.id.iv_new, item.getIs_new() == 1);
        helper.setText(R.id.tv_title, item.getTitle());
        // A count of 20 and a dict_count of 7 show "全部：20" and "已认证：7".
        helper.setText(R.id.tv_all, "全部：" + item.getCount());
        helper.setText(R.id.tv_ren_zheng, "已认证：" + item.getDict_count());
        // Visibility and text share the same null check, so getBer, getTitle and getPackagename
        // run only when courseware exists.
        helper.setGone(R.id.fl_hint_layout, item.getCourseware() != null);
        if (item.getCourseware() != null) {
            helper.setText(R.id.tv_hint, "继续学习：" + item.getCourseware().getBer() + "  " + item.getCourseware().getTitle() + "  " + item.getCourseware().getPackagename());
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_prepare_class_new_layout, parent));
    }

}
