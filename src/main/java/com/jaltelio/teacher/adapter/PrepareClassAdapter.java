/*
 * Renders each PrepareClassBean as a lesson-preparation row with its group name, package name and
 * a progress bar of prepared courseware against total courseware. The bar's colour drawable
 * follows the same thresholds as the class list: none prepared, all prepared, or partly prepared.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassBean;

import java.util.List;

public class PrepareClassAdapter extends BaseQuickAdapter<PrepareClassBean, BaseViewHolder> {
    public PrepareClassAdapter(@Nullable List<PrepareClassBean> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PrepareClassBean item) {
        holder.setText(R.id.tv_group_name, item.getGroup_name());
        holder.setText(R.id.tv_course_name, item.getPackagename());
        holder.setText(R.id.tv_pro, item.getBk_cw() + "/" + item.getCwe_count());
        ProgressBar progressBar = holder.getView(R.id.pro);
        progressBar.setMax(item.getCwe_count());
        progressBar.setProgress(item.getBk_cw());
        // The Context comes from the ProgressBar itself, so none is stored; for example 0 of 5
        // gives the grey drawable, 5 of 5 gives pro_39adff_cfd0d0, and 2 of 5 gives
        // pro_ff9839_cfd0d0.
        progressBar.setProgressDrawable(progressBar.getContext().getResources().getDrawable(item.getBk_cw() == 0 ? R.drawable.pro_cfd0d0_cfd0d0 : item.getBk_cw() == item.getCwe_count() ? R.drawable.pro_39adff_cfd0d0 : R.drawable.pro_ff9839_cfd0d0));
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_prepare_class_layout, parent));
    }

}
