/*
 * Binds each PictureBean to a cell in a three-column grid: the thumbnail is loaded from the
 * picture's path and the select mark shows its selected flag. Taps on the mark go to the adapter's
 * child-click listener rather than the item click, so changing the selection is left to whoever
 * handles that listener.
 */
package com.jaltelio.teacher.picture.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.bean.PictureBean;

import java.util.List;

import c.e.a.util.ImageLoader;

/**
 * 图片网格：缩略图和右上角的选择标记（子控件点击）
 */
public class PictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    public PictureAdapter(List<PictureBean> data) {
        super(R.layout.item_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        // 三列正方形
        ivPicture.getLayoutParams().height = ivPicture.getResources().getDisplayMetrics().widthPixels / 3;
        // Row height is fixed before the load, so each cell is sized even while its image is still
        // loading.
        ImageLoader.getInstance().loadImage(ivPicture.getContext(), item.getPath(), ivPicture);
        // Only reads isSelected; the icon changes once the bean is updated and the item is bound
        // again.
        helper.setImageResource(R.id.iv_select, item.isSelected() ? R.drawable.icon_picture_select : R.drawable.icon_picture_unselect)
                .addOnClickListener(R.id.iv_select);
    }
}
