/*
 * Walks the report list screen for one lesson: the title with its head count, the course name, the
 * report progress, the student cells and the report rows. It then opens a report page, the report
 * editor and the course detail screen, and finally a second lesson with no reports. Server state
 * is edited before launch, and a file the server serves is checked directly.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.InWebBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseReportListActivityTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lessonShowsItsStudentsAndReportsWhichOpenThePageTheEditorAndTheCourse() {
        signIn();
        // Changed before the screen loads, so the list it fetches already carries the new status
        // for roll call 1001.
        server.find("roll_calls", "sc_id", 1001).addProperty("status", 4);
        Activity reportRow = Robolectric.buildActivity(Activity.class).setup().get();
        CourseReportListActivity.start(reportRow, "创意绘画启蒙班", 101, 0);
        CourseReportListActivity activity = Robolectric.buildActivity(CourseReportListActivity.class,
                shadowOf(reportRow).getNextStartedActivity()).setup().get();
        // Waits for both the title, which is the class name with a count of four, and the two
        // report rows.
        waitFor(() -> text(activity, R.id.base_title).equals("创意绘画启蒙班(4人)") && activity.mRv.getChildCount() == 2);
        assertEquals("认识色彩", text(activity, R.id.tv_course_name));
        assertEquals("1/3", text(activity, R.id.tv_report_pro) + text(activity, R.id.tv_report_number));
        // Four student cells, matching the head count in the title.
        assertEquals(4, activity.mFlowLayout.getChildCount());

        // The second report row opens the web page for report 1001, whose HTML the server
        // generated with that student's name in it.
        activity.mRv.getChildAt(1).findViewById(R.id.ll_report).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        InWebBean bean = (InWebBean) page.getSerializableExtra("in_web_bean");
        assertEquals("认识色彩学习报告", bean.getTitle());
        assertEquals(server.url("/files/report_1001.html"), bean.getUrl());
        assertTrue(new String(server.files.get("report_1001.html")).contains("王子涵"));

        // The third cell opens no editor, while the fourth opens one for id2 1004 and shows its
        // container; back then removes the editor.
        activity.mFlowLayout.getChildAt(2).performClick();
        assertNull(activity.editFragment);
        activity.mFlowLayout.getChildAt(3).performClick();
        assertEquals(1004, activity.editFragment.getArguments().getInt("id2"));
        assertEquals(View.VISIBLE, activity.mFl.getVisibility());
        activity.onBackPressed();
        assertNull(activity.editFragment);

        // The detail icon passes the lesson id 101 on to the course detail screen.
        activity.findViewById(R.id.iv_in_course_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("id", 0));

        // Lesson 103 reuses the same host; it shows 0/4, and its fourth cell opens the editor for
        // id2 1027.
        CourseReportListActivity.start(reportRow, "创意绘画启蒙班", 103, 0);
        CourseReportListActivity today = Robolectric.buildActivity(CourseReportListActivity.class,
                shadowOf(reportRow).getNextStartedActivity()).setup().get();
        waitFor(() -> text(today, R.id.base_title).equals("创意绘画启蒙班(4人)") && today.mFlowLayout.getChildCount() == 4);
        assertEquals("0/4", text(today, R.id.tv_report_pro) + text(today, R.id.tv_report_number));
        assertEquals("张一鸣", ((TextView) today.mFlowLayout.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        today.mFlowLayout.getChildAt(3).performClick();
        assertEquals(1027, today.editFragment.getArguments().getInt("id2"));
        today.onBackPressed();
    }
}
