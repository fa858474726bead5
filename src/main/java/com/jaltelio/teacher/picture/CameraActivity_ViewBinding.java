/*
 * Wires CameraActivity's views. The constructor looks up seven views in source and stores them in
 * the activity's fields, and it gives five of them a DebouncingOnClickListener that forwards to
 * onViewClicked. The clickable views are also kept here so that unbind can detach their listeners.
 * unbind clears the activity fields and the listeners and may run once; a second call throws.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  public View backView;

  public View flashView;

  public View sureView;

  public View takePhotoView;

  public View cameraView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout change fails here rather than later.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIivBack' and method 'onViewClicked'");
    target.mIivBack = Utils.castView(view, R.id.iv_back, "field 'mIivBack'", ImageView.class);
    // Kept so unbind can remove the listener even after the activity field is cleared.
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, on
    // top of the @SingleClick check on the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mIvFlash' and method 'onViewClicked'");
    target.mIvFlash = Utils.castView(view, R.id.iv_flash, "field 'mIvFlash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'mIvSure' and method 'onViewClicked'");
    target.mIvSure = Utils.castView(view, R.id.iv_sure, "field 'mIvSure'", ImageView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onViewClicked'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onViewClicked'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mFLTakeLayout has no click handler, so only a field lookup is needed.
    target.mFLTakeLayout = Utils.findRequiredViewAsType(source, R.id.fl_take_layout, "field 'mFLTakeLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewLayout = null;
    target.mIivBack = null;
    target.mIvFlash = null;
    target.mIvSure = null;
    target.mIvTakePhoto = null;
    target.mIvCamera = null;
    target.mFLTakeLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
