/*
 * Finds the activity's MagicIndicator and ViewPager by id and assigns them to its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the activity's whole
 * decor view, so the layout must already be set before it runs.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CertificationRecordsActivity_ViewBinding implements Unbinder {
  public CertificationRecordsActivity target;

  @UiThread
  public CertificationRecordsActivity_ViewBinding(CertificationRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationRecordsActivity_ViewBinding(CertificationRecordsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationRecordsActivity target = this.target;
    // Unbinding works once only; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mVp = null;
  }
}
