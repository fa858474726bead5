/*
 * Binds each PictureDirBean to a list row that shows its first picture as the cover, its name and
 * a picture count.
 */
package com.jaltelio.teacher.picture.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.bean.PictureDirBean;

import java.util.List;

import c.e.a.util.ImageLoader;

/**
 * 图片目录列表：封面、目录名和图片数
 */
public class PictureDirAdapter extends BaseQuickAdapter<PictureDirBean, BaseViewHolder> {

    public PictureDirAdapter(List<PictureDirBean> data) {
        super(R.layout.item_picture_dir, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureDirBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // With no pictures the cover load is skipped, so get(0) is never reached on an empty list.
        if (!item.getPictures().isEmpty()) {
            ImageLoader.getInstance().loadImage(ivCover.getContext(), item.getPictures().get(0).getPath(), ivCover);
        }
        // The count is the list size followed by 张, e.g. 12 pictures give "12张".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_count, item.getPictures().size() + "张");
    }
}
