/*
 * Settings screen with a logout action and a privacy-policy link. Logout asks for confirmation in
 * a popup built once and then reused. Confirming opens the logged-out login screen and posts Event
 * code 3, which handleEvent answers by finishing this screen.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.event.Event;
import app.widget.popup.MessagePopup;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.InWebBean;

import org.greenrobot.eventbus.EventBus;

public class SetUpActivity extends BaseActivity {
    public MessagePopup logoutDialog;

    @Override
    public void handleEvent(Event event) {
        // Code 3 is the event this screen posts on logout, so it closes itself through this
        // handler too.
        if (event.getCode() == 3) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetUpActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_login_out, R.id.tv_xie_yi})
    @SingleClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_out:
                // The popup and its confirm listener are created on the first tap only and shown
                // again on later taps.
                if (logoutDialog == null) {
                    logoutDialog = new MessagePopup(this).setMessage("是否退出登录？").setSureText("退出");
                    logoutDialog.setConfirmListener(() -> {
                        // The login screen is started before the event is posted; screens that
                        // finish on code 3 close after it.
                        LoginActivity.startLoggedOut(this);
                        EventBus.getDefault().post(new Event<>(3));
                    });
                }
                logoutDialog.show();
                break;
            case R.id.tv_xie_yi:
                // Opens the policy page in GeneralWebActivity with a fixed title and URL.
                InWebBean inWebBean = new InWebBean();
                inWebBean.setTitle("用户信息保护及隐私政策");
                inWebBean.setUrl("http://docs.example/yinsizhengce3.html");
                GeneralWebActivity.start(this, inWebBean);
                break;
            default:
                break;
        }
    }
}
