/*
 * Connects UserMessagePreviewActivity to its layout. The constructor looks up each bound view by
 * id and stores it in the activity's field, then attaches click listeners to the three edit
 * buttons, all of which forward to onViewClicked. unbind reverses this by nulling those fields and
 * detaching the listeners, and it may run only once per instance.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.RoundedImageView;

public class UserMessagePreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    public UserMessagePreviewActivity target;

    /**
     * Kept so that unbind can remove the click listeners the constructor attached.
     */
    public View viewEditUser;
    public View viewEditIdentity;
    public View viewEditEducation;

    @UiThread
    public UserMessagePreviewActivity_ViewBinding(UserMessagePreviewActivity target) {
        // Uses the window's decor view as the root for all lookups, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMessagePreviewActivity_ViewBinding(final UserMessagePreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the description string is used only in that error.
        target.mRivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
        target.mIvIdentityFront = Utils.findRequiredViewAsType(source, R.id.iv_identity_front, "field 'mIvIdentityFront'", RoundedImageView.class);
        target.mIvIdentityBack = Utils.findRequiredViewAsType(source, R.id.iv_identity_back, "field 'mIvIdentityBack'", RoundedImageView.class);
        target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
        target.mTvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'mTvSpecialty'", TextView.class);
        target.mIvEducation = Utils.findRequiredViewAsType(source, R.id.iv_education, "field 'mIvEducation'", RoundedImageView.class);
        target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
        target.mTvTeachingDate = Utils.findRequiredViewAsType(source, R.id.tv_teaching_date, "field 'mTvTeachingDate'", TextView.class);
        target.mIvQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'mIvQualification'", RoundedImageView.class);

        View viewById;
        // viewById is reused for each button, so the copy in the field is what keeps each one
        // reachable for unbind.
        viewById = Utils.findRequiredView(source, R.id.iv_edit_user, "method 'onViewClicked'");
        viewEditUser = viewById;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession;
        // onViewClicked tells the three buttons apart by their id.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewById = Utils.findRequiredView(source, R.id.iv_edit_identity, "method 'onViewClicked'");
        viewEditIdentity = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewById = Utils.findRequiredView(source, R.id.iv_edit_education, "method 'onViewClicked'");
        viewEditEducation = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local before clearing the field lets the rest of unbind use it,
        // while a second call sees null and throws.
        UserMessagePreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding on to the views after release.
        target.mRivAvatar = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mTvPhone = null;
        target.mTvArea = null;
        target.mTvIdentity = null;
        target.mIvIdentityFront = null;
        target.mIvIdentityBack = null;
        target.mTvSchool = null;
        target.mTvSpecialty = null;
        target.mIvEducation = null;
        target.mTvEducation = null;
        target.mTvTeachingDate = null;
        target.mIvQualification = null;

        // Removing each listener drops its reference back to target, and the button field is then
        // nulled as well.
        viewEditUser.setOnClickListener(null);
        viewEditUser = null;
        viewEditIdentity.setOnClickListener(null);
        viewEditIdentity = null;
        viewEditEducation.setOnClickListener(null);
        viewEditEducation = null;
    }
}
