/*
 * Binds report rows: course name, time, class name, a state icon, a colored completion counter, an
 * unread marker, the organization logo and name, and an optional message strip. The value of type
 * chooses the state. 0 and 2 are handled explicitly, and every other value takes the in-progress
 * look. The same three-way split drives the icon, the counter color, the text and the text size.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import c.e.a.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    public Context context;

    public ReportAdapter(Context context, @Nullable List<ReportBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void convert(@NonNull BaseViewHolder helper, ReportBean item) {
        helper.setText(R.id.tv_course_name, item.getCoursename());
        helper.setText(R.id.tv_time, item.getKc_time());
        helper.setText(R.id.tv_class_name, item.getSp_name());
        // type 0 gives the un-start icon and type 2 the complete icon. Any other value, for
        // example 1, gives the in-progress icon.
        helper.setImageResource(R.id.iv_state, item.getType() == 0 ? R.drawable.icon_report_state_un_start : (item.getType() == 2 ? R.drawable.icon_report_state_complete : R.drawable.icon_report_state_pro));
        TextView text = helper.getView(R.id.tv_complete_number);
        // type 0 is colored color_161616, type 2 color_39ADFF, and anything else color_FF9839.
        text.setTextColor(context.getResources().getColor(item.getType() == 0 ? R.color.color_161616 : (item.getType() == 2 ? R.color.color_39ADFF : R.color.color_FF9839)));
        // type 2 shows "完成" at 13sp. Otherwise bgc 4 and qdc 10 show "4/10" at 15sp.
        text.setText(item.getType() == 2 ? "完成" : item.getBgc() + "/" + item.getQdc());
        text.setTextSize(item.getType() == 2 ? 13 : 15);
        helper.setGone(R.id.view_hint, item.getIs_read() == 1);
        ImageLoader.getInstance().loadImage(context, item.getLogo(), helper.getView(R.id.rtv_jg_logo));
        helper.setText(R.id.tv_jg_name, item.getBusname());
        // The strip appears only for a non-empty message. Its text is still set every time, so a
        // recycled row never keeps an earlier message.
        helper.setGone(R.id.ll_overdue_state, !TextUtils.isEmpty(item.getMessage()));
        helper.setText(R.id.tv_overdue_state, item.getMessage());
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_report_layout, parent));
    }

}
