/*
 * Drives the SMS-code login. Opening the logged-out screen clears the stored uid. Requesting a
 * code reaches the server and starts a countdown that disables the button. A correct code stores
 * the teacher's uid, loads the base URLs and moves to the main screen. Bad input is refused either
 * on the device by a toast before any request, or by the server's answer.
 */
package com.jaltelio.teacher.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;

import org.junit.Test;
import org.robolectric.Robolectric;

import c.e.a.util.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {
    private static final String PHONE = "13800138000";

    /**
     * Opens the screen the way a logout does, from the application context.
     */
    private LoginActivity open() {
        LoginActivity.startLoggedOut(APP.getInstance());
        Intent intent = shadowOf(APP.getInstance()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginWithSmsCodeStoresTheUidAndOpensMain() {
        SpUtils.put("uid", "old");
        LoginActivity activity = open();
        // The logged-out start has already cleared the "old" uid.
        assertEquals("", SpUtils.getString("uid"));
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_get_code).performClick();
        // The server records the code it sends for each phone number, and the test types that code
        // in later.
        waitFor(() -> server.captchas.containsKey(PHONE));
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        // While the countdown runs, the button reads "N秒后重新获取" and stays disabled.
        waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());

        type(activity, R.id.et_code, server.captchas.get(PHONE));
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("T20210001", SpUtils.getString("uid"));
        // After login, the base URLs point at the test server.
        assertEquals(server.url("/teacher/meminfo"), APP.getInstance().getBaseUrl().meminfo.url);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badPhoneOrCodeIsRefused() {
        LoginActivity activity = open();
        // A seven-digit number fails the phone check on the device, so no code is requested.
        type(activity, R.id.et_phone, "1380013");
        activity.findViewById(R.id.tv_get_code).performClick();
        assertEquals(activity.getString(R.string.input_phone_hint), latestToast());
        assertTrue(server.captchas.isEmpty());

        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", latestToast());
        type(activity, R.id.et_code, "000000");
        // A wrong code is refused only once the server answers, so the test waits for the toast;
        // no uid is stored.
        activity.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertEquals("", SpUtils.getString("uid"));
    }
}
