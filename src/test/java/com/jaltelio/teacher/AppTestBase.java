package com.jaltelio.teacher;

import android.os.Looper;

import com.jaltelio.teacher.base.APP;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.http.RetrofitClient;
import app.teacher.config.ApiService;
import c.e.a.util.SpUtils;
import server.TeacherServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, reset to its data file per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TeacherServer server;

    @Before
    public void startServer() throws Exception {
        server = TeacherServer.get();
        server.reset();
    }

    /** Runs what the test left queued: ButterKnife re-enables clicks, for every later test, from there. */
    @After
    public void runQueuedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the teacher in as login does: the uid, then the base URLs from the server. */
    protected void signIn() {
        SpUtils.put("uid", server.state().getAsJsonObject("teacher").get("uid_code").getAsString());
        APP.getInstance().setBaseUrl(RetrofitClient.getInstance().createService(ApiService.class)
                .getBaseUrl("teacher", "v10").blockingFirst().getData());
    }

    /** Runs the main looper until the condition holds, for answers that come from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
