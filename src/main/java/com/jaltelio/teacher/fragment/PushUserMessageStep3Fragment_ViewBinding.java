/*
 * Connects the step-3 fragment's layout to its fields through Butter Knife, and sends clicks on
 * nine views to the fragment's single onViewClicked(View) handler. The constructor looks up each
 * id in the source view, assigns typed views to the fragment's fields, and keeps every clickable
 * view in its own field here. unbind() needs those stored views to detach the listeners. Binding
 * happens once per instance, and unbind() is meant to run once afterwards: a second call throws.
 */
package com.jaltelio.teacher.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.RoundedImageView;

public class PushUserMessageStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected and rejected.
   */
  public PushUserMessageStep3Fragment target;

  /**
   * The viewXxx fields hold the clickable views only so unbind() can remove their listeners and
   * drop the references.
   */
  public View viewTvSpecialty;

  public View viewTvEducation;

  public View viewIvEducation;

  public View viewTvTeachingDate;

  public View viewRivQualification;

  public View viewTvPush;

  /**
   * The three "More" views have no fragment field, so these references are the only ones kept for
   * them.
   */
  public View viewIvSpecialtyMore;

  public View viewIvEducationMore;

  public View viewIvTeachingDateMore;

  @UiThread
  public PushUserMessageStep3Fragment_ViewBinding(final PushUserMessageStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // The school input is bound as a field only and gets no click listener.
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    // The description names both the field and the handler, so an error for a missing tv_specialty
    // in the layout reports both bindings.
    view = Utils.findRequiredView(source, R.id.tv_specialty, "field 'mTvSpecialty' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before it is stored in the fragment
    // field.
    target.mTvSpecialty = Utils.castView(view, R.id.tv_specialty, "field 'mTvSpecialty'", TextView.class);
    viewTvSpecialty = view;
    // Every clickable view shares the same handler, so onViewClicked must tell them apart by
    // v.getId(). The debouncing listener filters repeated rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'mTvEducation' and method 'onViewClicked'");
    target.mTvEducation = Utils.castView(view, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    viewTvEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_education, "field 'mIvEducation' and method 'onViewClicked'");
    target.mIvEducation = Utils.castView(view, R.id.iv_education, "field 'mIvEducation'", ImageView.class);
    viewIvEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teaching_date, "field 'mTvTeachingDate' and method 'onViewClicked'");
    target.mTvTeachingDate = Utils.castView(view, R.id.tv_teaching_date, "field 'mTvTeachingDate'", TextView.class);
    viewTvTeachingDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_qualification, "field 'mRivQualification' and method 'onViewClicked'");
    // The qualification image is cast to the app's RoundedImageView type, so the layout must use
    // that widget for riv_qualification.
    target.mRivQualification = Utils.castView(view, R.id.riv_qualification, "field 'mRivQualification'", RoundedImageView.class);
    viewRivQualification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "field 'mTvPush' and method 'onViewClicked'");
    target.mTvPush = Utils.castView(view, R.id.tv_push, "field 'mTvPush'", TextView.class);
    viewTvPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the next two are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_specialty_more, "method 'onViewClicked'");
    viewIvSpecialtyMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_education_more, "method 'onViewClicked'");
    viewIvEducationMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_teaching_date_more, "method 'onViewClicked'");
    viewIvTeachingDateMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushUserMessageStep3Fragment target = this.target;
    // Reads target into a local and clears the field first, so a repeated call fails here instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it holds no views after the layout is gone.
    target.mEtSchool = null;
    target.mTvSpecialty = null;
    target.mTvEducation = null;
    target.mIvEducation = null;
    target.mTvTeachingDate = null;
    target.mRivQualification = null;
    target.mTvPush = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener, which captures the fragment.
    viewTvSpecialty.setOnClickListener(null);
    viewTvSpecialty = null;
    viewTvEducation.setOnClickListener(null);
    viewTvEducation = null;
    viewIvEducation.setOnClickListener(null);
    viewIvEducation = null;
    viewTvTeachingDate.setOnClickListener(null);
    viewTvTeachingDate = null;
    viewRivQualification.setOnClickListener(null);
    viewRivQualification = null;
    viewTvPush.setOnClickListener(null);
    viewTvPush = null;
    viewIvSpecialtyMore.setOnClickListener(null);
    viewIvSpecialtyMore = null;
    viewIvEducationMore.setOnClickListener(null);
    viewIvEducationMore = null;
    viewIvTeachingDateMore.setOnClickListener(null);
    viewIvTeachingDateMore = null;
  }
}
