/*
 * Connects CourseDetailActivity's annotated view fields to the views in its layout and detaches
 * them again. The constructor looks up each id in the source view and assigns the cast view to the
 * matching field. It also hooks the phone text view's clicks to the activity's onViewClicked
 * through a debouncing listener. unbind clears the target, nulls those fields and removes that
 * listener, and it may run only once per binding.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.CourseDetailFlowLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the activity. It is set to null on the first unbind, which is
     * how a second call is detected.
     */
    private CourseDetailActivity target;

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an exception naming the field when the id is absent
        // or the view has another type. A layout change therefore fails here, not later with a
        // null field.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
        target.mLLCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mLLCourse'", LinearLayout.class);
        target.mFooter = Utils.findRequiredView(source, R.id.view_footer, "field 'mFooter'");
        target.mTvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'mTvCourseState'", TextView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        target.mTvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'mTvClassTime'", TextView.class);
        target.mPro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'mPro'", ProgressBar.class);
        target.mTvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'mTvPro'", TextView.class);
        target.mTvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'mTvStudentNum'", TextView.class);
        target.mTvStatePreview = Utils.findRequiredViewAsType(source, R.id.tv_state_preview, "field 'mTvStatePreview'", TextView.class);
        target.mFLStudent = Utils.findRequiredViewAsType(source, R.id.fl_student, "field 'mFLStudent'", CourseDetailFlowLayout.class);
        target.mRivJGLogo = Utils.findRequiredViewAsType(source, R.id.riv_jg_logo, "field 'mRivJGLogo'", RoundedImageView.class);
        target.mTvJGName = Utils.findRequiredViewAsType(source, R.id.tv_jg_name, "field 'mTvJGName'", TextView.class);
        // The phone view is looked up once, both cast into mTvJGTel and given the click listener.
        // The description names both uses so that an error points at either.
        View view = Utils.findRequiredView(source, R.id.tv_jg_tel, "field 'mTvJGTel' and method 'onViewClicked'");
        target.mTvJGTel = Utils.castView(view, R.id.tv_jg_tel, "field 'mTvJGTel'", TextView.class);
        telView = view;
        // DebouncingOnClickListener ignores clicks that follow another too closely, and it
        // forwards accepted ones to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvJGAddress = Utils.findRequiredViewAsType(source, R.id.tv_jg_address, "field 'mTvJGAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mLLCourse = null;
        target.mFooter = null;
        target.mTvCourseState = null;
        target.mTvCourseName = null;
        target.mTvClassName = null;
        target.mTvClassTime = null;
        target.mPro = null;
        target.mTvPro = null;
        target.mTvStudentNum = null;
        target.mTvStatePreview = null;
        target.mFLStudent = null;
        target.mRivJGLogo = null;
        target.mTvJGName = null;
        target.mTvJGTel = null;
        target.mTvJGAddress = null;

        // The listener holds a reference to the activity, so it is removed here. telView is then
        // nulled so the binding no longer keeps the view.
        telView.setOnClickListener(null);
        telView = null;
    }
    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View telView;
}
