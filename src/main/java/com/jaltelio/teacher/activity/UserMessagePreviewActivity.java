/*
 * Fetches a user's profile from the server and shows it read-only: text fields, the avatar and
 * document photos, and integer codes turned into labels through lookup maps. initData first sizes
 * the two identity images, then builds the maps, then starts the request. On a reply with code
 * 200, fillViews writes the views and stores subStep. The three edit buttons read subStep to
 * choose the arguments they pass to PushUserMessageActivity. An event with code 1 repeats the
 * fetch.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.teacher.config.ApiService;
import app.event.Event;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.UserInfoBean;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class UserMessagePreviewActivity extends BaseActivity {


    @BindView(R.id.riv_avatar)
    public RoundedImageView mRivAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_sex)
    public TextView mTvSex;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_area)
    public TextView mTvArea;
    @BindView(R.id.tv_identity)
    public TextView mTvIdentity;
    @BindView(R.id.iv_identity_front)
    public RoundedImageView mIvIdentityFront;
    @BindView(R.id.iv_identity_back)
    public RoundedImageView mIvIdentityBack;
    @BindView(R.id.tv_school)
    public TextView mTvSchool;
    @BindView(R.id.tv_specialty)
    public TextView mTvSpecialty;
    @BindView(R.id.iv_education)
    public RoundedImageView mIvEducation;
    @BindView(R.id.tv_education)
    public TextView mTvEducation;
    @BindView(R.id.tv_teaching_date)
    public TextView mTvTeachingDate;
    @BindView(R.id.iv_qualification)
    public RoundedImageView mIvQualification;
    /**
     * Code-to-label lookups filled by initLabelMaps; a code with no entry gives null from get.
     */
    public Map<Integer, String> educationLevels;
    public Map<Integer, String> teachingYearsLevels;
    public Map<Integer, String> majorTypes;
    /**
     * Progress value taken from the last successful fetch. It stays 0 until then, so a tap on an
     * edit button before data arrives is handled as subStep 0.
     */
    public int subStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message_preview;
    }

    /**
     * Launches the screen with no extras; everything it shows is fetched in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserMessagePreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initLabelMaps must run before loadUserInfo. fillViews reads the lookup maps it builds and
        // would fail if they were still null.
        setTitle(resolveString(R.string.user_message_preview_title));
        adjustImageSizes();
        initLabelMaps();
        loadUserInfo();

    }

    /**
     * majorTypes keys run 1 to 7, with 1 put in last; HashMap keeps no insertion order and only
     * lookups by key are used.
     */
    private void initLabelMaps() {
        educationLevels = new HashMap<>();
        educationLevels.put(1, "博士");
        educationLevels.put(2, "硕士");
        educationLevels.put(3, "本科");
        educationLevels.put(4, "专科");
        educationLevels.put(5, "其它");

        teachingYearsLevels = new HashMap<>();
        teachingYearsLevels.put(1, "0-1年");
        teachingYearsLevels.put(2, "1-5年");
        teachingYearsLevels.put(3, "5年以上");

        majorTypes= new HashMap<>();
        majorTypes.put(2, "学前教育类");
        majorTypes.put(3, "小学教育类");
        majorTypes.put(4, "教育管理类");
        majorTypes.put(5, "心理学类");
        majorTypes.put(6, "外语类");
        majorTypes.put(7, "理工科类");
        majorTypes.put(1, "其它");


    }

    /**
     * Gives both identity images half of the screen width left after a dp_55 margin, and a height
     * of 114/171 of that width. Example: a 1080 px screen and a 165 px margin leave 915, so w =
     * 457 by integer division and h = 457 * 114 / 171 = 304. Multiplying before dividing stops the
     * fraction from truncating to 0.
     */
    private void adjustImageSizes() {

        int availableWidth = ScreenUtils.getScreenWidth(this) - resolveDimenPixelSize(R.dimen.dp_55);
        int w = availableWidth / 2;
        int h = w * 114 / 171;
        // The cast requires the images' parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams frontParams = (LinearLayout.LayoutParams) mIvIdentityFront.getLayoutParams();
        frontParams.width = w;
        frontParams.height = h;
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) mIvIdentityBack.getLayoutParams();
        backParams.width = w;
        backParams.height = h;
    }

    /**
     * Each call sends a new request to the meminfo URL taken from the app's base-URL config; it
     * runs from initData and again from handleEvent.
     */
    private void loadUserInfo() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getUserInfo(APP.getInstance().getBaseUrl().meminfo.url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<UserInfoBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<UserInfoBean> userInfoBeanBaseBean) {

                        // Only code 200 counts as success; any other code shows the server's
                        // message as a toast and leaves the views as they were.
                        if (userInfoBeanBaseBean.getCode() == 200) {
                            fillViews(userInfoBeanBaseBean.getData());
                        } else {
                            ToastUtils.show(userInfoBeanBaseBean.getMsg());
                        }

                    }

                });
    }

    private void fillViews(UserInfoBean userInfoBean) {
        // A null payload leaves all views and subStep untouched.
        if (userInfoBean == null) {
            return;
        }

        subStep = userInfoBean.getSub_step();
        ImageLoader.getInstance().loadImage(activity, userInfoBean.getHead_img_url(), mRivAvatar);

        mTvName.setText(userInfoBean.getReal_name());

        String sex;
        // 0 gives an empty label and 1 gives one label; every other value, negative ones included,
        // gives the second label.
        int sexValue = userInfoBean.getSex();
        if (sexValue == 0) {
            sex = "";
        } else if (sexValue == 1) {
            sex = "男";
        } else {
            sex = "女";
        }

        mTvSex.setText(sex);
        mTvPhone.setText(userInfoBean.getContact_tel());
        mTvArea.setText(userInfoBean.getAddress());
        mTvIdentity.setText(userInfoBean.getIdentity_card());

        ImageLoader.getInstance().loadImage(activity, userInfoBean.getLperson_cardimg1_url(), mIvIdentityFront);

        ImageLoader.getInstance().loadImage(activity, userInfoBean.getLperson_cardimg2_url(), mIvIdentityBack);

        mTvSchool.setText(userInfoBean.getEdu_school());

        // Here and for education and teaching years, a code missing from the map passes null to
        // setText.
        mTvSpecialty.setText(majorTypes.get(userInfoBean.getEdu_major()));

        mTvEducation.setText(educationLevels.get(userInfoBean.getEducation()));

        ImageLoader.getInstance().loadImage(activity, userInfoBean.getEducation_img_url(), mIvEducation);

        mTvTeachingDate.setText(teachingYearsLevels.get(userInfoBean.getEduage()));

        ImageLoader.getInstance().loadImage(activity, userInfoBean.getCertificate_img_url(), mIvQualification);

    }

    @Override
    public void handleEvent(Event event) {
        // Only events with code 1 trigger a fresh fetch and refill; other codes are ignored.
        if(event.getCode()==1){
            loadUserInfo();
        }

    }

    @OnClick({R.id.iv_edit_user, R.id.iv_edit_identity, R.id.iv_edit_education})
    @SingleClick
    public void onViewClicked(View view) {
        int type;
        int completeStep;
        // In every branch, subStep 3 gives type 2 and completeStep 3, while subStep 5 gives type
        // 1, completeStep 0 and a fourth argument of 1.
        switch (view.getId()) {
            case R.id.iv_edit_user:
                // Type is 2 only when subStep is 3. A subStep of 5 is passed on as 0.
                type = subStep == 3 ? 2 : 1;
                completeStep = subStep == 5 ? 0 : subStep;
                PushUserMessageActivity.start(this, type, completeStep, 1);
                break;
            case R.id.iv_edit_identity:
                type = subStep == 3 ? 2 : 1;
                completeStep = subStep == 5 ? 0 : subStep;
                // The fourth argument is 1 for subStep 5 and 2 for any other value.
                PushUserMessageActivity.start(this, type, completeStep, subStep == 5 ? 1 : 2);
                break;
            case R.id.iv_edit_education:
                type = subStep == 3 ? 2 : 1;
                completeStep = subStep == 5 ? 0 : subStep;
                // The fourth argument is 1 for subStep 5, 2 for subStep below 2 (including 0
                // before data loads), and 3 otherwise. For example, subStep 3 passes type 2,
                // completeStep 3 and 3.
                PushUserMessageActivity.start(this, type, completeStep, subStep == 5 ? 1 : (subStep < 2 ? 2 : 3));
                break;
        }
    }
}
