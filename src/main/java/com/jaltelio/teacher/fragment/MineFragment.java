/*
 * Loads a profile summary from the server and shows it: avatar, name, several counters, a help
 * number and an optional organisation block. A load runs when the view is set up, on each
 * pull-to-refresh and on each event with code 1. showMineInfo also records the user's sub_step in
 * subStep, which onViewClicked later reads to choose which screen the avatar and detail views open
 * and with what arguments. Clicks on the class, setting, certification and organisation views each
 * start an activity.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.config.ApiService;
import app.event.Event;
import app.teacher.base.BasePermissionFragment;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CertificationRecordsActivity;
import com.jaltelio.teacher.activity.JGListActivity;
import com.jaltelio.teacher.activity.MyClassActivity;
import com.jaltelio.teacher.activity.PushUserMessageActivity;
import com.jaltelio.teacher.activity.SetUpActivity;
import com.jaltelio.teacher.activity.UserMessagePreviewActivity;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.JGBean;
import com.jaltelio.teacher.bean.MineBean;
import com.jaltelio.teacher.widget.RoundedImageView;

public class MineFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_jg_layout)
    public LinearLayout mLlJGLayout;
    @BindView(R.id.riv_avatar)
    public RoundedImageView mRIvAvatar;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.riv_jg_logo)
    public RoundedImageView mRivJGLogo;
    @BindView(R.id.tv_auth)
    public TextView mTvAuth;
    @BindView(R.id.tv_class_num)
    public TextView mTvClassNum;
    @BindView(R.id.tv_jg_address)
    public TextView mTvJGAddress;
    @BindView(R.id.tv_jg_name)
    public TextView mTvJGName;
    @BindView(R.id.tv_jg_tel)
    public TextView mTvJGTel;
    @BindView(R.id.tv_mine_class_num)
    public TextView mTvMineClassNum;
    @BindView(R.id.tv_mine_help_tel)
    public TextView mTvMineHelpTel;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_prepare_class)
    public TextView mTvPrepareClass;
    @BindView(R.id.view)
    public View view;
    /**
     * Copied from the last loaded profile; it stays 0 until the first successful load, so an early
     * tap on the avatar takes the non-preview branch with step 0.
     */
    public int subStep;

    private void loadMine() {
        // The request uses the profile URL held in the app's base-URL config. Whichever way a load
        // starts, both the success and the error callback stop the refresh spinner.
        RetrofitClient.getInstance().createService(ApiService.class).getMine(APP.getInstance().getBaseUrl().datainfo.url).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<BaseBean<MineBean>>(this.context, this) {
            @Override
            public void onSuccess(BaseBean<MineBean> baseBean) {
                MineFragment.this.mRefresh.setRefreshing(false);
                // Any code other than 200 leaves the previous profile on screen and only shows the
                // server's message.
                if (baseBean.getCode() == 200) {
                    MineFragment.this.showMineInfo(baseBean.getData());
                } else {
                    ToastUtils.show(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable th) {
                // The base observer's error handling runs first, then the spinner is stopped.
                super.onError(th);
                MineFragment.this.mRefresh.setRefreshing(false);
            }
        });
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onRefresh() {
        loadMine();
    }

    @SingleClick
    @OnClick({R.id.riv_avatar, R.id.tv_detail, R.id.fl_class, R.id.fl_help, R.id.fl_setting, R.id.ll_jg_layout, R.id.ll_certification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_class:
                MyClassActivity.start(this.context);
                return;
            case R.id.fl_setting:
                SetUpActivity.start(this.context);
                return;
            case R.id.ll_certification:
                CertificationRecordsActivity.start(this.context, 1);
                return;
            case R.id.ll_jg_layout:
                JGListActivity.start(this.context);
                return;
            case R.id.riv_avatar:
            case R.id.tv_detail:
                // Worked cases: subStep 3 opens the preview; subStep 5 starts the edit screen with
                // arguments (1, 0, 1); any other value n passes (1, n, n + 1), so 2 gives (1, 2,
                // 3).
                int step = this.subStep;
                if (step == 3) {
                    UserMessagePreviewActivity.start(this.context);
                    return;
                } else {
                    PushUserMessageActivity.start(this.context, 1, step == 5 ? 0 : step, step == 5 ? 1 : step + 1);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        // Sets the layout height of the bound view to the screen height that ScreenUtils reports,
        // before the first load.
        this.view.getLayoutParams().height = ScreenUtils.getScreenHeight(this.context);
        this.mRefresh.setColorSchemeResources(R.color.color_60C6D5);
        // The fragment itself is the refresh listener, so a pull calls onRefresh, which only
        // repeats loadMine.
        this.mRefresh.setOnRefreshListener(this);
        loadMine();
    }

    private void showMineInfo(MineBean mineBean) {
        // Every value below comes from the same response; getUser() is dereferenced without a null
        // check, so the response must carry a user.
        this.subStep = mineBean.getUser().getSub_step();
        ImageLoader.getInstance().loadImage(this.context, mineBean.getUser().getHead_img_url(), this.mRIvAvatar);
        this.mTvName.setText(mineBean.getUser().getReal_name());
        this.mTvAuth.setText(String.valueOf(mineBean.getPkgp_count()));
        this.mTvClassNum.setText(String.valueOf(mineBean.getTspc_count()));
        this.mTvPrepareClass.setText(String.valueOf(mineBean.getCswp_count()));
        // The class count is formatted with %d, so 4 is shown as (4个).
        this.mTvMineClassNum.setText(String.format("(%d个)", Integer.valueOf(mineBean.getSp_count())));
        this.mTvMineHelpTel.setText(String.valueOf(mineBean.getKf_400()));
        // Without operate_info the whole block is hidden, and its text views keep whatever they
        // showed before.
        if (mineBean.getOperate_info() == null) {
            this.mLlJGLayout.setVisibility(View.GONE);
            return;
        }
        JGBean operate_info = mineBean.getOperate_info();
        this.mLlJGLayout.setVisibility(View.VISIBLE);
        // The block is made visible again here, so a response that has operate_info restores a
        // block that an earlier response hid.
        ImageLoader.getInstance().loadImage(this.context, operate_info.getLogo(), this.mRivJGLogo);
        this.mTvJGName.setText(operate_info.getBusname());
        this.mTvJGTel.setText(operate_info.getTel());
        this.mTvJGAddress.setText(operate_info.getAllAddress());
    }

    // Reloads the profile when an event of type 1 (a profile step saved) arrives
    @Override
    public void onEvent(Event event) {
        if (event.getCode() == 1) {
            loadMine();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
