/*
 * Renders each PrepareClassCourseBean as a course row whose icon and name colour reflect its
 * preparation status, with the title as the name. A bkc_status of 1 counts as complete and shows
 * icon_prepare_class_complete with color_161616; every other value shows the incomplete icon with
 * color_666.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassCourseBean;

import java.util.List;

public class PrepareClassGroupDetailAdapter extends BaseQuickAdapter<PrepareClassCourseBean, BaseViewHolder> {
    public PrepareClassGroupDetailAdapter(@Nullable List<PrepareClassCourseBean> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PrepareClassCourseBean item) {
        holder.setImageResource(R.id.iv_state, item.getBkc_status() == 1 ? R.drawable.icon_prepare_class_complete : R.drawable.icon_prepare_class_un_complete);
        // The Context for the colour lookup is taken from the TextView, so the adapter keeps no
        // Context field.
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setTextColor(tvName.getContext().getResources().getColor(item.getBkc_status() == 1 ? R.color.color_161616 : R.color.color_666));
        tvName.setText(item.getTitle());
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_prepare_class_grou_detail_layout, parent));
    }
}
