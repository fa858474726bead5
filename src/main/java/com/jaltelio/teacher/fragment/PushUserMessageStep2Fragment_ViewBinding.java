/*
 * Butter Knife binding for the step 2 fragment. The constructor looks up each view in the inflated
 * layout, stores it in the fragment's public fields and routes clicks from five views to
 * onViewClicked. unbind reverses all of this. Views that carry a click listener are also kept in
 * this class's own fields, so unbind can detach their listeners.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;

public class PushUserMessageStep2Fragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and null then marks the binding as already released.
     */
    public PushUserMessageStep2Fragment target;

    public View viewFlFront;
    public View viewFlBack;
    public View viewTvPush;
    public View viewRtvCameraFront;
    public View viewRtvCameraBack;

    @UiThread
    public PushUserMessageStep2Fragment_ViewBinding(final PushUserMessageStep2Fragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or has another type; the quoted text names
        // the field in that error.
        target.mEtIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'mEtIdentity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_front, "field 'mFlFront' and method 'onViewClicked'");
        target.mFlFront = Utils.castView(view, R.id.fl_front, "field 'mFlFront'", FrameLayout.class);
        viewFlFront = view;
        // Uses Butter Knife's debouncing listener, so taps that arrive before the main thread
        // re-enables clicking are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvIdentityFront = Utils.findRequiredViewAsType(source, R.id.iv_identity_front, "field 'mIvIdentityFront'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvIdentityBack = Utils.findRequiredViewAsType(source, R.id.iv_identity_back, "field 'mIvIdentityBack'", ImageView.class);
        target.mIvRequirement = Utils.findRequiredViewAsType(source, R.id.iv_requirement, "field 'mIvRequirement'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_push, "field 'mTvPush' and method 'onViewClicked'");
        target.mTvPush = Utils.castView(view, R.id.tv_push, "field 'mTvPush'", TextView.class);
        viewTvPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The camera buttons have no fragment field; they are looked up only so they can receive
        // the click handler.
        view = Utils.findRequiredView(source, R.id.rtv_camera_front, "method 'onViewClicked'");
        viewRtvCameraFront = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_camera_back, "method 'onViewClicked'");
        viewRtvCameraBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final PushUserMessageStep2Fragment target = this.target;
        // A second unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.mEtIdentity = null;
        target.mFlFront = null;
        target.mIvIdentityFront = null;
        target.mFlBack = null;
        target.mIvIdentityBack = null;
        target.mIvRequirement = null;
        target.mTvPush = null;

        // Detaching each listener drops the anonymous class's reference to the fragment.
        viewFlFront.setOnClickListener(null);
        viewFlFront = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewTvPush.setOnClickListener(null);
        viewTvPush = null;
        viewRtvCameraFront.setOnClickListener(null);
        viewRtvCameraFront = null;
        viewRtvCameraBack.setOnClickListener(null);
        viewRtvCameraBack = null;
    }
}
