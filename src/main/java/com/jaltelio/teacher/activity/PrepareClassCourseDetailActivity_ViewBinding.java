/*
 * Looks up the course detail screen's views in a given root view, stores them in the activity's
 * fields, and sends taps on the directory icon to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as that root, so the content view must already be set.
 * unbind clears every bound field and the click listener, and may run only once.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.player.PlayerVideoPlayer;

public class PrepareClassCourseDetailActivity_ViewBinding implements Unbinder {
  private PrepareClassCourseDetailActivity target;

  private View dirView;

  @UiThread
  public PrepareClassCourseDetailActivity_ViewBinding(
      PrepareClassCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareClassCourseDetailActivity_ViewBinding(
      final PrepareClassCourseDetailActivity target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player_video_view, "field 'mVideoPlayer'", PlayerVideoPlayer.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_dir, "field 'mIvDir' and method 'onViewClicked'");
    target.mIvDir = Utils.castView(view, R.id.iv_dir, "field 'mIvDir'", ImageView.class);
    // Kept so unbind can detach the listener from the same view after the activity's field has
    // been nulled.
    dirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareClassCourseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of touching a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mVideoPlayer = null;
    target.mRv = null;
    target.mIvDir = null;

    dirView.setOnClickListener(null);
    dirView = null;
  }
}
