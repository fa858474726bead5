/*
 * Full-screen pager over a list of pictures, in which the user marks up to maxSize paths as
 * selected. The list, the current selection and the limits arrive as intent extras, with the lists
 * encoded as Gson JSON. The operation icon toggles the current page's path in selectedPaths, and
 * the counter text follows each change. Complete either returns the selection under path_list or,
 * in crop mode, sends the first selected path to PictureCropActivity and relays its result.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.picture.adapter.PicturePagerAdapter;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片预览
 */
public class PicturePreviewActivity extends BaseActivity {

  @BindView(R.id.vp)
  public ViewPager mVP;
  @BindView(R.id.tv_complete)
  public TextView mTvComplete;

  public List<PictureBean> pictures;
  public List<String> selectedPaths;
  public int maxSize;
  public boolean isCrop;
  /**
   * Request code for the crop screen.
   */
  public final int cropRequestCode = 1234;

  public static void start(Activity activity, int requestCode, List<PictureBean> pictures, int clickPosition, List<String> selectedPaths, int maxSize, boolean isCrop) {
    Intent intent = new Intent();
    intent.setClass(activity, PicturePreviewActivity.class);
    // Lists travel as JSON strings, so PictureBean must round-trip through Gson; initData parses
    // them back with TypeToken.
    intent.putExtra("picture_list", new Gson().toJson(pictures));
    intent.putExtra("click_position", clickPosition);
    intent.putExtra("select_list", new Gson().toJson(selectedPaths));
    intent.putExtra("max_size", maxSize);
    intent.putExtra("is_crop", isCrop);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_picture_preview;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("图片预览");

    String jsonPictures = getIntent().getStringExtra("picture_list");
    if (!TextUtils.isEmpty(jsonPictures)) {
      pictures = new Gson().fromJson(jsonPictures, new TypeToken<List<PictureBean>>() {
      }.getType());
    }
    String jsonSelectedPaths = getIntent().getStringExtra("select_list");
    if (!TextUtils.isEmpty(jsonSelectedPaths)) {
      selectedPaths = new Gson().fromJson(jsonSelectedPaths, new TypeToken<List<String>>() {
      }.getType());
    }
    // Without max_size the limit is 1, and crop mode then defaults to on; an explicit is_crop
    // always wins.
    maxSize = getIntent().getIntExtra("max_size", 1);
    isCrop = getIntent().getBooleanExtra("is_crop", maxSize == 1);
    int clickPosition = getIntent().getIntExtra("click_position", 0);
    PicturePagerAdapter viewPagerAdapter = new PicturePagerAdapter(this, pictures);
    mVP.setAdapter(viewPagerAdapter);
    mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The icon shows whether the newly shown page's path is in the selection, matched by
        // equals on the path string.
        setOperationIcon(selectedPaths.contains(pictures.get(position).getPath()) ? R.drawable.icon_picture_select : R.drawable.icon_picture_unselect);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // For position 0, onPageSelected does not fire because that page is already current, so the
    // icon is also set directly here.
    mVP.setCurrentItem(clickPosition);
    setOperationIcon(selectedPaths.contains(pictures.get(clickPosition).getPath()) ? R.drawable.icon_picture_select : R.drawable.icon_picture_unselect);
    // The counter shows the selected count over the limit, e.g. 2 picked with a limit of 9 reads
    // 2/9 inside the label.
    mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
  }

  @OnClick(R.id.tv_complete)
  @SingleClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_complete:
        // With nothing selected, the tap does nothing and the screen stays open.
        if (selectedPaths.isEmpty()) {
          return;
        }
        if (isCrop) {
          // Only the first selected path is cropped; passing is_camera false keeps
          // PictureCropActivity from deleting the picked file.
          PictureCropActivity.start(this, cropRequestCode, selectedPaths.get(0), false);
        } else {
          Intent intent = new Intent();
          intent.putExtra("path_list", (Serializable) selectedPaths);
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
    }
  }

  @Override
  public void handleOperationClick() {
    String path = pictures.get(mVP.getCurrentItem()).getPath();
    if (selectedPaths.contains(path)) {
      setOperationIcon(R.drawable.icon_picture_unselect);
      selectedPaths.remove(path);
      mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
    } else {
      // The limit blocks only adding and never removing, so this screen cannot push the count
      // above maxSize, though a passed-in list already longer than maxSize is kept.
      if (selectedPaths.size() >= maxSize) {
        ToastUtils.show("最多选择" + maxSize + "张图片");
        return;
      }
      setOperationIcon(R.drawable.icon_picture_select);
      selectedPaths.add(path);
      mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful crop is relayed, with the crop's path_list intent passed through
    // unchanged; a cancelled crop leaves the user on this screen to pick again.
    if (resultCode == RESULT_OK) {
      if (requestCode == cropRequestCode) {
        setResult(RESULT_OK, data);
        finish();
      }
    }
  }
}
