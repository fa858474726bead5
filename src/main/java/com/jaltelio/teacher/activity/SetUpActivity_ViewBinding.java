/*
 * Wires SetUpActivity's logout and policy views to onViewClick through debounced listeners. It
 * keeps both views so unbind can detach them, and it sets no fields on the activity.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class SetUpActivity_ViewBinding implements Unbinder {
  public SetUpActivity target;

  public View viewTvLoginOut;

  public View viewTvXieYi;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClick'");
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xie_yi, "method 'onViewClick'");
    viewTvXieYi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpActivity target = this.target;
    // target is cleared before the listeners are removed, so a second call throws instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewTvXieYi.setOnClickListener(null);
    viewTvXieYi = null;
  }
}
