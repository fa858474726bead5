/*
 * Second step of a profile form: it collects an 18-character identity number and front and back
 * card images, then sends them to the server as step 2. The text watcher and the image-upload
 * callback store their values in fields and re-run updateSubmitButton, which enables the push
 * button only when all three values are present. Tapping a card records the side in frontSide and
 * asks for storage permission; the granted callback then opens the picture picker, and a caller
 * hands the picker result to handlePickedImages. fillFromUserInfo preloads the same fields from
 * saved user data.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.prepare.callback.ConfirmListener;
import app.prepare.callback.SimpleTextWatcher;
import app.teacher.aop.SingleClick;
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;
import c.e.a.util.ImageLoader;
import c.e.a.util.KeyboardUtils;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.bean.UserInfoBean;
import com.jaltelio.teacher.picture.PictureSelectActivity;
import com.jaltelio.teacher.utils.CompositeApiUtils;

import java.util.List;

public class PushUserMessageStep2Fragment extends BasePermissionFragment {

    // 身份证信息
    public String identityNumber;
    /**
     * Server ids of the uploaded card images, not their URLs; submitIdentity sends these ids.
     */
    public String frontImageId;
    public String backImageId;
    /**
     * Request code for the picture picker; handlePickedImages ignores results with any other code,
     * such as step 3's 3234.
     */
    public final int requestCode = 2234;
    /**
     * Side the next uploaded image belongs to; it is set on tap but read only when the upload
     * finishes, so the most recent tap decides.
     */
    public boolean frontSide;
    /**
     * True once the server accepted this step, or when loaded user data shows a later step.
     */
    public boolean submitted;

    /**
     * 1 labels the push button Next, and any other value labels it Save.
     */
    public int type;
    public ConfirmListener callback;

    @BindView(R.id.et_identity) public EditText mEtIdentity;
    @BindView(R.id.fl_front) public FrameLayout mFlFront;
    @BindView(R.id.iv_identity_front) public ImageView mIvIdentityFront;
    @BindView(R.id.fl_back) public FrameLayout mFlBack;
    @BindView(R.id.iv_identity_back) public ImageView mIvIdentityBack;
    @BindView(R.id.iv_requirement) public ImageView mIvRequirement;
    @BindView(R.id.tv_push) public TextView mTvPush;


    /**
     * Puts type in the arguments bundle so initView can read it back, including after the fragment
     * is recreated.
     */
    public static PushUserMessageStep2Fragment newInstance(int type) {
        PushUserMessageStep2Fragment fragment = new PushUserMessageStep2Fragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_user_message_step2;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type", 1);
        mTvPush.setText(type == 1 ? R.string.next : R.string.save);

        resizeViews();

        setupTextWatcher();
    }

    private void setupTextWatcher() {
        mEtIdentity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so the 18-character check in updateSubmitButton ignores surrounding
                // spaces.
                identityNumber = s.toString().trim();
                updateSubmitButton();
            }
        });
    }

    private void submitIdentity() {
        // Sends step 2 with the number and both image ids to the savememinfo URL; code 200 counts
        // as success, and any other code shows the server message as a toast.
        RetrofitClient.getInstance().createService(ApiService.class)
                .submitIdentity(APP.getInstance().getBaseUrl().savememinfo.url, 2,
                        identityNumber, frontImageId, backImageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(context, this) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode() == 200) {
                            // Set before the callback runs, so a listener that queries isSubmitted
                            // already sees true.
                            submitted = true;
                            if (callback != null) callback.onConfirm();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Requires a number of exactly 18 characters and two non-empty image ids; for example, a
     * 17-character number keeps the button disabled even with both images uploaded.
     */
    private void updateSubmitButton() {
        mTvPush.setEnabled(!TextUtils.isEmpty(identityNumber)
                && identityNumber.length() == 18
                && !TextUtils.isEmpty(frontImageId)
                && !TextUtils.isEmpty(backImageId));
    }

    private void resizeViews() {
        int screenWidth = ScreenUtils.getScreenWidth(context);

        // card
        int itemWidth = (screenWidth - getDimenPixelSize(R.dimen.dp_45)) / 2;
        // Two cards share the width left after the margin and keep a 171:150 ratio in integer
        // math; with a 1080 px screen and dp_45 at 135 px, itemWidth is (1080 - 135) / 2 = 472 and
        // itemHeight is 472 * 150 / 171 = 414.
        int itemHeight = itemWidth * 150 / 171;
        ViewGroup.LayoutParams params = mFlFront.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        params = mFlBack.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        // hint
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The hint image spans the full width at 828:422; a 1080 px screen gives 1080 * 422 / 828
        // = 550 px, and multiplying first keeps the fraction from being truncated early.
        itemHeight = screenWidth * 422 / 828;
        params = mIvRequirement.getLayoutParams();
        params.width = screenWidth;
        params.height = itemHeight;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Uses the field, not the requestCode argument, so the picker result comes back with 2234.
        PictureSelectActivity.start(getActivity(), this.requestCode, 1,false);
    }

    public void handlePickedImages(int requestCode, @Nullable Intent data) {
        if (requestCode == this.requestCode) {
            List paths = (List) data.getSerializableExtra("path_list");
            CompositeApiUtils.getInstance()
                    .uploadFiles(context, this, paths, new CompositeApiUtils.ImageUploadCallback() {
                        @Override
                        public void onImagesReady(List<ImgBean> images) {
                            // Only the first uploaded image is used; its URL is shown on the
                            // matching card and its id is kept, and the button is then re-checked.
                            if (frontSide) {
                                ImageLoader.getInstance().loadImage(context, images.get(0).getImg(), mIvIdentityFront);
                                frontImageId = images.get(0).getId();
                            } else {
                                ImageLoader.getInstance().loadImage(context, images.get(0).getImg(), mIvIdentityBack);
                                backImageId = images.get(0).getId();
                            }
                            updateSubmitButton();
                        }

                        @Override
                        public void onUploadFailed(String errMsg, List<String> uris) {
                            ToastUtils.show(errMsg);
                        }
                    });
        }
    }

    @OnClick({R.id.fl_front, R.id.rtv_camera_front, R.id.fl_back, R.id.rtv_camera_back, R.id.tv_push})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_front:
            case R.id.rtv_camera_front:
                frontSide = true;
                checkStoragePermission();
                break;
            case R.id.fl_back:
            case R.id.rtv_camera_back:
                frontSide = false;
                checkStoragePermission();
                break;
            case R.id.tv_push:
                KeyboardUtils.hideKeyboard(mEtIdentity);
                submitIdentity();
                break;
        }
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setCallback(ConfirmListener listener) {
        this.callback = listener;
    }

    public void fillFromUserInfo(UserInfoBean bean) {
        // Sub-step values above 1 count as submitted except 5: 3 gives true, while 1 and 5 give
        // false.
        this.submitted = bean.getSub_step() != 5 && bean.getSub_step() > 1;
        // setText fires the text watcher, which sets identityNumber and checks the button before
        // the image ids below are assigned.
        mEtIdentity.setText(bean.getIdentity_card());
        frontImageId = bean.getLperson_cardimg1();
        ImageLoader.getInstance().loadImage(context, bean.getLperson_cardimg1_url(), mIvIdentityFront);
        backImageId = bean.getLperson_cardimg2();
        ImageLoader.getInstance().loadImage(context, bean.getLperson_cardimg2_url(), mIvIdentityBack);

        // This final check therefore runs with the image ids in place.
        updateSubmitButton();
    }
}
