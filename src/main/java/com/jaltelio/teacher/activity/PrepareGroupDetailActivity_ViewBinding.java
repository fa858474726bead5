/*
 * Connects each field of PrepareGroupDetailActivity that is marked with @BindView to its view in
 * the layout, looking each one up by resource id under a root view. unbind sets every field back
 * to null, and it may be called only once per binding.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.PrepareCourseListLayout;
import com.jaltelio.teacher.widget.PreparePackageListFlowLayout;

public class PrepareGroupDetailActivity_ViewBinding implements Unbinder {
  public PrepareGroupDetailActivity target;

  @UiThread
  public PrepareGroupDetailActivity_ViewBinding(PrepareGroupDetailActivity target) {
    // Uses the window's decor view as the search root, so all ids in the activity's whole view
    // tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareGroupDetailActivity_ViewBinding(PrepareGroupDetailActivity target, View source) {
    this.target = target;

    // This field is declared as a plain View, so the lookup does no type cast.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // This lookup casts the view to the stated class and throws an error naming the field if the
    // id is missing or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLlPlan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'mLlPlan'", LinearLayout.class);
    target.mIvPlanStatus = Utils.findRequiredViewAsType(source, R.id.iv_plan_status, "field 'mIvPlanStatus'", ImageView.class);
    target.mTvPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'mTvPlanTitle'", TextView.class);
    target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'mTvPlanName'", TextView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'mTvPlanTime'", TextView.class);
    target.mTvPlanAddress = Utils.findRequiredViewAsType(source, R.id.tv_plan_address, "field 'mTvPlanAddress'", TextView.class);
    target.mTvPlanTeacher = Utils.findRequiredViewAsType(source, R.id.tv_plan_teacher, "field 'mTvPlanTeacher'", TextView.class);
    target.mFlPackageTitleLayout = Utils.findRequiredViewAsType(source, R.id.fl_package_title_layout, "field 'mFlPackageTitleLayout'", FrameLayout.class);
    target.mTvPackageTitle = Utils.findRequiredViewAsType(source, R.id.tv_package_title, "field 'mTvPackageTitle'", TextView.class);
    target.mFlowPackageListLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowPackageListLayout'", PreparePackageListFlowLayout.class);
    target.mFlCourseListLayout = Utils.findRequiredViewAsType(source, R.id.fl_course_list_title_layout, "field 'mFlCourseListLayout'", FrameLayout.class);
    target.mTvCourseListTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_list_title, "field 'mTvCourseListTitle'", TextView.class);
    target.mCourseListLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'mCourseListLayout'", PrepareCourseListLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareGroupDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that this binding no longer holds the activity.
    this.target = null;

    // Nulling each bound field lets the views be collected once the activity lets go of them.
    target.mView = null;
    target.mScrollView = null;
    target.mIvThumb = null;
    target.mLlPlan = null;
    target.mIvPlanStatus = null;
    target.mTvPlanTitle = null;
    target.mTvPlanName = null;
    target.mTvPlanTime = null;
    target.mTvPlanAddress = null;
    target.mTvPlanTeacher = null;
    target.mFlPackageTitleLayout = null;
    target.mTvPackageTitle = null;
    target.mFlowPackageListLayout = null;
    target.mFlCourseListLayout = null;
    target.mTvCourseListTitle = null;
    target.mCourseListLayout = null;
  }
}
