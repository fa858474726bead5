/*
 * Gives a ViewPager one full-page ImageView per PictureBean, loading each bean's path through
 * ImageLoader. A page is built when the pager asks for a position and removed when the pager
 * discards it, and the ImageView itself is the page's key object.
 */
package app.picture.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.e.a.util.ImageLoader;

import com.jaltelio.teacher.picture.bean.PictureBean;

import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {

    public Context context;
    public List<PictureBean> pictures;

    public PicturePagerAdapter(Context context, List<PictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on each call, and instantiateItem indexes that
        // list directly.
        return pictures.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().loadImage(context, pictures.get(position).getPath(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the same ImageView it adds
        // to the container.
        return view == object;
    }
}
