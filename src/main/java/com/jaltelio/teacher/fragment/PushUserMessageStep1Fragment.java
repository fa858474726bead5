/*
 * Collects a user's avatar, name, sex, phone, verification code and province/city/district, then
 * posts them to the server. Every input path (text watchers, the two picker dialogs, the avatar
 * upload and fillUserInfo) writes a field and then calls checkSubmitEnabled, which enables the
 * submit button only once all of them are set. For the avatar, a click runs checkPermissions,
 * onPermissionGranted opens PictureSelectActivity, and the host must pass the result to
 * onPictureResult, which uploads the image and stores its id. The code button sends a captcha and,
 * on a 200 reply, starts a 60-second countdown. A successful submit marks newUser and notifies the
 * ConfirmListener.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.prepare.callback.ConfirmListener;
import app.prepare.callback.SimpleTextWatcher;
import c.e.a.util.FileUtils;
import c.e.a.util.ImageLoader;
import c.e.a.util.KeyboardUtils;
import c.e.a.util.ToastUtils;
import app.widget.popup.AreaPickerDialog;
import app.widget.popup.DictPickerDialog;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.DictDataBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.bean.UserInfoBean;
import com.jaltelio.teacher.picture.PictureSelectActivity;
import com.jaltelio.teacher.utils.CompositeApiUtils;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PushUserMessageStep1Fragment extends BasePermissionFragment {

    @BindView(R.id.tv_push_avatar_hint)
    public TextView mTvPushAvatarHint;
    @BindView(R.id.riv_avatar)
    public RoundedImageView mRivAvatar;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.tv_sex)
    public TextView mTvSex;
    @BindView(R.id.iv_sex_more)
    public ImageView mIvSexMore;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_area)
    public TextView mTvArea;
    @BindView(R.id.iv_area_more)
    public ImageView mIvAreaMore;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.tv_push)
    public TextView mTvPush;

    public ConfirmListener listener;

    /**
     * Holds the id returned by the upload or the profile's head_img, not the display URL, which is
     * loaded separately into mRivAvatar; this id is what submit sends.
     */
    public String avatar;
    public String name;
    public int sex;          //0未选择，1男，2女
    public String phone;
    public String code;
    /**
     * Zero means not chosen; checkSubmitEnabled needs all three non-zero, and they change only
     * through the area picker or fillUserInfo.
     */
    public int provinceId, cityId, areaId;
    /**
     * Read from the arguments in initView; 1 labels the submit button with R.string.next and any
     * other value with R.string.save.
     */
    public int type;
    /**
     * True after a successful submit; fillUserInfo sets it to whether sub_step differs from 5. The
     * host reads it through isNewUser.
     */
    public boolean newUser;

    /**
     * Passed to PictureSelectActivity and matched in onPictureResult, so both must agree on this
     * value.
     */
    public final int requestCodePick = 1234;
    /**
     * Non-null only while the resend countdown runs; stopCountDown cancels it and clears it.
     */
    public CountDownTimer countDownTimer;
    public DictPickerDialog sexPicker;
    public AreaPickerDialog areaPicker;
    public List<DictDataBean> sexList;

    public PushUserMessageStep1Fragment() {
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so initView can read it back
     * after the fragment is recreated.
     */
    public static PushUserMessageStep1Fragment newInstance(int type) {
        PushUserMessageStep1Fragment fragment = new PushUserMessageStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Zero clears the label, 1 shows sex1 and any other non-zero value shows sex2. It rechecks the
     * button because sex is one of the required fields.
     */
    private void setSex(int sex) {
        this.sex = sex;
        if (sex == 0) {
            mTvSex.setText("");
        } else {
            mTvSex.setText(sex == 1 ? R.string.sex1 : R.string.sex2);
        }
        checkSubmitEnabled();
    }

    /**
     * Nulling the field makes a second call a no-op, which lets both onDestroy and the timer's
     * onFinish call it.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancelling the timer stops onTick from writing to mTvGetCode after the fragment is gone, and
     * the area dialog is dismissed so it is not left open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountDown();
        if (areaPicker != null)
            areaPicker.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_user_message_step1;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Defaults to 1 when the argument is absent, which gives the "next" label.
        type = getArguments().getInt("type", 1);
        mTvPush.setText(type == 1 ? R.string.next : R.string.save);
        sexList = new ArrayList<>();
        sexList.add(new DictDataBean(1, "男"));
        sexList.add(new DictDataBean(2, "女"));
        bindTextWatchers();
    }

    /**
     * Each watcher stores the trimmed text, so input made only of spaces counts as empty and keeps
     * the button disabled.
     */
    private void bindTextWatchers() {
        mEtName.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString().trim();
                checkSubmitEnabled();
            }
        });

        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                checkSubmitEnabled();
            }
        });

        mEtCode.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString().trim();
                checkSubmitEnabled();
            }
        });
    }

    @OnClick({R.id.tv_push_avatar_hint, R.id.riv_avatar, R.id.iv_avatar_more,
            R.id.tv_sex, R.id.iv_sex_more, R.id.tv_area, R.id.iv_area_more,
            R.id.tv_get_code, R.id.tv_push})
    @SingleClick
    public void onViewClicked(View view) {
        // The three avatar views share one path: a permission check whose grant opens the picture
        // picker.
        switch (view.getId()) {
            case R.id.tv_push_avatar_hint:
            case R.id.riv_avatar:
            case R.id.iv_avatar_more://图片
                checkPermissions();
                break;
            case R.id.tv_sex:
            case R.id.iv_sex_more:
                // Both pickers are built once and reused, so their listeners are attached a single
                // time.
                if (sexPicker == null)
                    sexPicker = new DictPickerDialog(getActivity(), sexList).setOnItemPickedListener(new DictPickerDialog.OnItemPickedListener() {
                        @Override
                        public void onSelected(DictDataBean dictDataBean) {
                            setSex(dictDataBean.getId());
                        }
                    });
                sexPicker.show();
                break;
            case R.id.tv_area:
            case R.id.iv_area_more:
                if (areaPicker == null) {
                    areaPicker = new AreaPickerDialog(getActivity());
                    areaPicker.setListener(new AreaPickerDialog.AreaPickerListener() {
                        @Override
                        public void onPick(int provinceId, String province, int cityId, String city, int districtId, String district) {
                            // Prefix each level with its parent names unless it already contains them
                            String area = "";
                            if (!TextUtils.isEmpty(province))
                                area += province;

                            if (!TextUtils.isEmpty(city)) {
                                if (!city.contains(area))
                                    city = area + " " + city;
                            } else
                                city = area;

                            if (!TextUtils.isEmpty(district)) {
                                if (!district.contains(city))
                                    district = city + " " + district;
                            } else
                                district = city;

                            mTvArea.setText(district);
                            PushUserMessageStep1Fragment.this.provinceId = provinceId;
                            PushUserMessageStep1Fragment.this.cityId = cityId;
                            PushUserMessageStep1Fragment.this.areaId = districtId;

                            checkSubmitEnabled();
                        }
                    });
                }
                areaPicker.show();
                break;
            case R.id.tv_get_code:
                // Focus moves to the code field and the keyboard opens even when sendCode rejects
                // the phone number.
                mEtPhone.clearFocus();
                mEtCode.requestFocus();
                sendCode();
                KeyboardUtils.showKeyboard(mEtCode);
                break;
            case R.id.tv_push:
                KeyboardUtils.hideKeyboard(mEtName);
                submit();
                break;
        }
    }

    /**
     * A non-200 code only shows the server message and leaves newUser unchanged; the listener
     * fires only on 200 and only if one was set.
     */
    private void submit() {
        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .submitPersonalInfo(APP.getInstance().getBaseUrl().savememinfo.url,
                        1, avatar, name, sex, phone, code, provinceId, cityId, areaId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(context, this) {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode() == 200) {
                            newUser = true;
                            if (listener != null)
                                listener.onConfirm();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    private void sendCode() {
        // Only the length is checked, so any 11 characters pass. This matches the length rule in
        // checkSubmitEnabled.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(R.string.input_phone_hint);
            return;
        }

        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .sendCaptcha(phone, "jsdapp", "login")
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(context, this) {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode() == 200) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button clickable.
                            startCountDownTimer();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Example: with avatar, name, sex 1, an 11-character phone and all three area ids set, an
     * empty code still leaves the button disabled.
     */
    private void checkSubmitEnabled() {
        mTvPush.setEnabled(!TextUtils.isEmpty(avatar)
                && !TextUtils.isEmpty(name)
                && sex != 0
                && !TextUtils.isEmpty(phone) && phone.length() == 11
                && !TextUtils.isEmpty(code)
                && provinceId != 0 && cityId != 0 && areaId != 0);
    }

    private void startCountDownTimer() {
        // Runs 60000 ms with a tick each 1000 ms. At 59 400 ms left, integer division shows 59.
        // The button stays unclickable until onFinish restores it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setClickable(false);
                mTvGetCode.setText(String.format(getStringRes(R.string.code_down_timer), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setClickable(true);
                mTvGetCode.setText(getStringRes(R.string.re_send));
                stopCountDown();
            }
        };
        countDownTimer.start();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The host must forward the picker result here. Only the first uploaded image is used. The
     * local files at path are deleted whether the upload succeeds or fails.
     */
    public void onPictureResult(int requestCode, @Nullable Intent data) {
        if (requestCode == requestCodePick) {
            final List<String> path = (List<String>) data.getSerializableExtra("path_list");
            CompositeApiUtils.getInstance().uploadFiles(context, this, path, new CompositeApiUtils.ImageUploadCallback() {
                @Override
                public void onImagesReady(List<ImgBean> imgBeans) {
                    ImageLoader.getInstance().loadImage(context, imgBeans.get(0).getImg(), mRivAvatar);
                    avatar = imgBeans.get(0).getId();
                    // INVISIBLE rather than GONE keeps the hint's layout space once an avatar id
                    // is present.
                    mTvPushAvatarHint.setVisibility(TextUtils.isEmpty(avatar) ? View.VISIBLE : View.INVISIBLE);
                    checkSubmitEnabled();
                    FileUtils.deleteFiles(path);
                }

                @Override
                public void onUploadFailed(String msg, List<String> parts) {
                    ToastUtils.show(msg);
                    FileUtils.deleteFiles(path);
                }
            });
        }
    }

    /**
     * Always opens the picker with requestCodePick, whatever requestCode was granted.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        PictureSelectActivity.start(getActivity(), requestCodePick, 1, true);
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * setText on the edit fields fires their watchers, so name and phone update through them. The
     * code is never filled, so the button stays disabled until a code is typed. The area label
     * takes the stored address directly instead of being rebuilt.
     */
    public void fillUserInfo(UserInfoBean userInfoBean) {
        newUser = userInfoBean.getSub_step() != 5;
        avatar = userInfoBean.getHead_img();
        mTvPushAvatarHint.setVisibility(TextUtils.isEmpty(avatar) ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.getInstance().loadImage(context, userInfoBean.getHead_img_url(), mRivAvatar);
        mEtName.setText(userInfoBean.getReal_name());
        setSex(userInfoBean.getSex());
        mEtPhone.setText(userInfoBean.getContact_tel());
        mTvArea.setText(userInfoBean.getAddress());
        provinceId = userInfoBean.getProvince_id();
        cityId = userInfoBean.getCity_id();
        areaId = userInfoBean.getArea_id();

        checkSubmitEnabled();
    }
}
