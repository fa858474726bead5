/*
 * Builds one horizontal row per RatingBarBean and stacks the rows vertically: a fixed-width name
 * label, then a RatingBar whose stars start at the bean's score. setData rebuilds every row from a
 * list. Each bar's change listener writes the new rating straight into its bean, so after the user
 * rates, getData returns the same beans carrying the chosen scores.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.RatingBarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评项布局：每个点评项一行，名称加星级，选中的星级写回该项的分数
 */
public class RatingBarFlowLayout extends LinearLayout {

    /**
     * Holds the very list passed to setData, not a copy, so score changes land in the caller's
     * beans; it is never null.
     */
    public List<RatingBarBean> data = new ArrayList<>();

    public RatingBarFlowLayout(Context context) {
        this(context, null);
    }

    public RatingBarFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Clears the old rows first, so a second call replaces the rows instead of appending to them;
     * a null list shows no rows.
     */
    public void setData(List<RatingBarBean> list) {
        removeAllViews();
        data = list == null ? new ArrayList<>() : list;
        for (RatingBarBean bean : data) {
            addView(createItemView(bean));
        }
    }

    public List<RatingBarBean> getData() {
        return data;
    }

    private LinearLayout createItemView(final RatingBarBean bean) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5));

        TextView name = new TextView(getContext());
        name.setText(bean.getScpname());
        name.setTextColor(getResources().getColor(R.color.color_333333));
        name.setTextSize(14);
        // The 80dp label width makes every bar start at the same x.
        row.addView(name, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_80), LayoutParams.WRAP_CONTENT));

        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(bean.getMaxs());
        ratingBar.setMax(bean.getMaxs());
        // Half steps let a score such as 3.5 be chosen.
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(bean.getScore());
        // The listener is attached after setRating, so the initial score is not written back;
        // fromUser is ignored, so later changes made from code are stored too.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> bean.setScore(rating));
        row.addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
