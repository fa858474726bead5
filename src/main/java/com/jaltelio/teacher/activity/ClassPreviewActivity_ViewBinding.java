/*
 * Assigns ClassPreviewActivity's RecyclerView field from R.id.rv, looked up in the given view or
 * in the activity's decor view, and sets it back to null on unbind.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

/**
 * Binds only mRv. The header views are looked up by hand in initHeaderView.
 */
public class ClassPreviewActivity_ViewBinding implements Unbinder {
  public ClassPreviewActivity target;

  @UiThread
  public ClassPreviewActivity_ViewBinding(ClassPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassPreviewActivity_ViewBinding(ClassPreviewActivity target, View source) {
    this.target = target;

    // Throws if R.id.rv is absent or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPreviewActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
