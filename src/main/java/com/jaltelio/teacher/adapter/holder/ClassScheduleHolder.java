/*
 * Holds a course row of the class schedule. The constructor looks up every child view once, and
 * bind fills them from a CourseBean. type picks one of four looks for the rounded state badge: 1
 * for rollcall, 2 for report, 3 for complete, and any other value for the student count. Each look
 * sets the stroke, background and text colors together with the counter text. The Context taken
 * from the item view serves both resource lookups and image loading.
 */
package com.jaltelio.teacher.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.e.a.util.ImageLoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.CourseBean;
import com.jaltelio.teacher.widget.RoundLinearLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

public class ClassScheduleHolder extends BaseViewHolder {

    public TextView startTime, endTime, courseName, className, classNumber, classState;
    public ImageView completeIcon;
    public RoundedImageView orgLogo;
    public RoundLinearLayout stateLayout;
    public TextView orgName, overdueState;
    public LinearLayout overdueLayout;

    public Context context;

    /**
     * Views are found once here and reused on every bind, because the holder is recycled across
     * rows.
     */
    public ClassScheduleHolder(View view) {
        super(view);
        context = view.getContext();
        startTime = view.findViewById(R.id.tv_start_time);
        endTime = view.findViewById(R.id.tv_end_time);
        courseName = view.findViewById(R.id.tv_course_name);
        className = view.findViewById(R.id.tv_class_name);
        stateLayout = view.findViewById(R.id.rl_state);
        classState = view.findViewById(R.id.tv_class_state);
        classNumber = view.findViewById(R.id.tv_class_number);
        completeIcon = view.findViewById(R.id.iv_class_complete);
        orgLogo = view.findViewById(R.id.rtv_jg_logo);
        orgName = view.findViewById(R.id.tv_jg_name);
        overdueLayout = view.findViewById(R.id.ll_overdue_state);
        overdueState = view.findViewById(R.id.tv_overdue_state);
    }

    /**
     * DefaultLocale is suppressed because the %d counters below are formatted with the device
     * locale.
     */
    @SuppressLint("DefaultLocale")
    public void bind(CourseBean bean) {
        startTime.setText(bean.getStart_time());
        endTime.setText(bean.getEnd_time());
        courseName.setText(bean.getCoursename());
        className.setText(bean.getSp_name());
        // The counter and the complete icon never show together. type 3 hides the counter and
        // shows the icon, and every other type does the reverse.
        classNumber.setVisibility(bean.getType() == 3 ? View.GONE : View.VISIBLE);
        completeIcon.setVisibility(bean.getType() == 3 ? View.VISIBLE : View.GONE);
        // The rollcall look is a gray outline on a transparent fill. Its counter is qdc over tc,
        // so qdc 8 and tc 10 give "(8/10)".
        if (bean.getType() == 1) {//点名
            stateLayout.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_434343));
            stateLayout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            classState.setTextColor(context.getResources().getColor(R.color.color_434343));
            classState.setText(R.string.rollcall);
            classNumber.setTextColor(context.getResources().getColor(R.color.color_434343));
            classNumber.setText(String.format("(%1$d/%2$d)", bean.getQdc(), bean.getTc()));
        } else if (bean.getType() == 2) {//报告
            stateLayout.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_FF9839));
            stateLayout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_FF9839));
            classState.setTextColor(context.getResources().getColor(R.color.white));
            classState.setText(R.string.report);
            classNumber.setTextColor(context.getResources().getColor(R.color.white));
            classNumber.setText(String.format("(%1$d/%2$d)", bean.getBgc(), bean.getQdc()));
        } else if (bean.getType() == 3) {//完成
            stateLayout.getDelegate().setStrokeColor(context.getResources().getColor(R.color.color_39ADFF));
            stateLayout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.color_39ADFF));
            classState.setTextColor(context.getResources().getColor(R.color.white));
            classState.setText(R.string.complete);
        } else {
            stateLayout.getDelegate().setStrokeColor(context.getResources().getColor(R.color.transparent));
            stateLayout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            classState.setTextColor(context.getResources().getColor(R.color.color_666));
            classState.setText(R.string.student);
            classNumber.setTextColor(context.getResources().getColor(R.color.color_666));
            classNumber.setText(String.format("(%1$d/%2$d)", bean.getQdc(), bean.getTc()));
        }
        orgName.setText(bean.getBusname());
        ImageLoader.getInstance().loadImage(context, bean.getLogo(), orgLogo);
        // The message strip shows only for a non-empty message. Its text is set regardless, so an
        // empty message clears a recycled row's old text.
        overdueLayout.setVisibility(!TextUtils.isEmpty(bean.getMessage()) ? View.VISIBLE : View.GONE);
        overdueState.setText(bean.getMessage());
    }

}
