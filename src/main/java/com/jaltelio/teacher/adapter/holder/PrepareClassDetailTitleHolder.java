/*
 * Binds a step header row of a prepare-class detail, showing the step number and title styled by
 * the bean's isPlaying flag. While playing, the background uses the bg1 drawable, the number turns
 * white, and the title becomes bold in color_61C5D4. Otherwise the default drawable is used, the
 * number is color_61C5D4, and the title is plain color_161616.
 */
package com.jaltelio.teacher.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

public class PrepareClassDetailTitleHolder extends BaseViewHolder {

    public Context context;
    public ImageView bgIcon;
    public TextView stepNumber, titleView;

    public PrepareClassDetailTitleHolder(View view) {
        super(view);
        context = view.getContext();
        bgIcon = view.findViewById(R.id.iv_first_step_bg);
        stepNumber = view.findViewById(R.id.tv_first_step);
        titleView = view.findViewById(R.id.tv_first_step_title);
    }

    public void bind(PrepareClassSubDetailBean bean) {
        bgIcon.setImageResource(bean.isPlaying() ? R.drawable.icon_prepare_class_first_step_bg1 : R.drawable.icon_prepare_class_first_step_bg);
        // String.valueOf keeps setText on its CharSequence overload. A pindex of 2 shows "2".
        stepNumber.setText(String.valueOf(bean.getPindex()));
        stepNumber.setTextColor(context.getResources().getColor(bean.isPlaying() ? R.color.white : R.color.color_61C5D4));
        titleView.setTypeface(bean.isPlaying() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        titleView.setTextColor(context.getResources().getColor(bean.isPlaying() ? R.color.color_61C5D4 : R.color.color_161616));
        titleView.setText(bean.getTitle());
    }

}
