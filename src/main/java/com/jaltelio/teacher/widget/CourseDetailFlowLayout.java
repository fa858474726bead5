/*
 * Lays out one child per student in rows of four equal columns. Each row's height is taken from
 * its first child, and rows are separated by a fixed vertical gap. setData rebuilds the children
 * from a student list and binds each one through updateStudentItem, which can later refresh a
 * single item in place. Taps on an item's state and report views are passed to the listener with
 * that item's index in the list.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.teacher.aop.SingleClick;
import c.e.a.util.ImageLoader;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.StudentBean;

import java.util.List;

/**
 * 课程学员：每行四个学员，头像、姓名、点名状态和报告入口
 */
public class CourseDetailFlowLayout extends ViewGroup {
    public static final int COLUMNS = 4;
    /**
     * Gap between rows in pixels, from the dp_15 dimension; nothing is added between columns.
     */
    public int verticalSpacing;
    public ItemClickListener listener;

    public CourseDetailFlowLayout(Context context) {
        this(context, null);
    }

    public CourseDetailFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: width 1003 with no padding gives 250 per item, leaving 3 px on the
        // right.
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Only the first child of each row adds height. With 10 children the rows start at 0,
            // 4 and 8, giving padding + h0 + spacing + h4 + spacing + h8.
            if (i % COLUMNS == 0) {
                height += child.getMeasuredHeight() + (i > 0 ? verticalSpacing : 0);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0 && i % COLUMNS == 0) {
                // Moves down by the height of the previous row's last child plus the gap, which
                // matches onMeasure only when items in a row have equal heights.
                top += getChildAt(i - 1).getMeasuredHeight() + verticalSpacing;
            }
            // The column comes from the index, e.g. child 6 lands in column 2 at padding plus two
            // item widths.
            int left = getPaddingLeft() + i % COLUMNS * child.getMeasuredWidth();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public void setOnClickViewListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<StudentBean> data) {
        // Rebuilds every item, so the data's order gives each item its index.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_course_detail_student_layout, this, false);
            // The index is captured when the item is built; it stays valid only until the next
            // setData.
            final int position = i;
            item.findViewById(R.id.tv_state).setOnClickListener(new OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClassStateClick(position);
                    }
                }
            });
            item.findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReportClick(position);
                    }
                }
            });
            addView(item);
            // Must follow addView, because updateStudentItem finds the item with
            // getChildAt(position).
            updateStudentItem(data.get(i), i);
        }
    }

    /**
     * 状态 2 请假，3 缺勤，其他（1、4）签到；4 表示报告已完成
     */
    public void updateStudentItem(StudentBean student, int position) {
        // position must be an existing child index; beyond the children getChildAt gives null and
        // the next lookups throw.
        View item = getChildAt(position);
        RoundedImageView avatar = item.findViewById(R.id.riv_avatar);
        ImageLoader.getInstance().loadImage(getContext(), student.getHead_portrait(), avatar);
        ((TextView) item.findViewById(R.id.tv_name)).setText(student.getRealname());
        TextView state = item.findViewById(R.id.tv_state);
        int status = student.getStatus();
        // Status 4 shows the sign-in text in the 39ADFF colour, and its report text shows complete
        // in the same colour.
        state.setText(status == 2 ? R.string.leave : status == 3 ? R.string.absent : R.string.sign_in);
        state.setTextColor(getResources().getColor(status == 2 ? R.color.color_FF9839 : status == 3 ? R.color.color_F56C6C : R.color.color_39ADFF));
        TextView report = item.findViewById(R.id.tv_report);
        report.setText(status == 4 ? R.string.complete : R.string.report);
        report.setTextColor(getResources().getColor(status == 4 ? R.color.color_39ADFF : R.color.color_666));
    }

    public interface ItemClickListener {
        void onClassStateClick(int position);

        void onReportClick(int position);
    }
}
