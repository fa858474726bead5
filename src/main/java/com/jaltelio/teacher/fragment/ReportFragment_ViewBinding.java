/*
 * Connects ReportFragment's spacer, refresh layout and list to its fields, and sends clicks on
 * iv_operation to its no-argument onViewClicked(). unbind() clears these bindings and the
 * listener, and throws if called twice.
 */
package com.jaltelio.teacher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class ReportFragment_ViewBinding implements Unbinder {
  public ReportFragment target;

  public View viewIvOperation;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    // The spacer is found as a plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The operation icon is bound for clicks only; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_operation, "method 'onViewClicked'");
    viewIvOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed, since the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // target is null after the first unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mRefresh = null;
    target.mRv = null;

    // The listener is removed before the reference is dropped, so the icon no longer holds the
    // fragment through it.
    viewIvOperation.setOnClickListener(null);
    viewIvOperation = null;
  }
}
