/*
 * Shows each ClassBean as a class card with its name, a state label coloured by the bean's own
 * colour string, the student count, the date range, a lesson progress bar, and the owning
 * institution's logo and name. The Context given to the constructor is kept so convert can load
 * resources and images.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.e.a.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.ClassBean;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public Context context;

    public ClassAdapter(Context context, @Nullable List<ClassBean> data) {
        super(data);
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(@NonNull BaseViewHolder holder, ClassBean item) {
        if (item == null)
            return;

        holder.setText(R.id.tv_class_name, item.getSp_name());
        TextView tvClassState = holder.getView(R.id.tv_class_state);
        tvClassState.setText(item.getName());
        // Color.parseColor throws IllegalArgumentException when backcolor is not a colour string
        // such as #RRGGBB, so the bean must carry a value it can parse.
        tvClassState.setTextColor(Color.parseColor(item.getBackcolor()));
        holder.setText(R.id.tv_student_number, String.format("%d人", item.getSz_student_count()));
        holder.setText(R.id.tv_class_date, String.format("%1s - %2s", item.getStart_time(), item.getEnd_time()));
        ProgressBar progressBar = holder.getView(R.id.pro);
        progressBar.setMax(item.getSpc());
        progressBar.setProgress(item.getHave());
        // The drawable follows progress: have 0 gives pro_cfd0d0_cfd0d0, have equal to spc (for
        // example 8 of 8) gives pro_39adff_cfd0d0, and anything in between (3 of 8) gives
        // pro_ff9839_cfd0d0.
        progressBar.setProgressDrawable(context.getResources().getDrawable(item.getHave() == 0 ? R.drawable.pro_cfd0d0_cfd0d0 : item.getHave() == item.getSpc() ? R.drawable.pro_39adff_cfd0d0 : R.drawable.pro_ff9839_cfd0d0));
        holder.setText(R.id.tv_pro, String.format("%1$d/%2$d", item.getHave(), item.getSpc()));
        ImageLoader.getInstance().loadImage(context, item.getLogo(), holder.getView(R.id.rtv_jg_logo));
        holder.setText(R.id.tv_jg_name, item.getBusname());
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_class_layout, parent));
    }
}
