/*
 * Looks up the package detail screen's eight views in a root view, casts all but the first to
 * their declared types, and stores them in the activity's fields. The one-argument constructor
 * uses the window's decor view as that root. Every lookup is required, so a layout that lacks any
 * of these ids fails at binding time instead of on first use. unbind nulls all eight fields and
 * throws if the binding has already been cleared.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.PrepareCourseListLayout;

public class PrepareGroupDetail20211129Activity_ViewBinding implements Unbinder {
  private PrepareGroupDetail20211129Activity target;

  @UiThread
  public PrepareGroupDetail20211129Activity_ViewBinding(
      PrepareGroupDetail20211129Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareGroupDetail20211129Activity_ViewBinding(
      PrepareGroupDetail20211129Activity target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'mTvPro'", TextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvCourseListTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_list_title, "field 'mTvCourseListTitle'", TextView.class);
    // The list view is checked against PrepareCourseListLayout, so any other view type under this
    // id fails here.
    target.mCourseListLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'mCourseListLayout'", PrepareCourseListLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareGroupDetail20211129Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mView = null;
    target.mScrollView = null;
    target.mIvThumb = null;
    target.mTvAge = null;
    target.mTvPro = null;
    target.mTvMax = null;
    target.mTvCourseListTitle = null;
    target.mCourseListLayout = null;
  }
}
