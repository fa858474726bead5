/*
 * Tests the third bottom-navigation tab, ReportFragment at index 2, which lists lesson reports
 * with completion counts, overdue notes and unread hints. openTab signs in, builds MainActivity,
 * clicks the tab and waits until the fragment is visible. The first test adjusts roll-call
 * records, opens a lesson's report list, refreshes, and switches institution through a dialog. The
 * second posts a saved-report event and then stops the server, to reach the empty and failed
 * states.
 */
package com.jaltelio.teacher.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CourseReportListActivity;
import com.jaltelio.teacher.activity.MainActivity;
import com.jaltelio.teacher.bean.ReportBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.event.Event;
import app.widget.EmptyView;
import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportFragmentTest extends AppTestBase {

    private ReportFragment openTab() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_bottom_navigation)).getChildAt(2).performClick();
        ReportFragment fragment = (ReportFragment) activity.fragments.get(2);
        waitFor(fragment::isVisible);
        return fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsLessonsPicksAnInstitutionAndOpensALesson() {
        // Sets status 4 on the roll calls whose sc_id runs from 1012 to 1014. The test then
        // expects 0/3 and an overdue note on the first lesson.
        for (int scId = 1012; scId <= 1014; scId++) server.find("roll_calls", "sc_id", scId).addProperty("status", 4);
        ReportFragment fragment = openTab();
        // The institution dictionaries must also be loaded here, because the picker opened later
        // lists them.
        waitFor(() -> fragment.mRv.getChildCount() > 1 && !fragment.dictionaries.isEmpty());
        View first = fragment.mRv.getChildAt(0);
        assertEquals("认识色彩", text(first, R.id.tv_course_name));
        assertEquals("0/3", text(first, R.id.tv_complete_number));
        assertEquals("课后3天内未完成报告，已逾期", text(first, R.id.tv_overdue_state));
        View second = fragment.mRv.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.view_hint).getVisibility());

        // Opening a lesson passes id 102, and the unread hint on that row must clear without
        // waiting for a reload.
        second.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CourseReportListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getIntExtra("id", 0));
        waitFor(() -> fragment.mRv.getChildAt(1).findViewById(R.id.view_hint).getVisibility() == View.GONE);
        // Building the report list from the same intent, going back and then refreshing checks
        // that the read state survives a server reload.
        CourseReportListActivity lesson = Robolectric.buildActivity(CourseReportListActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) lesson.findViewById(R.id.base_title)).getText().toString().endsWith("(4人)"));
        lesson.onBackPressed();
        ReportBean opened = fragment.reports.get(1);
        fragment.onRefresh();
        // Comparing by identity with the old bean shows that the refresh replaced the list's
        // contents.
        waitFor(() -> fragment.reports.get(1) != opened);
        assertEquals(View.GONE, fragment.mRv.getChildAt(1).findViewById(R.id.view_hint).getVisibility());
        // After the reload, the entry at index 2 must report is_read 1.
        assertEquals(1, fragment.reports.get(2).getIs_read());

        // The operation icon opens the institution picker. Choosing its second entry reloads the
        // list for that institution, whose first lesson shows as complete.
        fragment.getView().findViewById(R.id.iv_operation).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView institutions = picker.findViewById(R.id.rv);
        waitFor(() -> institutions.getChildCount() == 2);
        institutions.getChildAt(1).performClick();
        waitFor(() -> "完成".equals(text(fragment.mRv.getChildAt(0), R.id.tv_complete_number)));
        assertEquals("几何体结构", text(fragment.mRv.getChildAt(0), R.id.tv_course_name));
        assertEquals("星河艺术培训学校", text(fragment.mRv.getChildAt(0), R.id.tv_jg_name));
    }

    @Test
    public void reloadsOnSavedReportAndShowsEmptyAndFailedStates() {
        ReportFragment fragment = openTab();
        waitFor(() -> !fragment.reports.isEmpty());
        // Setting day to 1 on every course and posting event code 5 reloads the list, which the
        // test then expects to be empty.
        server.list("courses").forEach(course -> course.getAsJsonObject().addProperty("day", 1));
        EventBus.getDefault().post(new Event<>(5, null));
        waitFor(() -> fragment.reports.isEmpty() && fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有课程报告呦～", fragment.emptyView.messageView.getText().toString());

        // Stopping the server makes this refresh fail. The empty view reaches STATE_LOAD_FAILED,
        // and the spinner must be off.
        TeacherServer.stop();
        fragment.onRefresh();
        waitFor(() -> fragment.emptyView.state == EmptyView.STATE_LOAD_FAILED);
        assertEquals("加载失败", fragment.emptyView.messageView.getText().toString());
        assertTrue(!fragment.mRefresh.isRefreshing());
    }
}
