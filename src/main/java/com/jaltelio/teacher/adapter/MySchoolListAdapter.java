/*
 * Renders each JGBean as an institution row: the logo is loaded through ImageLoader with the
 * Context given to the constructor, then the name, telephone and full address are set as text.
 * Null entries return before any view is touched.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import c.e.a.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.JGBean;

import java.util.List;

public class MySchoolListAdapter extends BaseQuickAdapter<JGBean, BaseViewHolder> {

    /**
     * Kept so that convert can pass a Context to ImageLoader.
     */
    public Context context;

    public MySchoolListAdapter(Context context, @Nullable List<JGBean> data) {
        super(data);
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(@NonNull BaseViewHolder holder, JGBean item) {
        if (item == null)
            return;

        ImageLoader.getInstance().loadImage(context, item.getLogo(), holder.getView(R.id.riv_jg_logo));
        holder.setText(R.id.tv_jg_name, item.getBusname());
        holder.setText(R.id.tv_jg_tel, item.getTel());
        // The address line shows getAllAddress as returned, with no formatting applied here.
        holder.setText(R.id.tv_jg_address, item.getAllAddress());
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_school_list_layout, parent));
    }
}
