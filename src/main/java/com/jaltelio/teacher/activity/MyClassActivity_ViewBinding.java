/*
 * Fills MyClassActivity's two view fields from the views with ids magic and view_pager, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. A missing
 * view or one of the wrong type makes the lookup fail, and the quoted field name identifies it in
 * that error.
 */
package com.jaltelio.teacher.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyClassActivity_ViewBinding implements Unbinder {
  public MyClassActivity target;

  @UiThread
  public MyClassActivity_ViewBinding(MyClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassActivity_ViewBinding(MyClassActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mVp = null;
  }
}
