package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.InWebBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpActivityTest extends AppTestBase {

    @Test
    public void policyPageThenLogout() {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SetUpActivity.start(from);
        SetUpActivity activity = Robolectric.buildActivity(SetUpActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.tv_xie_yi).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://docs.example/yinsizhengce3.html", ((InWebBean) web.getSerializableExtra("in_web_bean")).getUrl());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_login_out).performClick();
        assertTrue(activity.logoutDialog.isShowing());
        assertEquals("是否退出登录？", ((TextView) activity.logoutDialog.getContentView().findViewById(R.id.tv_msg)).getText().toString());
        TextView sure = activity.logoutDialog.getContentView().findViewById(R.id.tv_sure);
        assertEquals("退出", sure.getText().toString());
        sure.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
