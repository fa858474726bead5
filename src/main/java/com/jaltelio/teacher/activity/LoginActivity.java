/*
 * Two-step login. sendCode requests an SMS code and locks the button for a 60-second countdown,
 * and login posts the phone and the code; a successful login chains into loadBaseUrl. Both steps
 * check the phone through getPhone, which shows a toast and returns null unless the trimmed text
 * is 11 characters long.
 */
package com.jaltelio.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.BaseUrlBean;
import com.jaltelio.teacher.bean.LoginBean;

import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.base.BaseActivity;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.config.ApiService;
import c.e.a.util.SpUtils;
import c.e.a.util.ToastUtils;

/**
 * Login with the phone number and an SMS code. The user's uid is stored under "uid", then the
 * base URLs are loaded and the main screen opens.
 */
public class LoginActivity extends BaseActivity {
    public EditText mEtPhone;
    public EditText mEtCode;
    public TextView mTvGetCode;
    /**
     * Held so onDestroy can cancel it; it stays null until a code has been sent successfully.
     */
    public CountDownTimer countDownTimer;

    /**
     * Opens login as the only screen, with the stored login cleared.
     */
    public static void startLoggedOut(Context context) {
        // Passing null makes SpUtils remove the key rather than store a value.
        SpUtils.put("uid", null);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every other activity, so back from login leaves the app;
        // NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private String getPhone() {
        String phone = mEtPhone.getText().toString().trim();
        // Only the length is checked: "138 0013 800" is 12 characters after trim and fails.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(R.string.input_phone_hint);
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = getPhone();
        if (phone == null) return;
        // The button is disabled while the request is in flight so repeated taps send no extra
        // codes; each failure path below turns it back on.
        mTvGetCode.setEnabled(false);
        RetrofitClient.getInstance().createService(ApiService.class)
                .sendCaptcha(phone, "jsdapp", "login")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(this, this) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getCode() == 200) {
                            startCountDown();
                        } else {
                            mTvGetCode.setEnabled(true);
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is kept so ApiObserver's own error handling still runs
                        // before the button is re-enabled.
                        super.onError(e);
                        mTvGetCode.setEnabled(true);
                    }
                });
    }

    private void startCountDown() {
        // Runs 60 seconds in 1-second ticks, and the button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left by integer division, so 42,700 ms shows 42.
                mTvGetCode.setText(String.format(getString(R.string.code_down_timer), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(getString(R.string.re_send));
            }
        }.start();
    }

    private void login() {
        String phone = getPhone();
        if (phone == null) return;
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        RetrofitClient.getInstance().createService(ApiService.class)
                .login(phone, code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<LoginBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        if (bean.getCode() == 200) {
                            // The uid is saved before the base URLs load, so a failure in the next
                            // step leaves it stored while the user stays on this screen.
                            SpUtils.put("uid", bean.getData().getUser().getUid());
                            loadBaseUrl();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    private void loadBaseUrl() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getBaseUrl("teacher", "v10")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<BaseUrlBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<BaseUrlBean> bean) {
                        if (bean.getCode() == 200) {
                            APP.getInstance().setBaseUrl(bean.getData());
                            // The URLs are kept in APP for this run and as JSON in the settings.
                            SpUtils.put("url_json", new Gson().toJson(bean.getData()));
                            MainActivity.start(LoginActivity.this);
                            // Finishing keeps back from the main screen from returning to login.
                            finish();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // The timer is cancelled so a pending tick does not update the button of a destroyed
            // screen.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
