/*
 * Lists PrepareClassSubDetailBean items as a directory, passing item_prepare_class_dir to the base
 * constructor so that default holders are used. Each entry shows its index, two spaces and its
 * title; for example, pindex 3 and title Warm-up give "3  Warm-up".
 */
package com.jaltelio.teacher.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

import java.util.List;

public class PrepareClassDirAdapter extends BaseQuickAdapter<PrepareClassSubDetailBean, BaseViewHolder> {
    public PrepareClassDirAdapter(List<PrepareClassSubDetailBean> data) {
        super(R.layout.item_prepare_class_dir, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PrepareClassSubDetailBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getPindex() + "  " + item.getTitle());
        // Playing entries are bold in color_64C6D5, and all others are regular in color_666.
        tvTitle.setTypeface(item.isPlaying() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(item.isPlaying() ? R.color.color_64C6D5 : R.color.color_666));
    }
}
