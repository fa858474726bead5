/*
 * Lists course schedule entries that mix two row kinds, type 0 cards and type 1 date headers,
 * taken from each CourseBean's item type. onCreateDefViewHolder builds a dedicated holder class
 * for each type, and convert casts back to that class and hands binding to its bind method, so
 * both switches must keep the same codes.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.holder.ClassScheduleHolder;
import com.jaltelio.teacher.adapter.holder.ClassScheduleTitleHolder;
import com.jaltelio.teacher.bean.CourseBean;

import java.util.List;

public class ClassScheduleAdapter extends BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder> {

    public ClassScheduleAdapter(@Nullable List<CourseBean> data) {
        super(data);
        addItemType(0, R.layout.item_class_schedule_card_layout);
        addItemType(1, R.layout.item_class_schedule_date_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CourseBean item) {
        // Null entries return before any holder is bound.
        if (item == null) return;
        switch (holder.getItemViewType()) {
            case 0:
                ((ClassScheduleHolder) holder).bind(item);
                break;
            case 1:
                ((ClassScheduleTitleHolder) holder).bind(item);
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ClassScheduleHolder(getItemView(R.layout.item_class_schedule_card_layout, parent));
            case 1:
                return new ClassScheduleTitleHolder(getItemView(R.layout.item_class_schedule_date_layout, parent));
            default:
                // Types other than 0 and 1 get the base adapter's default holder, which convert's
                // switch leaves unbound.
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }
}
