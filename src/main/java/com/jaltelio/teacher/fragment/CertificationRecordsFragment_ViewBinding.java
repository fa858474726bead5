/*
 * Binds the fragment's RecyclerView field by id from the inflated view and clears it in unbind.
 * The constructor fails if R.id.rv is missing or is not a RecyclerView. unbind can run once only;
 * a second call throws IllegalStateException because target is already null.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class CertificationRecordsFragment_ViewBinding implements Unbinder {
  public CertificationRecordsFragment target;

  @UiThread
  public CertificationRecordsFragment_ViewBinding(CertificationRecordsFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
