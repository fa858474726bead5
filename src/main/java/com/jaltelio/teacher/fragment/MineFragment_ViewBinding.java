/*
 * Connects a MineFragment to its inflated layout. The constructor finds views by id, stores
 * fourteen of them in the fragment's fields and attaches a debounced click listener to seven
 * views, all forwarding to onViewClicked. Two views, the avatar and the organisation block, are
 * both a field and a click target. Each of the two is looked up once and then cast, so the field
 * and the listener share one View. unbind is meant to be called once, at teardown, and it clears
 * both the fields and the listeners.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.RoundedImageView;

/**
 * target is non-null exactly while the binding is live; the View fields keep the seven click
 * targets so unbind can remove their listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;
    public View avatarView;
    public View jgLayoutView;
    public View detailView;
    public View classView;
    public View helpView;
    public View settingView;
    public View certificationView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment mineFragment, View view) {
        this.target = mineFragment;
        // view is taken as a plain View with no type check; MineFragment uses it only to set its
        // height.
        mineFragment.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
        mineFragment.mRefresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        // The description names both the field and the method, so a missing riv_avatar id is
        // reported against both uses.
        View rivAvatar = Utils.findRequiredView(view, R.id.riv_avatar, "field 'mRIvAvatar' and method 'onViewClicked'");
        // castView checks the view already found against RoundedImageView instead of searching the
        // tree a second time.
        mineFragment.mRIvAvatar = Utils.castView(rivAvatar, R.id.riv_avatar, "field 'mRIvAvatar'", RoundedImageView.class);
        this.avatarView = rivAvatar;
        // The debounced listener collapses rapid repeat taps before they reach onViewClicked.
        rivAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        mineFragment.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        mineFragment.mTvAuth = Utils.findRequiredViewAsType(view, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
        mineFragment.mTvClassNum = Utils.findRequiredViewAsType(view, R.id.tv_class_num, "field 'mTvClassNum'", TextView.class);
        mineFragment.mTvPrepareClass = Utils.findRequiredViewAsType(view, R.id.tv_prepare_class, "field 'mTvPrepareClass'", TextView.class);
        // ll_jg_layout is the block MineFragment hides with GONE when the profile has no
        // operate_info; a GONE view gets no touches, so this listener fires only while the block
        // is shown.
        View llJgLayout = Utils.findRequiredView(view, R.id.ll_jg_layout, "field 'mLlJGLayout' and method 'onViewClicked'");
        mineFragment.mLlJGLayout = Utils.castView(llJgLayout, R.id.ll_jg_layout, "field 'mLlJGLayout'", LinearLayout.class);
        this.jgLayoutView = llJgLayout;
        llJgLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        mineFragment.mRivJGLogo = Utils.findRequiredViewAsType(view, R.id.riv_jg_logo, "field 'mRivJGLogo'", RoundedImageView.class);
        mineFragment.mTvJGName = Utils.findRequiredViewAsType(view, R.id.tv_jg_name, "field 'mTvJGName'", TextView.class);
        mineFragment.mTvJGTel = Utils.findRequiredViewAsType(view, R.id.tv_jg_tel, "field 'mTvJGTel'", TextView.class);
        mineFragment.mTvJGAddress = Utils.findRequiredViewAsType(view, R.id.tv_jg_address, "field 'mTvJGAddress'", TextView.class);
        mineFragment.mTvMineClassNum = Utils.findRequiredViewAsType(view, R.id.tv_mine_class_num, "field 'mTvMineClassNum'", TextView.class);
        mineFragment.mTvMineHelpTel = Utils.findRequiredViewAsType(view, R.id.tv_mine_help_tel, "field 'mTvMineHelpTel'", TextView.class);
        // tv_detail, fl_class, fl_help, fl_setting and ll_certification are click targets only;
        // the fragment holds no field for them, so the binding's own fields are the only
        // references kept.
        View tvDetail = Utils.findRequiredView(view, R.id.tv_detail, "method 'onViewClicked'");
        this.detailView = tvDetail;
        tvDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        View flClass = Utils.findRequiredView(view, R.id.fl_class, "method 'onViewClicked'");
        this.classView = flClass;
        flClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        View flHelp = Utils.findRequiredView(view, R.id.fl_help, "method 'onViewClicked'");
        this.helpView = flHelp;
        flHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        View flSetting = Utils.findRequiredView(view, R.id.fl_setting, "method 'onViewClicked'");
        this.settingView = flSetting;
        flSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
        View llCertification = Utils.findRequiredView(view, R.id.ll_certification, "method 'onViewClicked'");
        this.certificationView = llCertification;
        llCertification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first turns any second unbind call into the IllegalStateException below,
        // instead of a null dereference on the already cleared view fields.
        MineFragment mineFragment = this.target;
        if (mineFragment != null) {
            this.target = null;
            // After this point the fragment's view fields are null, so any fragment code that
            // still runs must not touch them.
            mineFragment.view = null;
            mineFragment.mRefresh = null;
            mineFragment.mRIvAvatar = null;
            mineFragment.mTvName = null;
            mineFragment.mTvAuth = null;
            mineFragment.mTvClassNum = null;
            mineFragment.mTvPrepareClass = null;
            mineFragment.mLlJGLayout = null;
            mineFragment.mRivJGLogo = null;
            mineFragment.mTvJGName = null;
            mineFragment.mTvJGTel = null;
            mineFragment.mTvJGAddress = null;
            mineFragment.mTvMineClassNum = null;
            mineFragment.mTvMineHelpTel = null;
            // Each listener is detached before the reference is dropped, because the anonymous
            // listener captures mineFragment and the view would otherwise keep the fragment
            // reachable.
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.jgLayoutView.setOnClickListener(null);
            this.jgLayoutView = null;
            this.detailView.setOnClickListener(null);
            this.detailView = null;
            this.classView.setOnClickListener(null);
            this.classView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
            this.settingView.setOnClickListener(null);
            this.settingView = null;
            this.certificationView.setOnClickListener(null);
            this.certificationView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
