/*
 * Butter Knife binding for GeneralWebActivity that looks up its web view and progress bar in the
 * given root and clears them on unbind.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.CWebView;

public class GeneralWebActivity_ViewBinding implements Unbinder {
  public GeneralWebActivity target;

  @UiThread
  public GeneralWebActivity_ViewBinding(GeneralWebActivity target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralWebActivity_ViewBinding(GeneralWebActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or is not a CWebView.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", CWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralWebActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; destroying the web view is left to the activity's
    // onDestroy.
    target.mWeb = null;
    target.progressBar = null;
  }
}
