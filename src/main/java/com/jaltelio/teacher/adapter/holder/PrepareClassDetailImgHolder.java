/*
 * Fills an image row of a prepare-class detail with one ImageView per entry in the bean's image
 * list. The views are added in list order to a LinearLayout container. Each image loads its src
 * and forwards taps to PrepareDataListener.onImageClick, passing the full list and its own index.
 */
package com.jaltelio.teacher.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.teacher.aop.SingleClick;
import app.prepare.callback.PrepareDataListener;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassImageBean;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

public class PrepareClassDetailImgHolder extends BaseViewHolder {
    public LinearLayout imgContainer;

    public Context context;
    public int imageWidth;

    public PrepareClassDetailImgHolder(View view) {
        super(view);
        context = view.getContext();
        imageWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_87);
        imgContainer = view.findViewById(R.id.ll_second_step_imgs);
    }

    public void bind(PrepareClassSubDetailBean bean, PrepareDataListener listener) {
        // Clearing first matters because the holder is recycled. Without it, images from a
        // previously bound row would stay beside the new ones.
        imgContainer.removeAllViews();
        // With no image list, the container stays empty.
        if (bean.getImgs() == null)
            return;

        for (int i = 0; i < bean.getImgs().size(); i++) {
            PrepareClassImageBean imageBean = bean.getImgs().get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().loadImage(context, imageBean.getSrc(), imageView);
            // Each click listener captures its own copy of the loop index. Tapping the second of
            // three images reports index 1.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(bean.getImgs(), index);
                    }
                }
            });
            imgContainer.addView(imageView);
        }
    }
}
