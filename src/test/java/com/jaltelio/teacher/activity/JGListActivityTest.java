/*
 * Checks the institution list. The teacher's institutions load from the test server into rows. The
 * empty view shows one message when the server has no institution for the teacher and another when
 * the server cannot be reached.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JGListActivityTest extends AppTestBase {

    private JGListActivity open() {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JGListActivity.start(from);
        return Robolectric.buildActivity(JGListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeachersInstitutions() {
        JGListActivity activity = open();
        // Two institutions are expected; the second row is read.
        waitFor(() -> activity.mRv.getChildCount() == 2);
        View row = activity.mRv.getChildAt(1);
        assertEquals("星河艺术培训学校", text(row, R.id.tv_jg_name));
        assertEquals("0571-86550212", text(row, R.id.tv_jg_tel));
        assertEquals("浙江省杭州市拱墅区湖墅南路 56 号", text(row, R.id.tv_jg_address));
    }

    @Test
    public void noInstitutionOrNoNetworkShowsTheEmptyView() {
        // Moving every class and the teacher to operate_id 99 leaves the list empty, as the
        // message then expected shows.
        server.list("classes").forEach(c -> c.getAsJsonObject().addProperty("operate_id", 99));
        server.state().getAsJsonObject("teacher").addProperty("operate_id", 99);
        JGListActivity activity = open();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂无机构信息", activity.emptyView.messageView.getText().toString());

        // Stopping the server makes the reopened screen's request fail, which swaps the empty
        // message for the network error text.
        TeacherServer.stop();
        // Reuses the first screen's intent, so only the server's absence differs.
        JGListActivity offline = Robolectric.buildActivity(JGListActivity.class, activity.getIntent()).setup().get();
        waitFor(() -> offline.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("哎呀，网络出错了！\n请检查网络状态后刷新重试", offline.emptyView.messageView.getText().toString());
    }
}
