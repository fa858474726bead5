/*
 * Looks up the crop activity's ImageTouchView and RectFrameView by id in source and stores them in
 * its fields; unbind nulls both fields and may run only once, with a second call throwing
 * IllegalStateException.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.view.ImageTouchView;
import com.jaltelio.teacher.picture.view.RectFrameView;

public class PictureCropActivity_ViewBinding implements Unbinder {
  public PictureCropActivity target;

  @UiThread
  public PictureCropActivity_ViewBinding(PictureCropActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureCropActivity_ViewBinding(PictureCropActivity target, View source) {
    this.target = target;

    // Required lookups throw if either id is missing or holds another view type.
    target.mImageTouchView = Utils.findRequiredViewAsType(source, R.id.itv, "field 'mImageTouchView'", ImageTouchView.class);
    target.mRectFrameView = Utils.findRequiredViewAsType(source, R.id.rfv, "field 'mRectFrameView'", RectFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageTouchView = null;
    target.mRectFrameView = null;
  }
}
