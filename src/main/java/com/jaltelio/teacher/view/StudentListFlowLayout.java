/*
 * Shows one inflated card per student, placed left to right and wrapped to a new row when the next
 * card would cross the right padding. When canLimitLine is set, it stops after maxLimitLine rows.
 * setData builds the cards. onMeasure and onLayout each run the same wrap walk over the children,
 * so the measured height matches where children are placed. markItemComplete finds a card by
 * index, which works because setData adds one child per bean in list order.
 */
package com.jaltelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.teacher.aop.SingleClick;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.StudentBean;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.List;

/**
 * 自定义流式布局
 */

public class StudentListFlowLayout extends ViewGroup {

    /**
     * The spacings are floats, but each sum using them is cast to int, so fractions are dropped at
     * every step.
     */
    public float verticalSpacing, horizontalSpacing;
    public List<StudentBean> data;
    public Context context;
    /**
     * Set once in the constructor from the screen width. Resizing does not change it.
     */
    public int itemWidth;
    /**
     * Only has an effect while canLimitLine is true.
     */
    public int maxLimitLine = 2;
    public boolean canLimitLine = false;
    /**
     * Stays 0 until the first card has been laid out. After that, the first nonzero height is
     * kept.
     */
    public int itemHeight;
    public OnItemClickListener onItemClickListener;
    /**
     * The height from the last measure pass, before resolveSize clamps it to the parent's spec.
     */
    public int actualHeight;

    public int getActualHeight() {
        return actualHeight;
    }

    public List<StudentBean> getData() {
        return data;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public StudentListFlowLayout(Context context) {
        this(context, null);
    }

    public StudentListFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentListFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
        horizontalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);


        // Example: a 1080 px screen with dp_96 at 288 px gives (1080 - 288) / 7 = 113 px, with the
        // remainder truncated.
        itemWidth = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_96)) / 7;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec this is 0, so the wrap test fires for every child.
        int width = ViewGroup.resolveSize(0, widthMeasureSpec);
        int measureHeight = 0;
        // 控件children的个数
        int childCount = getChildCount();
        // 当前的宽或高
        int lineWidth = 0, lineHeight = 0;
        // 当前空间的上、下、左、右的内边距
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // 从内边距处开始排列
        lineWidth = paddingLeft;
        measureHeight = paddingTop;
        //测量childCount
        int currentLine = 1;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            //把每个view的宽和高记录
            View child = getChildAt(childIndex);
            LayoutParams layoutParams = child.getLayoutParams();
            // Cards are added with default WRAP_CONTENT params, so each child sizes to its content
            // within the parent's space less padding.
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, layoutParams.width);
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, layoutParams.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //设置每一行最大高度
            lineHeight = Math.max(childHeight, lineHeight);
            // 判断view是否超过控件宽度 进行换行处理
            if (lineWidth + childWidth + paddingRight > width) {
                // At the cap, the remaining children are neither counted nor measured, and the
                // height stops at maxLimitLine rows.
                if (canLimitLine && currentLine >= maxLimitLine) {
                    break;
                } else {
                    //换行时将高度累加
                    measureHeight = (int) (measureHeight + (lineHeight + verticalSpacing));
                    currentLine++;
                    //下面是换行操作
                    lineHeight = childHeight;
                    lineWidth = paddingLeft;
                }
            }
            lineWidth = (int) (lineWidth + (childWidth + horizontalSpacing));
        }
        // The last row is added here because the loop adds a row's height only when it wraps. With
        // no children, the height is just the two paddings.
        measureHeight = measureHeight + lineHeight + paddingBottom;
        actualHeight = measureHeight;
        setMeasuredDimension(width, ViewGroup.resolveSize(measureHeight, heightMeasureSpec));

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same right-padding test as onMeasure, against the width actually assigned.
        int width = r - l;
        int childCount = getChildCount();

        int lineWidth = this.getPaddingLeft();
        int lineHeight = this.getPaddingTop();
        int currentLine = 1;
        int maxHeight = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = getChildAt(childIndex);
            // GONE children take no position and do not advance the row.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();


            maxHeight = Math.max(childHeight, maxHeight);

            if ((lineWidth + childWidth + this.getPaddingRight()) > width) {
                // Children past the cap are not positioned in this pass.
                if (canLimitLine && currentLine >= maxLimitLine)
                    return;
                // lineHeight holds the top of the current row, not its height.
                lineHeight = (int) (lineHeight + (maxHeight + verticalSpacing));
                currentLine++;
                maxHeight = childHeight;
                lineWidth = this.getPaddingLeft();
            }

            //实际就是把每一个View换了一个位置
            child.layout(lineWidth, lineHeight, lineWidth + childWidth, lineHeight + childHeight);
            //每摆放完一个view,行宽累加控件宽度与水平间距
            lineWidth = (int) (lineWidth + (childWidth + horizontalSpacing));


        }
    }

    /**
     * 是否需要限制行数
     */
    public void setCanLimitLine(boolean canLimitLine) {
        this.canLimitLine = canLimitLine;
    }

    /**
     * A null or empty list returns early and leaves the existing cards in place. Otherwise, every
     * child is replaced and the list is kept as given.
     */
    public void setData(List<StudentBean> data) {
        if (data == null || data.isEmpty())
            return;
        this.data = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(createItemView(data.get(i)));
        }

    }

    /**
     * 竖直方向上的间距
     */
    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 水平方向上的间距
     */
    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setMaxLimitLine(int maxLimitLine) {
        this.maxLimitLine = maxLimitLine;
        // Only this setter requests a layout. The spacing and canLimitLine setters take effect at
        // the next layout pass.
        requestLayout();
    }

    public void setOnViewClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item的view
     */
    private View createItemView(StudentBean studentBean) {
        // Inflating with a null parent drops the root's layout attributes, so addView later gives
        // the card default params.
        View convertView = LayoutInflater.from(context).inflate(R.layout.student_list_layout, null);
        FrameLayout fl_img_layout = convertView.findViewById(R.id.fl_img_layout);
        RoundedImageView riv_avatar = convertView.findViewById(R.id.riv_avatar);
        ImageView iv_select = convertView.findViewById(R.id.iv_select);
        ImageView iv_sex = convertView.findViewById(R.id.iv_sex);
        TextView tv_name = convertView.findViewById(R.id.tv_name);

        // The image box is itemWidth less dp_4, so 113 px less 12 px gives 101 px in the earlier
        // example.
        tv_name.getLayoutParams().width = itemWidth;

        int width = itemWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_4);

        ViewGroup.LayoutParams imgLayoutParams = fl_img_layout.getLayoutParams();
        imgLayoutParams.width = width;
        imgLayoutParams.height = width;

        FrameLayout.LayoutParams iv_sex_layoutParams = (FrameLayout.LayoutParams) iv_sex.getLayoutParams();
        // The sex icon's top sits dp_6 above the bottom of the image box, and the name starts dp_5
        // below it.
        iv_sex_layoutParams.topMargin = width - context.getResources().getDimensionPixelSize(R.dimen.dp_6);

        FrameLayout.LayoutParams tv_name_layoutParams = (FrameLayout.LayoutParams) tv_name.getLayoutParams();

        tv_name_layoutParams.topMargin = width + context.getResources().getDimensionPixelSize(R.dimen.dp_5);

        // A radius of half the width makes the square avatar a circle.
        riv_avatar.setCornerRadius(width / 2.0F);

        ImageLoader.getInstance().loadImage(context, studentBean.getHead_portrait(), riv_avatar);
        //根据学生状态设置标记图标，status=4显示已完成图标
        iv_select.setImageResource(studentBean.getStatus() == 1 ? 0 : studentBean.getStatus() == 4 ? R.drawable.icon_report_complete : R.drawable.r17_cccc_bg);
        // A sex of 1 or 2 picks an icon, and any other value clears it.
        iv_sex.setImageResource(studentBean.getSex() == 1 ? R.drawable.icon_nan : studentBean.getSex() == 2 ? R.drawable.icon_nv : 0);
        //显示学生真实姓名
        tv_name.setText(studentBean.getRealname());
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(studentBean);
                }
            }
        });
        // The posted runnable runs after the card has been laid out. Cards reporting 0 leave
        // itemHeight for a later card to set.
        convertView.post(() -> {

            if (itemHeight == 0) {
                itemHeight = convertView.getHeight();
            }
        });
        return convertView;
    }

    public interface OnItemClickListener{
        void onItemClick(StudentBean studentBean);
    }

    /**
     * Only the first bean with a matching sc_id is marked. The child at the same index is changed,
     * which relies on the cards still being in data order.
     */
    public void markItemComplete(int sc_id) {

        if (data == null || data.isEmpty())
            return;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSc_id() == sc_id) {
                data.get(i).setStatus(4);
                ImageView iv_select = getChildAt(i).findViewById(R.id.iv_select);
                iv_select.setImageResource(R.drawable.icon_report_complete);
                break;
            }
        }

    }
}
