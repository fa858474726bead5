package app.picture.adapter;

import a.b.g0;
import a.d0.a.a_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.e.a.util.ImageLoader;

import com.jaltelio.teacher.picture.bean.PictureBean;

import java.util.List;

public class PictureAdapter2 extends a_2 {

    public Context context;
    public List<PictureBean> pictures;

    public PictureAdapter2(Context context, List<PictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * Page count always equals the current list size.
     */
    @Override
    public int a() {
        return pictures.size();
    }

    @g0
    @Override
    public Object a(@g0 ViewGroup container, final int position) {
        // Each page gets a fresh ImageView sized to fill the container.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().loadImage(context, pictures.get(position).getPath(), imageView);
        // The view is added here and returned as the page key, so removal can cast the key back to
        // a View.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void a(@g0 ViewGroup container, int position, @g0 Object object) {
        // Every key is the ImageView created for that page.
        container.removeView((View) object);
    }

    @Override
    public boolean a(@g0 View view, @g0 Object object) {
        // A key matches a view only if it is that same view object.
        return view == object;
    }
}
