/*
 * Checks the launch screen in three cases. Setup alone shows a signature-mismatch toast and
 * finishes the screen. A base-URL fetch that succeeds stores its JSON and opens the main screen. A
 * fetch that fails toasts when nothing is stored under url_json, and otherwise proceeds with the
 * stored set. loadBaseUrl is called directly after setup, so the fetch runs even though setup has
 * already asked the screen to finish.
 */
package com.jaltelio.teacher.activity;

import com.google.gson.Gson;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseUrlBean;
import com.jaltelio.teacher.bean.UrlBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import c.e.a.util.SpUtils;
import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void signatureCheckClosesTheApp() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The toast and finishing come from setup itself, before any base-URL fetch is made.
        assertEquals("签名不一致，请前往官方渠道下载正版APP", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseUrlsAreStoredAndOpenTheMainScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.loadBaseUrl();
        // The fetch answers asynchronously, so the test polls. peek leaves the intent queued for
        // the get on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // server.url builds the address on the test server, so this shows the fetched datainfo
        // entry became the app's base URL.
        assertEquals(server.url("/teacher/datainfo"), APP.getInstance().getBaseUrl().datainfo.url);
        assertTrue(SpUtils.getString("url_json").contains("/teacher/courselist"));
    }

    @Test
    public void networkErrorFallsBackToTheStoredUrlsOrToasts() {
        // With the server stopped and nothing stored yet, the fetch fails and has nothing to fall
        // back to, so no screen is started.
        TeacherServer.stop();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.loadBaseUrl();
        waitFor(() -> "请检查网络连接".equals(latestToast()));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        BaseUrlBean stored = new BaseUrlBean();
        stored.datainfo = new UrlBean();
        stored.datainfo.url = "http://127.0.0.1:1/stored";
        // Only datainfo is filled. The second load reads this JSON back through SpUtils and still
        // starts a screen with it.
        SpUtils.put("url_json", new Gson().toJson(stored));
        activity.loadBaseUrl();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:1/stored", APP.getInstance().getBaseUrl().datainfo.url);
    }
}
