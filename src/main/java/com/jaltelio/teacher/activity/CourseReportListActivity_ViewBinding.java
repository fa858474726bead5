/*
 * Butter Knife binding for CourseReportListActivity: it finds the activity's required views in the
 * given root, assigns them to its fields, and sends clicks on the two course detail views and the
 * student list switch to onViewClicked. The unbind method reverses all of this and may be called
 * only once.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.view.StudentListFlowLayout;

public class CourseReportListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public CourseReportListActivity target;

  /**
   * These three click views are kept so unbind can detach their listeners.
   */
  public View flInCourseDetailView;

  public View ivInCourseDetailView;

  public View ivStudentSwitchView;

  @UiThread
  public CourseReportListActivity_ViewBinding(CourseReportListActivity target) {
    // Uses the window's decor view as the root, so every bound view must be in the activity's own
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseReportListActivity_ViewBinding(final CourseReportListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvReportPro = Utils.findRequiredViewAsType(source, R.id.tv_report_pro, "field 'mTvReportPro'", TextView.class);
    target.mTvReportNumber = Utils.findRequiredViewAsType(source, R.id.tv_report_number, "field 'mTvReportNumber'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLlStudentLayout = Utils.findRequiredViewAsType(source, R.id.ll_student_latout, "field 'mLlStudentLayout'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_student_layout, "field 'mFlowLayout'", StudentListFlowLayout.class);
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_in_course_detail, "method 'onViewClicked'");
    flInCourseDetailView = view;
    // Debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_in_course_detail, "method 'onViewClicked'");
    ivInCourseDetailView = view;
    // Same debounced routing as above; onViewClicked tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_student_list_switch, "method 'onViewClicked'");
    ivStudentSwitchView = view;
    // Routes the toggle button to onViewClicked, which expands or collapses the student flow
    // layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseReportListActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTvCourseName = null;
    target.mTvReportPro = null;
    target.mTvReportNumber = null;
    target.mRv = null;
    target.mLlStudentLayout = null;
    target.mFlowLayout = null;
    target.mFl = null;

    // Listeners are removed so the views no longer call back into the activity.
    flInCourseDetailView.setOnClickListener(null);
    flInCourseDetailView = null;
    ivInCourseDetailView.setOnClickListener(null);
    ivInCourseDetailView = null;
    ivStudentSwitchView.setOnClickListener(null);
    ivStudentSwitchView = null;
  }
}
