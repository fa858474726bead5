/*
 * Shows a list of images in a ViewPager, starting at the image that was tapped. The caller passes
 * the list through the intent as JSON, and this screen parses it back with Gson. When the caller
 * asks for it, a download icon requests storage permission, and once permission is granted the
 * image on the current page is saved to the gallery.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.teacher.adapter.ImagePagerAdapter;
import app.teacher.base.BaseActivity;
import c.e.a.util.BitmapUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.ImgBean;

import java.util.List;

/**
 * 图片预览
 */
public class PreviewImgActivity extends BaseActivity {

    @BindView(R.id.vp)
    public ViewPager mVP;
    /**
     * Stays null when the "picture_list" extra is missing or empty.
     */
    public List<ImgBean> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_img;
    }

    public static void start(Context context,List<ImgBean> imgBeans, int clickIndex, boolean isShowDownload) {
        Intent intent = new Intent();
        intent.setClass(context, PreviewImgActivity.class);
        // The list travels as a JSON string, and initData turns it back into a typed list with a
        // TypeToken.
        intent.putExtra("picture_list", new Gson().toJson(imgBeans));
        intent.putExtra("click_position", clickIndex);
        intent.putExtra("is_show_download", isShowDownload);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable  Bundle savedInstanceState) {
        setTitle("图片预览");
        // The download icon appears only when the caller asked for it; the default is false.
        if (getIntent().getBooleanExtra("is_show_download", false)) {
            setOperationIcon(R.drawable.icon_download);
        }
        String listJSON = getIntent().getStringExtra("picture_list");
        if (!TextUtils.isEmpty(listJSON)) {
            imageList = new Gson().fromJson(listJSON, new TypeToken<List<ImgBean>>() {}.getType());
        }
        int clickIndex = getIntent().getIntExtra("click_position", 0);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageList);
        mVP.setAdapter(pagerAdapter);
        // The pager opens on the tapped image, or on page 0 when no position was passed.
        mVP.setCurrentItem(clickIndex);
    }

    @Override
    public void handleOperationClick() {
        // Saving starts only after permission is granted, in onPermissionResult.
        requestStoragePermission();
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // 保存图片
        ImageView imageView = mVP.findViewWithTag(mVP.getCurrentItem());
        // The current page's view is found by a tag equal to its position, so this only works if
        // the pager adapter tags each ImageView that way.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(imageView.getDrawable());
        // Nothing is saved when the drawable cannot be turned into a bitmap.
        if (bitmap != null) {
            BitmapUtils.saveToGallery(this, bitmap);
        }
    }
}
