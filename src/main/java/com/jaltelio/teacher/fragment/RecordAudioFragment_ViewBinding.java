/*
 * Connects the record fragment's layout to its three view fields, and sends clicks on view,
 * iv_close and fl_layout to its onViewClicked(View) handler. The three clickable views are kept
 * here so unbind() can detach their listeners. unbind() clears everything and throws if called
 * again.
 */
package com.jaltelio.teacher.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.CImageView;

public class RecordAudioFragment_ViewBinding implements Unbinder {
  public RecordAudioFragment target;

  public View viewView;

  public View viewIvClose;

  public View viewFlLayout;

  @UiThread
  public RecordAudioFragment_ViewBinding(final RecordAudioFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRecordState = Utils.findRequiredViewAsType(source, R.id.tv_record_state, "field 'mTvRecordState'", TextView.class);
    target.mIvRecordIng = Utils.findRequiredViewAsType(source, R.id.iv_record_ing, "field 'mIvRecordIng'", ImageView.class);
    // The record button must be the app's CImageView, since the fragment calls
    // setOnBtnRecordAudioListener on it.
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", CImageView.class);
    // These three views are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_layout, "method 'onViewClicked'");
    viewFlLayout = view;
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
    RecordAudioFragment target = this.target;
    // A repeated unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecordState = null;
    target.mIvRecordIng = null;
    target.mIvRecord = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // fragment through them.
    viewView.setOnClickListener(null);
    viewView = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewFlLayout.setOnClickListener(null);
    viewFlLayout = null;
  }
}
