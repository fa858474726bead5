/*
 * Shows one text tag per course package and wraps the tags onto new lines when a line's width is
 * used up. Exactly one tag is highlighted at a time. setData rebuilds the tags and reselects the
 * package whose id matches selectedId, or the first one if none matches. Every selection, whether
 * from a tap or from setData, sets selectedId, recolours all tags and calls the listener.
 * onMeasure and onLayout share placeChildren, so the measured height matches the positions used in
 * layout.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PreparePackageListBean;

import java.util.List;

/**
 * 课程包流式布局：每个课程包一个标签，一次选中一个。设置数据后选中之前选中的课程包（没有则第一个）并回调。
 */
public class PreparePackageListFlowLayout extends ViewGroup {

    public int spacing;
    /**
     * Starts at 0, so the first setData picks the package with id 0 if there is one, otherwise the
     * first.
     */
    public int selectedId;
    public OnItemClickListener onItemClickListener;

    public PreparePackageListFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public void setData(List<PreparePackageListBean> data) {
        removeAllViews();
        // data must hold at least one package, since get(0) throws on an empty list.
        PreparePackageListBean selected = data.get(0);
        for (PreparePackageListBean item : data) {
            if (item.getId() == selectedId) selected = item;
            addView(createItemView(item));
        }
        select(selected);
    }

    private View createItemView(PreparePackageListBean item) {
        TextView view = new TextView(getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextSize(14);
        view.setText(item.getPackagename());
        view.setTag(item);
        // Each tag's click selects its own bean, which also fires the listener.
        view.setOnClickListener(v -> select(item));
        return view;
    }

    private void select(PreparePackageListBean item) {
        selectedId = item.getId();
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            // Compares bean identity, so only the tag built from this exact object is highlighted.
            boolean checked = view.getTag() == item;
            view.setBackgroundResource(checked ? R.color.color_60C6D5 : R.color.color_F5F5F5);
            view.setTextColor(getResources().getColor(checked ? R.color.white : R.color.color_333333));
        }
        if (onItemClickListener != null) onItemClickListener.onItemClick(item);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width spec this is the given width.
        int width = resolveSize(0, widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // AT_MOST lets a tag be as wide as its text, up to the full layout width.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, resolveSize(placeChildren(width, false), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /**
     * 按宽度换行排列标签（place 为 true 时摆放），返回所需高度。
     */
    private int placeChildren(int width, boolean place) {
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Wraps only if the line already holds a tag, so a tag wider than the line gets a line
            // to itself. With width 500, spacing 20 and three 200 px tags, the first two fit at 0
            // and 220, and the third starts a new line.
            if (left > getPaddingLeft() && left + child.getMeasuredWidth() + getPaddingRight() > width) {
                top += lineHeight + spacing;
                left = getPaddingLeft();
                lineHeight = 0;
            }
            // Called with place false from onMeasure only to add up the height.
            if (place) child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With no children the height is just the vertical padding.
        return top + lineHeight + getPaddingBottom();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PreparePackageListBean item);
    }
}
