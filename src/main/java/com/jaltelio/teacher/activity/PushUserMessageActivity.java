/*
 * Runs a three-step profile form in which each step is a fragment in one container, and only the
 * chosen fragment is left visible. The launching intent gives the form type, how many steps are
 * already done and which step to open. initData reads these, builds the fragments and draws the
 * step indicator, then fetches the user info, which redraws the indicator and fills all three
 * fragments. Each fragment's completion callback posts an Event with code 1 and its step number,
 * then either moves on to the next step or closes the screen. Picked-image results and header taps
 * are passed on to the fragments.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.teacher.config.ApiService;
import app.event.Event;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.KeyboardUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.UserInfoBean;
import com.jaltelio.teacher.fragment.PushUserMessageStep1Fragment;
import com.jaltelio.teacher.fragment.PushUserMessageStep2Fragment;
import com.jaltelio.teacher.fragment.PushUserMessageStep3Fragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushUserMessageActivity extends BaseActivity {
    @BindView(R.id.iv_user)
    public ImageView mIvUser;
    @BindView(R.id.view_user)
    public View mViewUser;
    @BindView(R.id.iv_identity)
    public ImageView mIvIdentity;
    @BindView(R.id.view_identity)
    public View mViewIdentity;
    @BindView(R.id.iv_education)
    public ImageView mIvEducation;

    /**
     * Holds the three step fragments in step order, so a 1-based step n maps to fragments.get(n -
     * 1). It is filled only by initFragments.
     */
    public List<Fragment> fragments;

    public PushUserMessageStep1Fragment step1Fragment;
    public PushUserMessageStep2Fragment step2Fragment;
    public PushUserMessageStep3Fragment step3Fragment;

    /**
     * Set in initData before initFragments runs. The value 1 walks through the steps in order, and
     * any other value leaves the screen after step 1 or step 2 completes. It also picks the title.
     */
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_user_message;
    }

    /**
     * type picks the title and flow, and completeStep is drawn as showStepProgress(completeStep +
     * 1). step is the 1-based fragment to open and must be 1 to 3, or fragments.get throws.
     */
    public static void start(Context context, int type, int completeStep, int step) {
        Intent intent = new Intent(context, PushUserMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("complete_step", completeStep);
        intent.putExtra("should_step", step);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // type is assigned inside this expression, and that must happen before initFragments,
        // which passes it to every fragment.
        setTitle(resolveString(
                (type = getIntent().getIntExtra("type", 1)) == 1 ? R.string.push_user_message_title : R.string.push_user_message_title1));

        initFragments();
        int completeStep = getIntent().getIntExtra("complete_step", 1);
        int step = getIntent().getIntExtra("should_step", 1);
        // Draws the indicator from the intent first, and loadUserInfo may redraw it when the
        // server answers. For example, complete_step 1 gives showStepProgress(2): the first circle
        // is complete, the second is current and the third is not reached.
        showStepProgress(completeStep + 1);
        showFragment(fragments.get(step - 1));

        loadUserInfo();
    }

    /**
     * Adds all three fragments to the container up front, in step order. showFragment then only
     * hides and shows them, so list index = step - 1. Steps restored after a recreation are
     * removed first, since these three replace them.
     */
    private void initFragments() {
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fragment_layout) {
                getSupportFragmentManager().beginTransaction().remove(restored).commit();
            }
        }
        fragments = new ArrayList<>();
        step1Fragment = PushUserMessageStep1Fragment.newInstance(type);
        // Step 1 is done: listeners get code 1 with "1". Type 1 then marks step 2 current and
        // shows it, and other types leave the screen.
        step1Fragment.setListener(() -> {
            EventBus.getDefault().post(new Event<>(1, "1"));
            if (type == 1) {
                showStepProgress(2);
                showFragment(step2Fragment);
            } else {
                onBackPressed();
            }
        });
        // Each add is its own committed transaction, and all three stay in the container;
        // showFragment only hides and shows them afterwards.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, step1Fragment).commit();
        fragments.add(step1Fragment);

        step2Fragment = PushUserMessageStep2Fragment.newInstance(type);
        step2Fragment.setCallback(() -> {
            EventBus.getDefault().post(new Event<>(1, "2"));
            if (type == 1) {
                showStepProgress(3);
                showFragment(step3Fragment);
            } else {
                onBackPressed();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, step2Fragment).commit();
        fragments.add(step2Fragment);

        step3Fragment = PushUserMessageStep3Fragment.newInstance(type);
        // The last step leaves the screen for every type.
        step3Fragment.setCallback(() -> {
            EventBus.getDefault().post(new Event<>(1, "3"));
            onBackPressed();
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, step3Fragment).commit();
        fragments.add(step3Fragment);
    }

    /**
     * Only a response code of 200 applies the data; any other code shows the server message as a
     * toast. Errors are handled by ApiObserver.
     */
    private void loadUserInfo() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getUserInfo(APP.getInstance().getBaseUrl().meminfo.url).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<UserInfoBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<UserInfoBean> data) {
                        if (data.getCode() == 200) {
                            applyUserInfo(data.getData());
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                });
    }

    /**
     * A null body changes nothing. Otherwise the server's progress overrides the indicator drawn
     * from the intent, and the same bean goes to all three fragments.
     */
    private void applyUserInfo(UserInfoBean data) {
        if (data == null) {
            return;
        }
        // a sub_step of 5 is shown like 0
        int completeStep = (data.getSub_step() == 5 ? 0 : data.getSub_step()) + 1;
        // For example, sub_step 2 gives 3, so the first two circles are complete and the third is
        // current; sub_step 5 gives 1, the same as a fresh start.
        showStepProgress(completeStep);

        step1Fragment.fillUserInfo(data);
        step2Fragment.fillFromUserInfo(data);
        step3Fragment.fillFromUserInfo(data);
    }

    /**
     * Hides each other fragment in its own transaction, then shows the target. It needs fragments
     * to be filled by initFragments first, and it never changes the indicator.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment other : fragments) {
            if (other != fragment) {
                getSupportFragmentManager().beginTransaction().hide(other).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * completeStep counts from 1. A value of 1 or less makes only the first circle current, and 2
     * completes the first circle and makes the second current. 3 makes the third circle current,
     * and 4 or more completes all three. Each connector takes the accent colour once the step
     * before it is done.
     */
    private void showStepProgress(int completeStep) {
        mIvUser.setImageResource(
                completeStep > 1 ? R.drawable.icon_circle_complete : R.drawable.icon_circle_current);
        mViewUser.setBackgroundColor(
                resolveColor(completeStep > 1 ? R.color.color_61B9C5 : R.color.color_EAEAEA));
        mIvIdentity.setImageResource(completeStep > 2 ? R.drawable.icon_circle_complete
                : completeStep > 1 ? R.drawable.icon_circle_current : R.drawable.icon_circle_not);
        mViewIdentity.setBackgroundColor(
                resolveColor(completeStep > 2 ? R.color.color_61B9C5 : R.color.color_EAEAEA));
        mIvEducation.setImageResource(completeStep > 3 ? R.drawable.icon_circle_complete
                : completeStep > 2 ? R.drawable.icon_circle_current : R.drawable.icon_circle_not);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, to all three fragments with the same requestCode;
        // each fragment tells by requestCode whether the result is its own.
        switch (resultCode) {
            case RESULT_OK:
                step1Fragment.onPictureResult(requestCode, data);
                step2Fragment.handlePickedImages(requestCode, data);
                step3Fragment.handlePickedImages(requestCode, data);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_user, R.id.iv_identity, R.id.iv_education, R.id.tv_user, R.id.tv_identity,
            R.id.tv_education})
    @SingleClick
    public void onViewClicked(View view) {
        KeyboardUtils.hideKeyboard(this);
        // Step 1 can always be opened. Step 2 opens only while step 1 reports isNewUser, and step
        // 3 only while step 2 reports isSubmitted. Taps never change the indicator.
        switch (view.getId()) {
            case R.id.tv_user:
            case R.id.iv_user:
                showFragment(step1Fragment);
                break;
            case R.id.tv_identity:
            case R.id.iv_identity:
                if (step1Fragment.isNewUser()) {
                    showFragment(step2Fragment);
                }
                break;
            case R.id.tv_education:
            case R.id.iv_education:
                if (step2Fragment.isSubmitted()) {
                    showFragment(step3Fragment);
                }
                break;
            default:
                break;
        }
    }
}
