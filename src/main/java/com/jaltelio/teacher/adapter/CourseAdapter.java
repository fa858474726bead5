/*
 * Renders each CourseBean as a course row with its name, a state label, an overdue notice, the
 * time and the teacher. The item's type picks the label: 0, 1 and 2 set a string and a colour,
 * while 3 hides the label and shows a report-complete icon instead. The overdue block appears only
 * when the bean carries a message.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.CourseBean;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public Context context;

    public CourseAdapter(Context context, @Nullable List<CourseBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CourseBean item) {
        holder.setText(R.id.tv_course_name, item.getCoursename());
        TextView tvCourseState = holder.getView(R.id.tv_course_state);
        LinearLayout llOverdueLayout = holder.getView(R.id.ll_overdue_layout);
        TextView tvOverdueState = holder.getView(R.id.tv_overdue_state);
        ImageView ivReportComplete = holder.getView(R.id.iv_report_complete);
        // Types 0, 1 and 2 map to class_state1, class_state2 and class_state3, shown in grey,
        // orange (FF9839) and blue (39ADFF) respectively.
        if (item.getType() == 0) {
            tvCourseState.setText(R.string.class_state1);
            tvCourseState.setTextColor(context.getResources().getColor(R.color.color_666));
        } else if (item.getType() == 1) {
            tvCourseState.setText(R.string.class_state2);
            tvCourseState.setTextColor(context.getResources().getColor(R.color.color_FF9839));
        } else if (item.getType() == 2) {
            tvCourseState.setText(R.string.class_state3);
            tvCourseState.setTextColor(context.getResources().getColor(R.color.color_39ADFF));
        }
        // The two views swap: type 3 shows iv_report_complete and hides the label, and every other
        // type shows the label and hides the icon.
        tvCourseState.setVisibility(item.getType() == 3 ? View.GONE : View.VISIBLE);
        ivReportComplete.setVisibility(item.getType() == 3 ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty counts both null and "" as empty, so the overdue row is hidden in
        // either case.
        llOverdueLayout.setVisibility(TextUtils.isEmpty(item.getMessage()) ? View.GONE : View.VISIBLE);
        tvOverdueState.setText(item.getMessage());
        holder.setText(R.id.tv_course_date, item.getKc_time());
        holder.setText(R.id.tv_course_teacher, String.format("授课老师：%s", item.getReal_name()));
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_course_layout, parent));
    }
}
