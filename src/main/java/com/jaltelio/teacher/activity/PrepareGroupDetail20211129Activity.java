/*
 * Shows one course package: its cover, age range, prepared and total courseware counts, and a
 * courseware list, all loaded by loadDetail using the package id from the launching intent. The
 * response also supplies the group id and the authorization state. Item taps open the course
 * detail screen only when authorized, and the header operation text opens a web page that needs
 * that group id. A guide overlay highlights the operation text until the user dismisses it, which
 * is recorded in shared preferences. An OK result from the course detail screen reloads the whole
 * detail.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import app.teacher.base.BaseActivity;
import app.http.RetrofitClient;
import app.http.ApiObserver;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ActivityStack;
import c.e.a.util.ImageLoader;
import c.e.a.util.SpUtils;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;
import app.widget.GuideOverlayView;
import app.teacher.config.ApiService;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.InWebBean;
import com.jaltelio.teacher.bean.PrepareGroupDetail20211129Bean;
import com.jaltelio.teacher.widget.PrepareCourseListLayout;

public class PrepareGroupDetail20211129Activity extends BaseActivity {


    @BindView(R.id.view)
    public View mView;
    @BindView(R.id.scroll_view)
    public ScrollView mScrollView;
    @BindView(R.id.iv_thumb)
    public ImageView mIvThumb;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.tv_pro)
    public TextView mTvPro;
    @BindView(R.id.tv_max)
    public TextView mTvMax;
    @BindView(R.id.tv_course_list_title)
    public TextView mTvCourseListTitle;
    @BindView(R.id.course_layout)
    public PrepareCourseListLayout mCourseListLayout;

    /**
     * Filled only from the loaded package detail, so it stays 0 until loadDetail succeeds.
     */
    private int groupId;
    /**
     * Holds the intent's "id" extra, which is the key for the courseware request.
     */
    private int packageId;

    private String groupName;

    private final int requestCode = 1101;

    /**
     * Starts as false, so item taps are refused until a successful load reports auth_status 1.
     */
    private boolean authorized = false;

    private void showGuide() {
        if (SpUtils.getBoolean("prepare_guide")) return;

        //初始化引导页
        getOperationTextView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the overlay is added only once and not on every later
                // layout pass.
                getOperationTextView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] location = new int[2];
                getOperationTextView().getLocationInWindow(location);

                FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                GuideOverlayView guideOverlayView = new GuideOverlayView(PrepareGroupDetail20211129Activity.this);
                // The highlight box widens the text by 20 pixels on each side and trims 30 from
                // its top and bottom: a text at (900, 60) that is 100 by 120 gives left 880, top
                // 90, right 1020 and bottom 150.
                guideOverlayView.show(location[0] - 20, location[1] + 30, location[0] + getOperationTextView().getWidth() + 20,
                        location[1] + getOperationTextView().getHeight() - 30, R.drawable.icon_guide_hint_1);
                guideOverlayView.setOnBtnClickListener(new GuideOverlayView.OnGuideClickListener() {
                    @Override
                    public void onTargetClick() {
                        // Both buttons set the flag that makes showGuide return early on later
                        // visits.
                        SpUtils.put("prepare_guide", true);
                        decorView.removeView(guideOverlayView);
                        // Tapping the highlighted area acts the same as tapping the operation text
                        // itself.
                        handleOperationTextClick();
                    }

                    @Override
                    public void onKnowClick() {
                        SpUtils.put("prepare_guide", true);
                        decorView.removeView(guideOverlayView);
                    }
                });
                decorView.addView(guideOverlayView);
            }
        });
    }

    private void loadDetail() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getCoursewareList(packageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<PrepareGroupDetail20211129Bean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<PrepareGroupDetail20211129Bean> bean) {
                        if (bean.getCode() == 200) {
                            // A success code with no data hides the list and leaves the other
                            // views unchanged.
                            if (bean.getData() == null) {
                                mCourseListLayout.setVisibility(View.GONE);
                                return;
                            }
                            PrepareGroupDetail20211129Bean data = bean.getData();
                            groupId = data.getPackage_detail().getGroup_id();
                            ImageLoader.getInstance().loadImage(PrepareGroupDetail20211129Activity.this, data.getPackage_detail().getCover_img(), mIvThumb);
                            mTvAge.setText("适用年龄：" + data.getPackage_detail().getMinage() + "-" + data.getPackage_detail().getMaxage() + "岁");
                            mTvPro.setText(String.valueOf(data.getPackage_detail().getBk_cw()));
                            mTvMax.setText("/" + data.getPackage_detail().getCw_total());
                            // Any auth_status other than 1 counts as unauthorized.
                            authorized = data.getPackage_detail().getAuth_status() == 1;
                            mTvCourseListTitle.setText(data.getTitle());
                            mCourseListLayout.setVisibility(View.VISIBLE);
                            mCourseListLayout.setPackageId(packageId);
                            mCourseListLayout.setItems(authorized, data.getList());
                        } else {
                            mCourseListLayout.setVisibility(View.GONE);
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_group_detail_20211129;
    }

    public static void start(Context context, String name, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PrepareGroupDetail20211129Activity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing package id closes the screen before it is added to the activity stack.
        if (getIntent().getIntExtra("id", 0) == 0) {
            finish();
            return;
        }
        ActivityStack.addActivity(this);

        groupName = getIntent().getStringExtra("name");
        setTitle(groupName);
        setOperationText("详情");

        // The spacer takes the status bar height, and the cover keeps a 16:9 ratio to the screen
        // width: a width of 1080 pixels gives 607.5, which truncates to a height of 607.
        mView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        mIvThumb.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this) * 9f / 16f);

        packageId = getIntent().getIntExtra("id", 0);
        mCourseListLayout.setOnItemClickListener((bean, pkgId) -> {
            if (!authorized) {
                ToastUtils.show("");
                return;
            }
            PrepareClassCourseDetailActivity.start(PrepareGroupDetail20211129Activity.this,
                    requestCode, pkgId, bean.getId(), false, groupName);
        });

        // The guide is set up before the request is sent, so it does not wait for the network.
        showGuide();
        loadDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result extra is needed here: any OK result from the course detail screen triggers a
        // full reload.
        if (resultCode != RESULT_OK || requestCode != this.requestCode) {
            return;
        }
        loadDetail();
    }

    @Override
    public void handleOperationTextClick() {
        // Guards taps that arrive before the detail has loaded, including the one forwarded from
        // the guide overlay.
        if (groupId == 0) return;
        InWebBean inWebBean = new InWebBean();
        inWebBean.setUrl("http://apptest.example/family/coursedetailsk.html?id=" + groupId);
        GeneralWebActivity.start(this, inWebBean);
    }
}
