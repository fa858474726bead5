/*
 * Shows the detail screen for one course package. It reads the package id and name from the
 * launching intent, sizes the header, then fetches the detail and fills in the cover, an optional
 * plan card and a flow list of sub-packages. Picking a sub-package records whether it is
 * authorized and fetches that package's course list. A course click opens the course detail screen
 * only when that flag is set, and an OK result coming back from that screen reloads the detail.
 * The click handlers and the network callbacks share isFirstSelect, isAuthed and the flow layout's
 * selectedId, and a one-time guide overlay points at the operation text.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.base.BaseActivity;
import app.teacher.config.ApiService;
import app.widget.GuideOverlayView;
import c.e.a.util.ActivityStack;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;
import c.e.a.util.SpUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.InWebBean;
import com.jaltelio.teacher.bean.PrepareCourseListBaseBean;
import com.jaltelio.teacher.bean.PrepareGroupDetailBean;
import com.jaltelio.teacher.widget.PrepareCourseListLayout;
import com.jaltelio.teacher.widget.PreparePackageListFlowLayout;

/**
 * 课程包详情
 */
public class PrepareGroupDetailActivity extends BaseActivity {
    /**
     * The generated binding class assigns these views and sets them back to null in its unbind, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.view)
    public View mView;
    @BindView(R.id.scroll_view)
    public ScrollView mScrollView;
    @BindView(R.id.iv_thumb)
    public ImageView mIvThumb;
    @BindView(R.id.ll_plan)
    public LinearLayout mLlPlan;
    @BindView(R.id.iv_plan_status)
    public ImageView mIvPlanStatus;
    @BindView(R.id.tv_plan_title)
    public TextView mTvPlanTitle;
    @BindView(R.id.tv_plan_name)
    public TextView mTvPlanName;
    @BindView(R.id.tv_plan_time)
    public TextView mTvPlanTime;
    @BindView(R.id.tv_plan_address)
    public TextView mTvPlanAddress;
    @BindView(R.id.tv_plan_teacher)
    public TextView mTvPlanTeacher;
    @BindView(R.id.fl_package_title_layout)
    public FrameLayout mFlPackageTitleLayout;
    @BindView(R.id.tv_package_title)
    public TextView mTvPackageTitle;
    @BindView(R.id.flow_layout)
    public PreparePackageListFlowLayout mFlowPackageListLayout;
    @BindView(R.id.fl_course_list_title_layout)
    public FrameLayout mFlCourseListLayout;
    @BindView(R.id.tv_course_list_title)
    public TextView mTvCourseListTitle;
    @BindView(R.id.course_layout)
    public PrepareCourseListLayout mCourseListLayout;

    /**
     * Read from the "id" extra; initData finishes the screen before reading it when the extra is
     * 0, so every later use sees a nonzero id.
     */
    public int packageId;
    /**
     * Lets the first sub-package pick skip the scroll; any click sets it to false.
     */
    public boolean isFirstSelect = true;
    /**
     * Passed to the course detail screen and checked in onActivityResult, whose own parameter of
     * the same name hides this field, which is why that check uses this.requestCode.
     */
    public final int requestCode = 1101;
    /**
     * Taken from the "name" extra; used as the screen title and passed on to each course detail
     * screen.
     */
    public String courseName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_group_detail;
    }

    /**
     * The id must be nonzero, or initData closes the screen straight away.
     */
    public static void start(Context context, String name, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PrepareGroupDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable  Bundle savedInstanceState) {
        // getIntExtra returns the default 0 when the extra is missing, so a missing id and an id
        // of 0 both close the screen. The return keeps the activity-stack registration and both
        // requests from running.
        if (getIntent().getIntExtra("id", 0) == 0) {
            // 课程包id为空finish
            finish();
            return;
        }
        ActivityStack.addActivity(this);
        courseName = getIntent().getStringExtra("name");
        setTitle(courseName);
        setOperationText("课包介绍");
        // Sizes the placeholder view to the status bar height so the content starts below it.
        mView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        int width = ScreenUtils.getScreenWidth(this);
        // Keeps the cover at a fixed width-to-height ratio. For example, a 1080 px wide screen
        // gives 1080 * 175 / 375 = 504 px of height.
        mIvThumb.getLayoutParams().height = (int)(width*175f/375f);

        packageId = getIntent().getIntExtra("id", 0);

        mFlowPackageListLayout.setOnItemClickListener(item -> {
            if (!isFirstSelect) {
                // Adds up the measured heights of everything above the course list plus a 46 dp
                // margin. For example, 504 + 300 + 120 + 200 + 138 (46 dp at 3x density) = 1262
                // px, which scrolls the course list into view.
                int height = mIvThumb.getMeasuredHeight() + mLlPlan.getMeasuredHeight()
                        + mFlPackageTitleLayout.getMeasuredHeight() + mFlowPackageListLayout.getMeasuredHeight() + resolveDimenPixelSize(R.dimen.dp_46);
                mScrollView.scrollTo(0, height);
            }
            isFirstSelect = false;
            // Set before the request is sent so that the course-list callback and course clicks
            // both use the newly picked package's flag.
            isAuthed = item.getAuth_status() == 1;
            loadCourseList(item.getId());
        });

        mCourseListLayout.setOnItemClickListener((item, pkgId) -> {
            // Clicks on courses of an unauthorized package do nothing.
            if (!isAuthed) {
                return;
            }
            // Sending requestCode lets an OK result from that screen reach onActivityResult and
            // trigger a reload; pkgId is the value that loadCourseList passed to setPackageId.
            PrepareClassCourseDetailActivity.start(this, requestCode, pkgId, item.getId(), false, courseName);
        });

        // The guide only registers a layout listener here, so it can run before the detail request
        // returns.
        showGuide();
        loadPackageDetail();
    }

    /**
     * This is true only when the last selected package has auth_status 1. It is read by course
     * clicks and by loadCourseList.
     */
    public boolean isAuthed = false;

    /**
     * Loads the course list of package pkgId. Code 200 with data shows the title and items. Code
     * 200 without data, or any other code, hides both course views; the other-code case also
     * toasts the server message.
     */
    private void loadCourseList(int pkgId) {
        // The endpoint URL comes from the app's base-URL config, and the package id is sent with
        // it.
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPrepareCourseList(APP.getInstance().getBaseUrl().coursewarelist.url, pkgId)
                .compose(RxSchedulers.<BaseBean<PrepareCourseListBaseBean>>applySchedulers())
                .subscribe(new ApiObserver<BaseBean<PrepareCourseListBaseBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<PrepareCourseListBaseBean> bean) {
                        // An answer for a package that is no longer selected is dropped.
                        if (pkgId != mFlowPackageListLayout.selectedId) return;
                        // For example, if the user taps package A and then B, and A's answer
                        // arrives last, selectedId already holds B's id, so A's list never
                        // replaces B's.
                        if (bean.getCode() == 200) {
                            if (bean.getData() == null) {
                                mFlCourseListLayout.setVisibility(View.GONE);
                                mCourseListLayout.setVisibility(View.GONE);
                                return;
                            }
                            mFlCourseListLayout.setVisibility(View.VISIBLE);
                            mCourseListLayout.setVisibility(View.VISIBLE);
                            mTvCourseListTitle.setText(bean.getData().getTitle());
                            // Must be set before the items, because the layout hands this id back
                            // as pkgId in the course click listener.
                            mCourseListLayout.setPackageId(pkgId);
                            // The auth flag is passed along so the list can be drawn for the
                            // current auth state.
                            mCourseListLayout.setItems(isAuthed, bean.getData().getList());
                        } else {
                            mFlCourseListLayout.setVisibility(View.GONE);
                            mCourseListLayout.setVisibility(View.GONE);
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the course detail screen reloads the detail. The reload refills
        // the header and the flow list; it does not load the course list itself.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // 刷新
            loadPackageDetail();
        }
    }

    @Override
    public void handleOperationTextClick() {
        InWebBean inWebBean = new InWebBean();
        // Opens a web page whose query carries the current packageId.
        inWebBean.setUrl("http://apptest.example/family/coursedetailsk.html?id=" + packageId);
        GeneralWebActivity.start(this, inWebBean);
    }

    private void showGuide() {
        // Once either guide button has stored this flag, the guide is never shown again.
        if (SpUtils.getBoolean("prepare_guide")) {
            return;
        }
        // Waits for a layout pass so that the operation text has a real position and size before
        // the overlay is placed.
        getOperationTextView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 显示引导，这里一定要先移除监听，不然会回调多次导致叠加显示
                getOperationTextView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] xy = new int[2];
                // Window coordinates match the decor view, which is the window root that the
                // overlay is added to.
                getOperationTextView().getLocationInWindow(xy);

                FrameLayout decorView = (FrameLayout)getWindow().getDecorView();
                GuideOverlayView guideView = new GuideOverlayView(PrepareGroupDetailActivity.this);
                // Widens the target 20 px on each side and shrinks it 30 px at the top and bottom.
                // For example, text at (900, 60) that is 120×100 gives the rectangle (880, 90,
                // 1040, 130).
                guideView.show(xy[0] - 20, xy[1] + 30, xy[0] + getOperationTextView().getWidth() + 20, xy[1] + getOperationTextView().getHeight() - 30, R.drawable.icon_guide_hint_1);
                guideView.setOnBtnClickListener(new GuideOverlayView.OnGuideClickListener() {
                    @Override
                    public void onTargetClick() {
                        // Both buttons store the flag and remove the overlay; tapping the target
                        // also acts as a tap on the operation text.
                        SpUtils.put("prepare_guide", true);
                        decorView.removeView(guideView);
                        handleOperationTextClick();
                    }

                    @Override
                    public void onKnowClick() {
                        SpUtils.put("prepare_guide", true);
                        decorView.removeView(guideView);
                    }
                });
                decorView.addView(guideView);
            }
        });
    }

    /**
     * Fetches the package detail and fills in the cover, the plan card and the sub-package flow
     * list. It runs on open and after an OK result from a course screen; a request error closes
     * the screen.
     */
    private void loadPackageDetail() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPrepareGroupDetail(APP.getInstance().getBaseUrl().bkpackage.url, packageId)
                .compose(RxSchedulers.<BaseBean<PrepareGroupDetailBean>>applySchedulers())
                .subscribe(new ApiObserver<BaseBean<PrepareGroupDetailBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<PrepareGroupDetailBean> bean) {
                        if (bean.getCode() == 200) {
                            // A 200 code with no data shows a generic network toast and leaves the
                            // current views as they are.
                            if (bean.getData() == null) {
                                ToastUtils.show("网络异常");
                                return;
                            }
                            PrepareGroupDetailBean data = bean.getData();
                            ImageLoader.getInstance().loadImage(PrepareGroupDetailActivity.this, data.getCover_img(), mIvThumb);
                            // The plan card is made visible only when learn data is present; this
                            // code never hides it again, so on a reload without learn data it
                            // keeps its earlier state.
                            if (data.getLearn() != null) {
                                mLlPlan.setVisibility(View.VISIBLE);
                                mTvPlanTitle.setText(data.getLearn().getName());
                                mTvPlanName.setText(data.getLearn().getPackagename());
                                mTvPlanTime.setText("培训时间：" + data.getLearn().getStart_time());
                                mTvPlanAddress.setText("培训地点：" + data.getLearn().getAddress());
                                mTvPlanTeacher.setText("授课老师：" + data.getLearn().getTeacher_name());
                                // An auth_status of 1 maps to the certified icon, 3 to the failed
                                // icon, and any other value to the pending certification icon.
                                mIvPlanStatus.setImageResource(data.getLearn().getAuth_status() == 1 ? R.drawable.icon_certified :
                                        (data.getLearn().getAuth_status() == 3 ? R.drawable.icon_authentication_failed : R.drawable.icon_certification));
                            }


                            // The title and flow list are filled only for a non-empty list; a null
                            // or empty list leaves them as they were.
                            if (data.getPackagelist() != null && data.getPackagelist().getList() != null && !data.getPackagelist().getList().isEmpty()) {
                                mFlPackageTitleLayout.setVisibility(View.VISIBLE);
                                mTvPackageTitle.setText(data.getPackagelist().getName());
                                mFlowPackageListLayout.setData(data.getPackagelist().getList());
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base observer's error handling, so a failed detail
                        // request always closes the screen.
                        finish();
                    }
                });
    }
}
