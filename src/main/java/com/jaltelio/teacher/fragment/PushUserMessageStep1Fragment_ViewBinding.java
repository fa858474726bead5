/*
 * Connects the fragment to its layout: it looks up each view by id, casts it into the fragment's
 * fields and sends clicks from nine views to onViewClicked. It keeps its own references to the
 * clickable views so unbind can later remove their listeners and clear the fragment's fields.
 * iv_avatar_more is bound for its click only and has no field on the fragment. unbind may run only
 * once, because a second call throws.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.RoundedImageView;

public class PushUserMessageStep1Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the guard against a second unbind.
     */
    public PushUserMessageStep1Fragment target;

    /**
     * Kept only so unbind can detach each click listener. The fragment itself holds no reference
     * for viewIvAvatarMore.
     */
    public View viewTvPushAvatarHint;
    public View viewRivAvatar;
    public View viewTvSex;
    public View viewIvSexMore;
    public View viewTvArea;
    public View viewIvAreaMore;
    public View viewTvGetCode;
    public View viewTvPush;
    public View viewIvAvatarMore;

    /**
     * Each lookup passes a description naming the field and method, and that text appears in the
     * error raised when a view is missing or has the wrong type. The lookups and casts run in
     * layout order, and each result is written straight into the fragment's public fields.
     */
    @UiThread
    public PushUserMessageStep1Fragment_ViewBinding(final PushUserMessageStep1Fragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_push_avatar_hint, "field 'mTvPushAvatarHint' and method 'onViewClicked'");
        target.mTvPushAvatarHint = Utils.castView(view, R.id.tv_push_avatar_hint, "field 'mTvPushAvatarHint'", TextView.class);
        viewTvPushAvatarHint = view;
        // A debouncing listener filters rapidly repeated clicks before passing the view to
        // onViewClicked. The same anonymous form is repeated for every clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'mRivAvatar' and method 'onViewClicked'");
        target.mRivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
        viewRivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // et_name has no click handler, so it is looked up and cast in one step and no listener
        // reference is kept.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onViewClicked'");
        target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        viewTvSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sex_more, "field 'mIvSexMore' and method 'onViewClicked'");
        target.mIvSexMore = Utils.castView(view, R.id.iv_sex_more, "field 'mIvSexMore'", ImageView.class);
        viewIvSexMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
        target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
        viewTvArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_area_more, "field 'mIvAreaMore' and method 'onViewClicked'");
        target.mIvAreaMore = Utils.castView(view, R.id.iv_area_more, "field 'mIvAreaMore'", ImageView.class);
        viewIvAreaMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        viewTvGetCode = view;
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
        // This view is looked up for its click only. Its id falls into the avatar case of
        // onViewClicked alongside the hint and the avatar image.
        view = Utils.findRequiredView(source, R.id.iv_avatar_more, "method 'onViewClicked'");
        viewIvAvatarMore = view;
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
        // The target is copied to a local and the field cleared first, so the null check rejects
        // any later call before anything else is touched.
        final PushUserMessageStep1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields stops it from holding views after the binding ends.
        target.mTvPushAvatarHint = null;
        target.mRivAvatar = null;
        target.mEtName = null;
        target.mTvSex = null;
        target.mIvSexMore = null;
        target.mEtPhone = null;
        target.mTvArea = null;
        target.mIvAreaMore = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mTvPush = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener, before the binding's own reference is dropped.
        viewTvPushAvatarHint.setOnClickListener(null);
        viewTvPushAvatarHint = null;
        viewRivAvatar.setOnClickListener(null);
        viewRivAvatar = null;
        viewTvSex.setOnClickListener(null);
        viewTvSex = null;
        viewIvSexMore.setOnClickListener(null);
        viewIvSexMore = null;
        viewTvArea.setOnClickListener(null);
        viewTvArea = null;
        viewIvAreaMore.setOnClickListener(null);
        viewIvAreaMore = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvPush.setOnClickListener(null);
        viewTvPush = null;
        viewIvAvatarMore.setOnClickListener(null);
        viewIvAvatarMore = null;
    }
}
