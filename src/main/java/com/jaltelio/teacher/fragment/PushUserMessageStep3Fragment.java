/*
 * Third step of the profile form: it collects a school name, a specialty, an education level,
 * years of teaching, an education image and a certificate image, then sends them to the server as
 * step 3. Choices come from three fixed dictionaries built in initDictionaries and shown in
 * DictPickerDialogs that are created on first use. Only the chosen id is stored, while the text
 * view shows its label. Images follow the same permission, picker and upload path as step 2, with
 * educationSide deciding which slot gets the result. Every change re-runs updateSubmitButton, and
 * fillFromUserInfo preloads the form from saved user data.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import app.widget.popup.DictPickerDialog;
import c.e.a.util.ImageLoader;
import c.e.a.util.KeyboardUtils;
import c.e.a.util.ToastUtils;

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

public class PushUserMessageStep3Fragment extends BasePermissionFragment {

    // 学历相关信息
    @BindView(R.id.et_school) public EditText mEtSchool;
    @BindView(R.id.tv_specialty) public TextView mTvSpecialty;
    @BindView(R.id.tv_education) public TextView mTvEducation;
    @BindView(R.id.tv_teaching_date) public TextView mTvTeachingDate;
    @BindView(R.id.iv_education) public ImageView mIvEducation;
    @BindView(R.id.riv_qualification) public RoundedImageView mRivQualification;
    @BindView(R.id.tv_push) public TextView mTvPush;

    public String schoolName;
    /**
     * Dictionary ids stay 0 until picked or filled; every dictionary entry has an id of 1 or more,
     * so 0 means unset in updateSubmitButton.
     */
    public int specialtyId;
    public int educationId;
    public int teachingDateId;
    /**
     * Server ids of the uploaded images, sent by submitQualification.
     */
    public String educationImageId;
    public String certificateImageId;
    /**
     * Picker request code for this step; handlePickedImages ignores any other code, such as step
     * 2's 2234.
     */
    public final int requestCode = 3234;
    /**
     * True when the education image was tapped and false for the certificate; it is read when the
     * upload finishes.
     */
    public boolean educationSide;

    public int type;
    public ConfirmListener callback;

    // 字典数据
    public List<DictDataBean> specialtyList;
    public List<DictDataBean> educationList;
    public List<DictDataBean> teachingDateList;

    /**
     * Each picker is created on first open and reused afterwards.
     */
    public DictPickerDialog specialtyPicker;
    public DictPickerDialog educationPicker;
    public DictPickerDialog teachingDatePicker;


    public static PushUserMessageStep3Fragment newInstance(int type) {
        PushUserMessageStep3Fragment fragment = new PushUserMessageStep3Fragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_user_message_step3;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A missing type falls back to 1, which gives the Next label.
        type = getArguments().getInt("type", 1);
        mTvPush.setText(type == 1 ? R.string.next : R.string.save);

        // Builds the lists before anything can open a picker or fill the form.
        initDictionaries();

        mEtSchool.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                schoolName = s.toString().trim();
                updateSubmitButton();
            }
        });
    }

    private void submitQualification() {
        // Sends step 3 to the same savememinfo URL as step 2; only code 200 notifies the callback,
        // and other codes show the server message.
        RetrofitClient.getInstance().createService(ApiService.class)
                .submitEducation(APP.getInstance().getBaseUrl().savememinfo.url, 3,
                        schoolName, specialtyId, educationId, educationImageId, teachingDateId, certificateImageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(context, this) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode() == 200) {
                            if (callback != null) callback.onConfirm();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    private void updateSubmitButton() {
        // All three ids must be non-zero, and the school name and both image ids must be
        // non-empty; picking a specialty alone, for example, leaves educationId at 0 and the
        // button disabled.
        mTvPush.setEnabled(!TextUtils.isEmpty(schoolName)
                && specialtyId != 0
                && educationId != 0
                && teachingDateId != 0
                && !TextUtils.isEmpty(educationImageId)
                && !TextUtils.isEmpty(certificateImageId));
    }

    /**
     * fillFromUserInfo looks the labels up by id. The specialty list puts id 1 last.
     */
    private void initDictionaries() {
        // Education levels use ids 1 to 5 in list order.
        educationList = new ArrayList<>();
        educationList.add(new DictDataBean(1, "博士"));
        educationList.add(new DictDataBean(2, "硕士"));
        educationList.add(new DictDataBean(3, "本科"));
        educationList.add(new DictDataBean(4, "专科"));
        educationList.add(new DictDataBean(5, "其它"));

        // Teaching-age ranges use ids 1 to 3 in list order.
        teachingDateList = new ArrayList<>();
        teachingDateList.add(new DictDataBean(1, "0-1年"));
        teachingDateList.add(new DictDataBean(2, "1-5年"));
        teachingDateList.add(new DictDataBean(3, "5年以上"));

        specialtyList = new ArrayList<>();
        specialtyList.add(new DictDataBean(2, "学前教育类"));
        specialtyList.add(new DictDataBean(3, "小学教育类"));
        specialtyList.add(new DictDataBean(4, "教育管理类"));
        specialtyList.add(new DictDataBean(5, "心理学类"));
        specialtyList.add(new DictDataBean(6, "外语类"));
        specialtyList.add(new DictDataBean(7, "理工科类"));
        specialtyList.add(new DictDataBean(1, "其它"));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Uses the field rather than the argument, so the result returns with 3234.
        PictureSelectActivity.start(getActivity(), this.requestCode, 1, false);
    }

    public void handlePickedImages(int requestCode, @Nullable Intent data) {
        if (requestCode == this.requestCode) {
            // Only the first uploaded image is used below, in the slot chosen by educationSide.
            List paths = (List) data.getSerializableExtra("path_list");
            CompositeApiUtils.getInstance()
                    .uploadFiles(context, this, paths, new CompositeApiUtils.ImageUploadCallback() {
                        @Override
                        public void onImagesReady(List<ImgBean> images) {
                            if (educationSide) {
                                ImageLoader.getInstance().loadImage(context, images.get(0).getImg(), mIvEducation);
                                educationImageId = images.get(0).getId();
                            } else {
                                ImageLoader.getInstance().loadImage(context, images.get(0).getImg(), mRivQualification);
                                certificateImageId = images.get(0).getId();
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

    @OnClick({R.id.tv_specialty, R.id.iv_specialty_more, R.id.tv_education, R.id.iv_education_more,
            R.id.tv_teaching_date, R.id.iv_teaching_date_more, R.id.iv_education, R.id.riv_qualification,
            R.id.tv_push})
    @SingleClick
    public void onViewClicked(View view) {
        // Runs for every tapped view, so the keyboard closes before a picker, the image picker or
        // the submit request.
        KeyboardUtils.hideKeyboard(mEtSchool);
        switch (view.getId()) {
            case R.id.tv_specialty:
            case R.id.iv_specialty_more:
                // The specialty and education pickers get their listener once, when they are
                // created.
                if (specialtyPicker == null) {
                    specialtyPicker = new DictPickerDialog(getActivity(), specialtyList);
                    specialtyPicker.setOnItemPickedListener(new DictPickerDialog.OnItemPickedListener() {
                        @Override
                        public void onSelected(DictDataBean item) {
                            mTvSpecialty.setText(item.getName());
                            specialtyId = item.getId();

                            updateSubmitButton();
                        }
                    });
                }
                specialtyPicker.show();
                break;
            case R.id.tv_education:
            case R.id.iv_education_more:
                if (educationPicker == null) {
                    educationPicker = new DictPickerDialog(getActivity(), educationList);
                    educationPicker.setOnItemPickedListener(new DictPickerDialog.OnItemPickedListener() {
                        @Override
                        public void onSelected(DictDataBean item) {
                            educationId = item.getId();
                            mTvEducation.setText(item.getName());

                            updateSubmitButton();
                        }
                    });
                }
                educationPicker.show();
                break;
            case R.id.tv_teaching_date:
            case R.id.iv_teaching_date_more:
                if (teachingDatePicker == null) {
                    teachingDatePicker = new DictPickerDialog(getActivity(), teachingDateList);
                }
                // The teaching-date listener is set on every open rather than only at creation;
                // each one stores the same id and label.
                teachingDatePicker.setOnItemPickedListener(new DictPickerDialog.OnItemPickedListener() {
                    @Override
                    public void onSelected(DictDataBean item) {
                        teachingDateId = item.getId();
                        mTvTeachingDate.setText(item.getName());

                        updateSubmitButton();
                    }
                });
                teachingDatePicker.show();
                break;
            case R.id.iv_education:
                // Each image view picks its slot before the permission check, whose granted
                // callback opens the picker.
                educationSide = true;
                checkStoragePermission();
                break;
            case R.id.riv_qualification:
                educationSide = false;
                checkStoragePermission();
                break;
            case R.id.tv_push:
                submitQualification();
                break;
        }
    }

    public void setCallback(ConfirmListener listener) {
        this.callback = listener;
    }

    public void fillFromUserInfo(UserInfoBean bean) {
        // setText fires the text watcher, which sets schoolName and checks the button before the
        // ids below are assigned; the final updateSubmitButton call re-checks with everything in
        // place.
        mEtSchool.setText(bean.getEdu_school());
        // showName reads the lists built in initDictionaries, so this method has to run after
        // initView.
        specialtyId = bean.getEdu_major();
        showName(mTvSpecialty, specialtyList, specialtyId);

        educationId = bean.getEducation();
        showName(mTvEducation, educationList, educationId);
        educationImageId = bean.getEducation_img();
        ImageLoader.getInstance().loadImage(context, bean.getEducation_img_url(), mIvEducation);
        teachingDateId = bean.getEduage();
        showName(mTvTeachingDate, teachingDateList, teachingDateId);
        certificateImageId = bean.getCertificate_img();
        ImageLoader.getInstance().loadImage(context, bean.getCertificate_img_url(), mRivQualification);

        updateSubmitButton();
    }

    /**
     * Scans the list for the first entry with the given id and shows its label; with no match,
     * such as id 0, the text view keeps its current text. For example, id 4 in educationList
     * matches the fourth entry.
     */
    private static void showName(TextView textView, List<DictDataBean> list, int id) {
        for (DictDataBean item : list) {
            if (item.getId() == id) {
                textView.setText(item.getName());
                break;
            }
        }
    }
}
