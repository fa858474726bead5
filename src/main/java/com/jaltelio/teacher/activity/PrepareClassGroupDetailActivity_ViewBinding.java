/*
 * Finds the group detail screen's RecyclerView in a root view and stores it in the activity's mRv
 * field. The one-argument constructor uses the window's decor view as that root. unbind clears the
 * field and throws if it is called a second time, because target is nulled on the first call.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class PrepareClassGroupDetailActivity_ViewBinding implements Unbinder {
  private PrepareClassGroupDetailActivity target;

  @UiThread
  public PrepareClassGroupDetailActivity_ViewBinding(
      PrepareClassGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareClassGroupDetailActivity_ViewBinding(
      PrepareClassGroupDetailActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareClassGroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
