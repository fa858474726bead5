/*
 * Supplies rows inflated from item_my_school_layout for a list of SchoolBean items, handing the
 * list to the base adapter. onCreateDefViewHolder wraps each inflated view in a plain
 * BaseViewHolder, so views are reached by id through that holder.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.SchoolBean;

import java.util.List;

public class MySchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    public MySchoolAdapter(@Nullable List<SchoolBean> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SchoolBean item) {

    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_my_school_layout, parent));
    }
}
