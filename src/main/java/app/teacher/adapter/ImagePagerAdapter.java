/*
 * Adapts image beans to the picture pager: each bean's image becomes a PictureBean in a new list,
 * and every page view is tagged with its position so callers can look a page up by it.
 */
package app.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.picture.bean.PictureBean;

import java.util.ArrayList;
import java.util.List;

import app.picture.adapter.PicturePagerAdapter;

/**
 * 大图翻页：每页一个 ImageView，tag 为页码
 */
public class ImagePagerAdapter extends PicturePagerAdapter {

    public ImagePagerAdapter(Context context, List<ImgBean> images) {
        // The list given to super is filled afterwards through the inherited field, so later
        // changes to images are not seen.
        super(context, new ArrayList<>());
        for (ImgBean image : images) {
            pictures.add(new PictureBean(image.getImg()));
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = (View) super.instantiateItem(container, position);
        page.setTag(position);
        return page;
    }
}
