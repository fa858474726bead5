/*
 * Shows a vertical list of course rows, one per PrepareCourseListBean, where a type-1 item in the
 * first row marks the selected course. setItems rebuilds all rows. For the row at index 0,
 * createItemView also records hasSelected and selectedId, which the click handlers later read. In
 * edit mode a tap makes the tapped item the selected one, either by rebinding the first row or by
 * inserting a new first row, and then reports the item and packageId to the listener. onMeasure
 * keeps the list at least minHeight tall.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.e.a.util.ScreenUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareCourseListBean;

import java.util.List;

/**
 * 备课列表
 */
public class PrepareCourseListLayout extends LinearLayout {

    public int itemHeight;
    public Context context;
    public int itemWidth;
    public OnItemClickListener itemClickListener;
    public boolean editMode = false;
    public int packageId;

    /**
     * Set only when a row is built at index 0: true with that item's id if its type is 1,
     * otherwise false and 0.
     */
    public boolean hasSelected;
    public int selectedId;
    public int minHeight;


    public PrepareCourseListLayout(Context context) {
        this(context, null);
    }

    public PrepareCourseListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareCourseListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(VERTICAL);
        itemWidth = ScreenUtils.getScreenWidth(context);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_45);
        // Lower bound for the measured height: screen height minus the status bar and a fixed
        // dimension.
        minHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_90);
    }

    public void setItems(boolean editMode, List<PrepareCourseListBean> data) {
        this.editMode = editMode;
        // Old rows are dropped first, so a null list leaves the layout empty.
        removeAllViews();
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            PrepareCourseListBean item = data.get(i);
            boolean hideLine = false;
            // Only the last row hides its divider.
            if (i == data.size() - 1) {
                hideLine = true;
            }
            addView(createItemView(item, i, hideLine));
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = resolveSize(itemWidth, widthMeasureSpec); //父类view给定的宽度
        // Height ignores measured child sizes and counts itemHeight per child plus a fixed extra.
        // E.g. 10 rows at 135 px plus 30 px gives 1380; if minHeight is 1998, the larger 1998 is
        // requested, and the parent spec can still limit it.
        int allHeight = getChildCount() * itemHeight + getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        int height = resolveSize(Math.max(allHeight, minHeight), heightMeasureSpec);
        setMeasuredDimension(sizeWidth, height);
    }

    /**
     * 创建标签视图布局
     *
     * @param item 标签数据
     * @return 返回标签视图布局
     */
    private View createItemView(final PrepareCourseListBean item, int index, boolean hideLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prepare_corse_list_layout, null);
        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(params);
        bindItemView(item, view, hideLine);
        // Only the first row sets the selection state; a type-1 first row is hidden outside edit
        // mode.
        if (index == 0) {
            if (item.getType() == 1) {
                if (!editMode) {
                    view.setVisibility(GONE);
                }
                hasSelected = true;
                selectedId = item.getId();
            } else {
                hasSelected = false;
                selectedId = 0;
            }
        }
        view.setOnClickListener(v -> {
            // Taps do nothing unless editMode is true at tap time.
            if (!editMode) return;
            if (hasSelected) {
                // Tapping the course that is already selected changes nothing, but the listener is
                // still notified.
                if (selectedId == item.getId()) {
                    //当前选中的课程不用改变
                } else {
                    item.setType(1);
                    // When a selection exists, the top row is rebound to the tapped item rather
                    // than adding a row.
                    updateFirstItem(item);
                }
            } else {
                item.setType(1);
                // When nothing is selected, a new highlighted row is inserted at the top; building
                // it at index 0 with type 1 sets hasSelected and selectedId.
                addView(createItemView(item, 0, false), 0);
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, packageId);
            }
        });
        return view;
    }

    private void updateFirstItem(PrepareCourseListBean item) {
        View view = getChildAt(0);
        bindItemView(item, view, false);
        selectedId = item.getId();
        // The replacement handler only notifies the listener; it has no edit-mode check.
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, packageId);
            }
        });
    }

    private void bindItemView(PrepareCourseListBean item, View view, boolean hideLine) {
        View lineView = view.findViewById(R.id.view);
        FrameLayout frameLayout = view.findViewById(R.id.fl_bg);
        TextView number = view.findViewById(R.id.tv_index);
        TextView courseName = view.findViewById(R.id.tv_name);
        ImageView iv_more = view.findViewById(R.id.iv_more);
        ImageView courseIcon = view.findViewById(R.id.iv_course_status);
        TextView tvContinue = view.findViewById(R.id.tv_continue);

        lineView.setVisibility(hideLine ? GONE : VISIBLE);
        // Background, continue label and more icon show only for the selected item in edit mode;
        // the status icon shows only for the other items in edit mode.
        frameLayout.setVisibility(editMode && item.getType() == 1 ? VISIBLE : GONE);
        tvContinue.setVisibility(editMode && item.getType() == 1 ? VISIBLE : GONE);
        iv_more.setVisibility(editMode && item.getType() == 1 ? VISIBLE : GONE);
        number.setText(item.getBer());
        // Type-1 items use one fixed color for number and title; all others use a second fixed
        // color.
        number.setTextColor(Color.parseColor(item.getType() == 1 ? "#60C6D5" : "#161616"));
        courseName.setText(item.getTitle());
        courseName.setTextColor(Color.parseColor(item.getType() == 1 ? "#60C6D5" : "#161616"));
        courseIcon.setVisibility(editMode && item.getType() != 1 ? VISIBLE : GONE);
        // A bkc_status of 1 picks the complete icon; any other value picks the incomplete one.
        courseIcon.setImageResource(item.getBkc_status() == 1 ? R.drawable.icon_prepare_class_complete : R.drawable.icon_prepare_class_un_complete);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PrepareCourseListBean item, int packageId);
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

}
