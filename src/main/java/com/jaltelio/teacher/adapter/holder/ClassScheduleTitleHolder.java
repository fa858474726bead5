/*
 * Holds the date header row of the class schedule. It shows the time field of the CourseBean it is
 * bound with.
 */
package com.jaltelio.teacher.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.CourseBean;

public class ClassScheduleTitleHolder extends BaseViewHolder {

    public TextView dateView;

    public ClassScheduleTitleHolder(View view) {
        super(view);
        dateView = view.findViewById(R.id.tv_date);
    }

    public void bind(CourseBean bean) {
        dateView.setText(bean.getTime());
    }

}
