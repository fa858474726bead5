/*
 * Binds the schedule fragment's four views by id and wires the tv_operation click to onViewClick
 * through a DebouncingOnClickListener; unbind undoes all of it. The clicked view is kept in
 * operationView so that unbind can remove its listener after the fragment's fields are cleared.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class ClassScheduleFragment_ViewBinding implements Unbinder {
  public ClassScheduleFragment target;

  public View operationView;

  @UiThread
  public ClassScheduleFragment_ViewBinding(final ClassScheduleFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_operation, "field 'mTvDateTitle' and method 'onViewClick'");
    target.mTvDateTitle = Utils.castView(view, R.id.tv_operation, "field 'mTvDateTitle'", TextView.class);
    // This reference is kept because unbind sets target.mTvDateTitle to null before it detaches
    // the click listener, so that field cannot be used for the detach.
    operationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTvDateTitle = null;
    target.mRefresh = null;
    target.mRv = null;

    // The anonymous listener captures the fragment, so removing it stops the view from holding the
    // fragment after unbind.
    operationView.setOnClickListener(null);
    operationView = null;
  }
}
