/*
 * Calls the crash handler's private report step on an exception with a cause, then checks the one
 * report the test server receives. The report must carry the app name, both messages of the cause
 * chain and a device description containing the quoted MODEL key.
 */
package com.jaltelio.teacher.util;

import com.google.gson.JsonObject;
import com.jaltelio.teacher.AppTestBase;

import org.junit.Test;

import java.lang.reflect.Method;

import c.e.a.util.CrashHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTestBase {

    @Test
    public void aCrashIsReportedWithDeviceAndStackTrace() throws Exception {
        // The handler APP installs; its report step, without the process kill that follows it.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(CrashHandler.getInstance(), new IllegalStateException("boom", new RuntimeException("cause")));
        // The report is sent asynchronously, so the test polls until exactly one has arrived.
        waitFor(() -> server.list("crash_reports").size() == 1);
        JsonObject report = server.list("crash_reports").get(0).getAsJsonObject();
        assertEquals("jsdapp", report.get("app").getAsString());
        assertTrue(report.get("error_info").getAsString().contains("IllegalStateException: boom"));
        assertTrue(report.get("error_info").getAsString().contains("RuntimeException: cause"));
        assertTrue(report.get("device_info").getAsString().contains("\"MODEL\""));
    }
}
