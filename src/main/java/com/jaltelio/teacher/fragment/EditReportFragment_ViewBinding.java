/*
 * Connects an EditReportFragment to its inflated layout. The constructor looks up ten views by
 * resource id and stores them in the fragment's fields. It then attaches a click listener to seven
 * more views, and each listener forwards the clicked view to the fragment's single onViewClicked.
 * The binding keeps its own references to those seven clickable views so that unbind can later
 * detach their listeners. Construction runs on the UI thread against a view tree that holds every
 * listed id, and unbind may run once per binding; a second call throws.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.EditReportFlowLayout;
import com.jaltelio.teacher.widget.RatingBarFlowLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

/**
 * Holds the bound fragment and each view that received a listener; target also serves as the flag
 * unbind checks to tell a live binding from a cleared one.
 */
public class EditReportFragment_ViewBinding implements Unbinder {
    public EditReportFragment target;
    public View clickView;
    public View showAudioView;
    public View selectImgView;
    public View selectCameraView;
    public View pushView;
    public View closeView;
    public View flLayoutView;

    /**
     * The description string passed to each lookup names the fragment field or method the view is
     * for, and ButterKnife puts it in the exception it raises when a required id is missing from
     * the view tree or the view has the wrong type.
     */
    @UiThread
    public EditReportFragment_ViewBinding(final EditReportFragment editReportFragment, View view) {
        this.target = editReportFragment;
        editReportFragment.mScroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'mScroll'", ScrollView.class);
        editReportFragment.mRbLayout = Utils.findRequiredViewAsType(view, R.id.rb_layout, "field 'mRbLayout'", RatingBarFlowLayout.class);
        editReportFragment.mEtEvaluate = Utils.findRequiredViewAsType(view, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
        editReportFragment.mTvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        editReportFragment.mFlowLayout = Utils.findRequiredViewAsType(view, R.id.flow_layout, "field 'mFlowLayout'", EditReportFlowLayout.class);
        editReportFragment.mRivStudentAvatar = Utils.findRequiredViewAsType(view, R.id.riv_student_avatar, "field 'mRivStudentAvatar'", RoundedImageView.class);
        editReportFragment.mIvStudentSex = Utils.findRequiredViewAsType(view, R.id.iv_student_sex, "field 'mIvStudentSex'", ImageView.class);
        editReportFragment.mTvStudentName = Utils.findRequiredViewAsType(view, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
        editReportFragment.mFl = Utils.findRequiredViewAsType(view, R.id.fl_record, "field 'mFl'", FrameLayout.class);
        // mViewKeyboard is looked up as a plain View, so no type check is made on it.
        editReportFragment.mViewKeyboard = Utils.findRequiredView(view, R.id.view_keyboard, "field 'mViewKeyboard'");
        // From here on, each clickable view is stored in a binding field before its listener is
        // set; each listener is an anonymous class that captures the fragment parameter, which is
        // why that parameter is final.
        View viewView = Utils.findRequiredView(view, R.id.view, "method 'onViewClicked'");
        this.clickView = viewView;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a rapid double tap reaches onViewClicked once.
        viewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        View ivShowAudio = Utils.findRequiredView(view, R.id.iv_show_audio, "method 'onViewClicked'");
        this.showAudioView = ivShowAudio;
        ivShowAudio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        View ivSelectImg = Utils.findRequiredView(view, R.id.iv_select_img, "method 'onViewClicked'");
        this.selectImgView = ivSelectImg;
        ivSelectImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        View ivSelectCamera = Utils.findRequiredView(view, R.id.iv_select_camera, "method 'onViewClicked'");
        this.selectCameraView = ivSelectCamera;
        ivSelectCamera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        View tvPush = Utils.findRequiredView(view, R.id.tv_push, "method 'onViewClicked'");
        this.pushView = tvPush;
        tvPush.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        View ivClose = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        this.closeView = ivClose;
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
        // fl_layout is only a click target here; the fragment gets no field for it.
        View flLayout = Utils.findRequiredView(view, R.id.fl_layout, "method 'onViewClicked'");
        this.flLayoutView = flLayout;
        flLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                editReportFragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local first, so the null check and the clearing work on one value;
        // setting target to null before anything else sends any later call to the exception below.
        EditReportFragment editReportFragment = this.target;
        if (editReportFragment != null) {
            this.target = null;
            // Drops the fragment's references to the inflated views, while the fragment object
            // itself stays alive.
            editReportFragment.mScroll = null;
            editReportFragment.mRbLayout = null;
            editReportFragment.mEtEvaluate = null;
            editReportFragment.mTvNumber = null;
            editReportFragment.mFlowLayout = null;
            editReportFragment.mRivStudentAvatar = null;
            editReportFragment.mIvStudentSex = null;
            editReportFragment.mTvStudentName = null;
            editReportFragment.mFl = null;
            editReportFragment.mViewKeyboard = null;
            // Each listener is removed before the view reference is dropped, because the listener
            // captures the fragment; clearing only the binding field would leave the view still
            // pointing at the fragment.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            this.showAudioView.setOnClickListener(null);
            this.showAudioView = null;
            this.selectImgView.setOnClickListener(null);
            this.selectImgView = null;
            this.selectCameraView.setOnClickListener(null);
            this.selectCameraView = null;
            this.pushView.setOnClickListener(null);
            this.pushView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.flLayoutView.setOnClickListener(null);
            this.flLayoutView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
