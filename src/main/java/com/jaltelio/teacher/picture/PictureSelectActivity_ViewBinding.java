/*
 * Looks up PictureSelectActivity's grid, folder list, folder-name label and complete button and
 * stores them in its fields. Debounced clicks on the complete button and on the folder-switch row
 * both go to onViewClicked, which branches on the view id. unbind clears those fields and both
 * listeners, and it throws if it is called twice.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class PictureSelectActivity_ViewBinding implements Unbinder {
  public PictureSelectActivity target;

  public View viewComplete;

  public View viewSwitchDir;

  @UiThread
  public PictureSelectActivity_ViewBinding(PictureSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSelectActivity_ViewBinding(final PictureSelectActivity target, View source) {
    this.target = target;

    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
    target.mTvDirName = Utils.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'mTvDirName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRVDir = Utils.findRequiredViewAsType(source, R.id.rv_dir, "field 'mRVDir'", RecyclerView.class);
    // The switch row has no field on the activity, so this binding keeps the only reference to it,
    // which unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_switch_dir, "method 'onViewClicked'");
    viewSwitchDir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectActivity target = this.target;
    // A second unbind finds target already null and throws, so the listeners are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mTvDirName = null;
    target.mTvComplete = null;
    target.mRVDir = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewSwitchDir.setOnClickListener(null);
    viewSwitchDir = null;
  }
}
