/*
 * Binds a text row of a prepare-class detail, showing the bean's content in a TextView that is
 * found once in the constructor.
 */
package com.jaltelio.teacher.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

public class PrepareClassDetailTextHolder extends BaseViewHolder {

    public TextView contentView;

    public Context context;

    public PrepareClassDetailTextHolder(View view) {
        super(view);
        context = view.getContext();
        contentView = view.findViewById(R.id.tv_second_step_content);
    }

    public void bind(PrepareClassSubDetailBean bean) {
        contentView.setText(bean.getContent());
    }
}
