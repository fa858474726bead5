/*
 * Drives the course detail screen against the test server. It covers the course, class, progress,
 * student roll with its summary and institution shown for a lesson, and roll call through a picker
 * dialog that is saved back to the server. It also covers the report button opening a student's
 * reports and the toasts that refuse actions. Each test signs in, opens the screen through its
 * launch method and waits until the student cells arrive.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends AppTestBase {

    /**
     * Waiting on mFLStudent ensures the course answer has been applied before any assertion reads
     * the screen.
     */
    private CourseDetailActivity open(int id) {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseDetailActivity.launch(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.mFLStudent.getChildCount() > 0);
        return activity;
    }

    /**
     * Searches the whole window, so title-bar views are found too.
     */
    private static String text(CourseDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCourseItsStudentsAndInstitution() {
        CourseDetailActivity activity = open(201);
        assertEquals("课程详情", text(activity, R.id.base_title));
        assertEquals("湿画法练习", text(activity, R.id.tv_course_name));
        assertEquals("水彩进阶班", text(activity, R.id.tv_class_name));
        assertEquals("已结课", text(activity, R.id.tv_course_state));
        assertEquals("1/2", text(activity, R.id.tv_pro));
        assertEquals(1, activity.mPro.getProgress());
        assertEquals("(3人)", text(activity, R.id.tv_student_num));
        // The summary counts the three students by state: all signed in, none on leave and none
        // absent.
        assertEquals("签到3 | 请假0 | 缺勤0", text(activity, R.id.tv_state_preview));
        assertEquals("李欣怡", text(activity.mFLStudent.getChildAt(0), R.id.tv_name));
        assertEquals("签到", text(activity.mFLStudent.getChildAt(0), R.id.tv_state));
        assertEquals("签到", text(activity.mFLStudent.getChildAt(2), R.id.tv_state));
        assertEquals("晨光少儿美术中心", text(activity, R.id.tv_jg_name));
        assertEquals("0571-88231001", text(activity, R.id.tv_jg_tel));
        assertEquals("浙江省杭州市西湖区文三路 138 号 3 楼", text(activity, R.id.tv_jg_address));
    }

    @Test
    public void rollCallSavesTheStateAndTheSummary() {
        CourseDetailActivity activity = open(201);
        View cell = activity.mFLStudent.getChildAt(2);
        // Tapping a state opens a picker dialog; its three choices must load into the dialog's
        // RecyclerView before one can be clicked.
        cell.findViewById(R.id.tv_state).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rv)).getChildCount() == 3);
        ((RecyclerView) picker.findViewById(R.id.rv)).getChildAt(2).performClick();
        waitFor(() -> "缺勤".equals(text(cell, R.id.tv_state)));
        assertEquals("签到2 | 请假0 | 缺勤1", text(activity, R.id.tv_state_preview));
        assertEquals(3, server.find("roll_calls", "sc_id", 1011).get("status").getAsInt());
    }

    @Test
    public void reportOpensTheStudentsReports() {
        CourseDetailActivity activity = open(201);
        // The report intent carries the class name, the course id and a second id, id2, that
        // belongs to the first student cell.
        activity.mFLStudent.getChildAt(0).findViewById(R.id.tv_report).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseReportListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("水彩进阶班", intent.getStringExtra("name"));
        assertEquals(201, intent.getIntExtra("id", 0));
        assertEquals(1009, intent.getIntExtra("id2", 0));
    }

    @Test
    public void refusals() {
        // Course 602 refuses roll call with a no-permission toast.
        CourseDetailActivity other = open(602);
        other.mFLStudent.getChildAt(0).findViewById(R.id.tv_state).performClick();
        assertEquals("您无权操作", latestToast());

        // For course 302, roll call is refused as too early because it opens two hours before
        // class. The report of a student who did not attend is refused, and the next cell's report
        // is refused because the course has not ended; no screen is started.
        CourseDetailActivity tomorrow = open(302);
        View onLeave = tomorrow.mFLStudent.getChildAt(0);
        onLeave.findViewById(R.id.tv_state).performClick();
        assertEquals("课前2小时开始点名", latestToast());
        onLeave.findViewById(R.id.tv_report).performClick();
        assertEquals("该学生未到课", latestToast());
        tomorrow.mFLStudent.getChildAt(1).findViewById(R.id.tv_report).performClick();
        assertEquals("未结课不可操作", latestToast());
        assertNull(shadowOf(tomorrow).getNextStartedActivity());
    }
}
