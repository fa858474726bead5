/*
 * Butter Knife binding for EditDetailActivity that looks up its two text fields and two counters
 * in the given root, and clears those fields on unbind.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class EditDetailActivity_ViewBinding implements Unbinder {
  public EditDetailActivity target;

  @UiThread
  public EditDetailActivity_ViewBinding(EditDetailActivity target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDetailActivity_ViewBinding(EditDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has a different
    // view type.
    target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
    target.mTvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'mTvDesNum'", TextView.class);
    target.mEtTeDian = Utils.findRequiredViewAsType(source, R.id.et_te_dian, "field 'mEtTeDian'", EditText.class);
    target.mTvTeDianNum = Utils.findRequiredViewAsType(source, R.id.tv_te_dian_num, "field 'mTvTeDianNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so the views can be released with the layout.
    target.mEtDes = null;
    target.mTvDesNum = null;
    target.mEtTeDian = null;
    target.mTvTeDianNum = null;
  }
}
