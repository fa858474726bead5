/*
 * Full-screen camera screen that returns one saved JPEG path to its caller. initData and
 * switchCamera open a camera into the preview frame, with a CameraPreview and a FocusView on top.
 * The shutter runs takePicture, whose JPEG callback stores the bytes, stops the preview and shows
 * the confirm button. Confirm writes the file, turns front-camera shots by 180 degrees, sets the
 * result and finishes, while back discards the shot through restartPreview. A touch-down starts a
 * focus attempt, guarded by the focusing flag and a 3-second timeout that the autofocus callback
 * cancels.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.AppConstants;
import app.teacher.base.BaseActivity;
import app.picture.camera.CameraPreview;
import app.teacher.common.ui.camera.FocusView;
import c.e.a.util.ActivityStack;
import c.e.a.util.BitmapUtils;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraActivity extends BaseActivity {

  @BindView(R.id.camera_preview_layout)
  public FrameLayout mPreviewLayout;
  @BindView(R.id.iv_back)
  public ImageView mIivBack;
  @BindView(R.id.iv_flash)
  public ImageView mIvFlash;
  @BindView(R.id.iv_sure)
  public ImageView mIvSure;
  @BindView(R.id.iv_take_photo)
  public ImageView mIvTakePhoto;
  @BindView(R.id.iv_camera)
  public ImageView mIvCamera;
  @BindView(R.id.fl_take_layout)
  public FrameLayout mFLTakeLayout;

  public Camera camera;
  public CameraPreview preview;
  public FocusView focusView;
  /**
   * JPEG bytes of the last shot; non-null only between the capture callback and restartPreview.
   */
  public byte[] pictureData;
  /**
   * Facing to open next, not the one in use: it is flipped after each open, so true means the back
   * camera is currently active.
   */
  public boolean useFrontCamera;
  /**
   * Set from capture until restartPreview. While set, taps on the shutter and touch focus are
   * ignored, and back returns to the preview once the shot has arrived.
   */
  public boolean takingPicture;
  public boolean flashOn;

  public boolean focusing;
  //自动聚焦超时
  public Runnable focusTimeoutRunnable;
  public Handler handler = new Handler();

  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, CameraActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_camera;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    ActivityStack.addActivity(this);

    ViewGroup.LayoutParams params = mPreviewLayout.getLayoutParams();
    params.width = ScreenUtils.getScreenWidth(this);
    // Height follows a 16:9 portrait ratio from the screen width, e.g. width 1080 gives 1080 * 16
    // / 9 = 1920.
    params.height = (int) (ScreenUtils.getScreenWidth(this) * 16f / 9f);

    // useFrontCamera starts false, so the back camera opens first and the flag then flips to true.
    openCamera(useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    useFrontCamera = !useFrontCamera;
  }

  @OnClick({R.id.iv_back, R.id.iv_flash, R.id.iv_sure, R.id.iv_take_photo, R.id.iv_camera})
  @SingleClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_flash:
        toggleFlash();
        break;
      case R.id.iv_sure:
        savePicture();
        break;
      case R.id.iv_take_photo:
        // The shutter is ignored until restartPreview clears takingPicture, so a second capture
        // cannot start while one is in flight or under review.
        if (!takingPicture) {
          takePicture();
        }
        break;
      case R.id.iv_camera:
        switchCamera();
        break;
    }
  }

  private void switchCamera() {
    openCamera(useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    useFrontCamera = !useFrontCamera;
  }

  private void restartPreview() {
    // Restores the controls hidden by the JPEG callback and drops the stored bytes; takingPicture
    // is cleared last, which re-enables the shutter and touch focus.
    mIvSure.setVisibility(View.GONE);
    mIvFlash.setVisibility(View.VISIBLE);
    mFLTakeLayout.setVisibility(View.VISIBLE);

    camera.startPreview();
    pictureData = null;
    takingPicture = false;
  }

  private void savePicture() {
    String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
    String filePath = AppConstants.TEMP_DIR_PATH + fileName;

    File pictureFile = new File(filePath);
    if (!pictureFile.getParentFile().exists()) {
      pictureFile.getParentFile().mkdirs();
    }

    FileOutputStream fos = null;
    boolean written = false;
    try {
      fos = new FileOutputStream(pictureFile);
      fos.write(pictureData);
      written = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (fos != null) {
          fos.close();
          if (!written) {
            throw new IOException("写入图片失败");
          }
          // !useFrontCamera means the front camera was in use, since the flag is flipped after
          // each open; only those shots are decoded, turned 180 degrees and written back over the
          // same path.
          if (!useFrontCamera) {
            Bitmap bitmap = BitmapUtils.decodeFromPath(filePath);
            Bitmap target = rotateBitmap(bitmap, 180);
            if (!BitmapUtils.saveBitmap(target, filePath)) {
              throw new IOException("保存图片失败");
            }
          }
          List<String> pathList = new ArrayList<>();
          pathList.add(filePath);
          Intent intent = new Intent();
          // The single path goes out as a List under path_list, the same key that
          // PictureCropActivity and PicturePreviewActivity use for their results.
          intent.putExtra("path_list", (Serializable) pathList);
          setResult(Activity.RESULT_OK, intent);
        }
      } catch (IOException e) {
        // A failed write, close or re-save reports result code 1 with no data.
        setResult(1);
        e.printStackTrace();
      }
      finish();
    }
  }

  /**
   * Returns a filtered copy of origin rotated by alpha degrees and recycles origin only when
   * createBitmap produced a distinct bitmap; if the copy runs out of memory, origin comes back
   * unchanged. A 180-degree turn keeps the size, e.g. 1080x1920 stays 1080x1920, while 90 would
   * swap it.
   */
  public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
    int width = origin.getWidth();
    int height = origin.getHeight();
    Matrix matrix = new Matrix();
    matrix.postRotate(alpha);
    // 围绕原地进行旋转
    Bitmap newBM = null;
    try {
      newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    } catch (OutOfMemoryError e) {
    }
    if (newBM == null) {
      return origin;
    }
    if (origin != newBM) {
      origin.recycle();
    }
    return newBM;
  }

  private void toggleFlash() {
    flashOn = !flashOn;
    mIvFlash.setImageResource(flashOn ? R.drawable.icon_flash_open : R.drawable.icon_flash_close);
    try {
      Camera.Parameters parameters = camera.getParameters();
      // Torch mode keeps the light on continuously; any exception from the parameter calls shows
      // the unsupported-flash toast instead.
      parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
    } catch (Exception e) {
      ToastUtils.show("该设备不支持闪光灯");
    }
  }

  private void takePicture() {
    takingPicture = true;
    //获取照片
    camera.takePicture(null, null, null, (data, cam) -> {
      //停止预览
      mIvFlash.setVisibility(View.GONE);
      mFLTakeLayout.setVisibility(View.GONE);
      mIvSure.setVisibility(View.VISIBLE);
      pictureData = data;
      camera.stopPreview();
    });
  }

  private void openCamera(int cameraId) {
    //检查摄像头是否在使用，如果是则释放摄像头
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    //清空父布局
    mPreviewLayout.removeAllViews();
    //获取摄像头
    camera = Camera.open(cameraId);
    //创建预览
    preview = new CameraPreview(this, camera);
    //创建焦点View
    focusView = new FocusView(this);
    //添加预览
    mPreviewLayout.addView(preview);
    //添加焦点View
    mPreviewLayout.addView(focusView);
  }

  @Override
  public void onBackPressed() {
    // Back during review discards the shot and resumes the preview instead of leaving; back while
    // the shot is still coming is ignored.
    if (takingPicture) {
      if (pictureData != null) {
        restartPreview();
      }
      return;
    }
    finish();
  }

  @Override
  public void onDestroy() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
    super.onDestroy();
    ActivityStack.removeActivity(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Touch-downs are ignored while a focus attempt or its timeout is pending; move and up
      // events only reach super.
      if (!focusing) {
        float x = event.getX();
        float y = event.getY();
        focusing = true;
        if (camera != null) {
          // During capture or review no focus starts, yet focusing is still set and the timeout
          // still posted, so touches stay blocked for 3 seconds and the timeout toast appears.
          if (!takingPicture) {
            focusView.focus(camera, autoFocusCallback, x, y);
          }
        }
        focusTimeoutRunnable = () -> {
          ToastUtils.show("自动聚焦超时,请调整合适的位置拍摄！");
          focusing = false;
          focusView.setFocusing(false);
          focusView.resetFocus();
        };
        // 3000 ms timeout; whichever comes first, the autofocus callback or this runnable, clears
        // focusing and resets the focus view.
        handler.postDelayed(focusTimeoutRunnable, 3000);
      }
    }
    return super.onTouchEvent(event);
  }

  public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
      focusing = false;
      focusView.setFocusing(false);
      focusView.resetFocus();
      handler.removeCallbacks(focusTimeoutRunnable);
    }
  };

  /**
   * Maps the EXIF orientation tag of the file at path to 90, 180 or 270 degrees; any other
   * orientation, or a file that cannot be read, gives 0.
   */
  private int readPhotoDegree(String path) {
    int digree = 0;
    try {
      ExifInterface exif = new ExifInterface(path);
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          digree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          digree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          digree = 270;
          break;
        default:
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return digree;
  }
}
