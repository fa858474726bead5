/*
 * Finds the activity's indicator views and routes taps on six views to onViewClicked through
 * debounced listeners. It keeps its own references to the clickable views so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class PushUserMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first.
   */
  public PushUserMessageActivity target;

  public View viewIvUser;

  public View viewIvIdentity;

  public View viewIvEducation;

  public View viewTvUser;

  public View viewTvIdentity;

  public View viewTvEducation;

  @UiThread
  public PushUserMessageActivity_ViewBinding(PushUserMessageActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushUserMessageActivity_ViewBinding(final PushUserMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, and
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIvUser' and method 'onViewClicked'");
    target.mIvUser = Utils.castView(view, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    viewIvUser = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked runs, on top of
    // the activity's SingleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The connector views are only recoloured, never clicked, so they are just looked up.
    target.mViewUser = Utils.findRequiredView(source, R.id.view_user, "field 'mViewUser'");
    view = Utils.findRequiredView(source, R.id.iv_identity, "field 'mIvIdentity' and method 'onViewClicked'");
    target.mIvIdentity = Utils.castView(view, R.id.iv_identity, "field 'mIvIdentity'", ImageView.class);
    viewIvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewIdentity = Utils.findRequiredView(source, R.id.view_identity, "field 'mViewIdentity'");
    view = Utils.findRequiredView(source, R.id.iv_education, "field 'mIvEducation' and method 'onViewClicked'");
    target.mIvEducation = Utils.castView(view, R.id.iv_education, "field 'mIvEducation'", ImageView.class);
    viewIvEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text labels have no activity field; only the view is kept here so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onViewClicked'");
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity, "method 'onViewClicked'");
    viewTvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "method 'onViewClicked'");
    viewTvEducation = view;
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
    PushUserMessageActivity target = this.target;
    // Because target is cleared first, a second call throws instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mViewUser = null;
    target.mIvIdentity = null;
    target.mViewIdentity = null;
    target.mIvEducation = null;

    // Removes each listener, so the views stop holding listeners that reference the activity.
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewIvIdentity.setOnClickListener(null);
    viewIvIdentity = null;
    viewIvEducation.setOnClickListener(null);
    viewIvEducation = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    viewTvEducation.setOnClickListener(null);
    viewTvEducation = null;
  }
}
