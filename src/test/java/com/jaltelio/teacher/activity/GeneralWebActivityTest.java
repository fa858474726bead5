/*
 * Checks the web page screen. It loads the URL from its InWebBean with an s query parameter added,
 * and the hardware back key walks the WebView history. The title-bar back closes it, and a bean
 * without a URL closes it at once.
 */
package com.jaltelio.teacher.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.InWebBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeneralWebActivityTest extends AppTestBase {

    @Test
    public void loadsThePageAndBackWalksItsHistory() {
        InWebBean bean = new InWebBean();
        bean.setTitle("用户信息保护及隐私政策");
        bean.setUrl("http://docs.example/yinsizhengce3.html");
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GeneralWebActivity.start(from, bean);
        Intent intent = shadowOf(from).getNextStartedActivity();
        GeneralWebActivity activity = Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.mWeb);
        // The URL gets "?s=" plus digits appended, so only its shape is checked.
        assertTrue(web.getLastLoadedUrl().matches("http://docs\\.example/yinsizhengce3\\.html\\?s=\\d+"));

        // Two pushed entries give the shadow WebView a page to go back to.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("http://docs.example/next.html");
        // Keys other than back leave the history alone.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(0, web.getGoBackInvocations());
        // Back with history calls goBack once and keeps the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The title-bar back finishes the screen even with history left.
        activity.findViewById(R.id.base_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlItCloses() {
        Intent intent = new Intent(APP.getInstance(), GeneralWebActivity.class).putExtra("in_web_bean", new InWebBean());
        assertTrue(Robolectric.buildActivity(GeneralWebActivity.class, intent).setup().get().isFinishing());
    }
}
