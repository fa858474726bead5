/*
 * Crop screen for one image: initData loads the path from the intent into an ImageTouchView and,
 * in a posted step, attaches the RectFrameView frame to it. The operation button crops the area
 * inside the frame to a PNG in the temp directory and returns its path under path_list. If the
 * save fails, the crop file is deleted and the screen stays open.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import app.teacher.base.AppConstants;
import app.teacher.base.BaseActivity;
import c.e.a.util.BitmapUtils;
import c.e.a.util.FileUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.view.ImageTouchView;
import com.jaltelio.teacher.picture.view.RectFrameView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureCropActivity extends BaseActivity {

  @BindView(R.id.itv)
  public ImageTouchView mImageTouchView;
  @BindView(R.id.rfv)
  public RectFrameView mRectFrameView;

  public String picturePath;
  public boolean isFromCamera;

  public static void start(Activity activity, int requestCode, String path, boolean isFromCamera) {
    Intent intent = new Intent();
    intent.setClass(activity, PictureCropActivity.class);
    intent.putExtra("path", path);
    intent.putExtra("is_camera", isFromCamera);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_picture_crop;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("裁剪");
    setOperationText("完成");

    isFromCamera = getIntent().getBooleanExtra("is_camera", false);
    picturePath = getIntent().getStringExtra("path");
    mImageTouchView.loadImage(picturePath, 1);
    // Posted so that attaching runs after initData returns, once the views have been laid out and
    // have sizes.
    mImageTouchView.post(() -> mImageTouchView.attachFrame(mRectFrameView));
  }

  @Override
  public void handleOperationTextClick() {
    // The millisecond timestamp keeps file names distinct between crops.
    String fileName = "crop_" + System.currentTimeMillis() + ".png";
    String filePath = AppConstants.TEMP_DIR_PATH + "/" + fileName;

    File file = new File(filePath);
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    Bitmap bitmap = mImageTouchView.cropBitmap(mRectFrameView);
    if (BitmapUtils.saveBitmap(bitmap, filePath)) {
      // A source passed with is_camera true is deleted, and only after the crop has saved;
      // otherwise the source file is left in place.
      if (isFromCamera) {
        FileUtils.deleteFile(picturePath);
      }
      List<String> pathList = new ArrayList<>();
      pathList.add(filePath);
      Intent intent = new Intent();
      intent.putExtra("path_list", (Serializable) pathList);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      FileUtils.deleteFile(filePath);
    }
  }

}
