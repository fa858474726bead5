/*
 * Shows each ChatReportBean as a student learning-report row with both avatars, a sex icon, the
 * student name and a title made from the course name plus 学习报告.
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
import com.jaltelio.teacher.bean.ChatReportBean;

import java.util.List;

public class CourseReportListAdapter extends BaseQuickAdapter<ChatReportBean, BaseViewHolder> {

    public Context context;

    public CourseReportListAdapter(Context context, @Nullable List<ChatReportBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatReportBean item) {
        if (item == null)
            return;

        // Registering these ids sends taps on them to whatever item-child click listener is set on
        // the adapter.
        holder.addOnClickListener(R.id.ll_report, R.id.tv_edit_report);

        ImageLoader.getInstance().loadImage(context, item.getTeacher_img(), holder.getView(R.id.riv_avatar));
        ImageLoader.getInstance().loadImage(context, item.getHead_portrait(), holder.getView(R.id.riv_student_avatar));
        // Sex 1 gives icon_nan and 2 gives icon_nv, while any other value passes resource 0, which
        // leaves the ImageView without a drawable.
        holder.setImageResource(R.id.iv_student_sex, item.getSex() == 1 ? R.drawable.icon_nan : item.getSex() == 2 ? R.drawable.icon_nv : 0);
        holder.setText(R.id.tv_student_name, item.getRealname());
        holder.setText(R.id.tv_student_report_name, item.getCoursename() + "学习报告");
        // The edit link is visible only when isnew is 2 and gone for every other value.
        holder.setGone(R.id.tv_edit_report, item.getIsnew() == 2);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_course_report_list_layout, parent));
    }
}
