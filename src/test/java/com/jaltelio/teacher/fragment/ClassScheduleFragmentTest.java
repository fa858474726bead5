/*
 * Exercises the schedule tab, the first of MainActivity's fragments. The tests cover today's date
 * header and course cards, opening a course, and the period picker that reloads with report states
 * and counts. They also cover reloading by pull and by a posted event, and the empty and failed
 * states. The fragment's courses list holds both date headers and course cards. row scrolls the
 * RecyclerView to the matching entry so its bound view can be read.
 */
package com.jaltelio.teacher.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CourseDetailActivity;
import com.jaltelio.teacher.activity.MainActivity;
import com.jaltelio.teacher.bean.ChatReportBean;
import com.jaltelio.teacher.bean.CourseBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.event.Event;
import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassScheduleFragmentTest extends AppTestBase {
    /**
     * Kept so a test can read the intents the main screen started.
     */
    private MainActivity activity;

    private ClassScheduleFragment open() {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The schedule is entry 0 of the activity's fragments list.
        return (ClassScheduleFragment) activity.fragments.get(0);
    }

    /** The row of the card or date header with this text, scrolled into view. */
    private static View row(ClassScheduleFragment fragment, String text) {
        for (int i = 0; i < fragment.courses.size(); i++) {
            CourseBean course = fragment.courses.get(i);
            // Headers and cards share one list. A header matches on getTime and a card on
            // getCoursename, and the first match wins.
            if (text.equals(course.getCoursename()) || text.equals(course.getTime())) {
                // Only bound rows have view holders, so the row is scrolled to first.
                fragment.mRv.scrollToPosition(i);
                // An always-true condition only gives the RecyclerView one pass to lay out the
                // scrolled row.
                waitFor(() -> true);
                return fragment.mRv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A missing row fails the test with its text, not with a null view.
        throw new AssertionError("no row " + text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleTabShowsTodaysCoursesAndOpensOne() {
        ClassScheduleFragment fragment = open();
        waitFor(() -> !fragment.courses.isEmpty());
        LocalDate today = LocalDate.now();
        // The header is the ISO date, a space, the weekday word and its character. getValue runs 1
        // for Monday to 7 for Sunday, so a Wednesday reads index 2 of the seven characters.
        String header = today + " 星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1);
        assertEquals(header, text(row(fragment, header), R.id.tv_date));
        View card = row(fragment, "春天的花园");
        assertEquals("09:00", text(card, R.id.tv_start_time));
        assertEquals("10:30", text(card, R.id.tv_end_time));
        assertEquals("创意绘画启蒙班", text(card, R.id.tv_class_name));
        assertEquals("晨光少儿美术中心", text(card, R.id.tv_jg_name));

        // Tapping a card starts the course detail screen with the course's id as the int extra id.
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // 103 is the id of the course that the pull test renames, so it is today's card.
        assertEquals(103, intent.getIntExtra("id", 0));
    }

    @Test
    public void pickingAPeriodReloadsWithStatesAndCounts() {
        ClassScheduleFragment fragment = open();
        waitFor(() -> !fragment.courses.isEmpty());
        fragment.mTvDateTitle.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's options bind asynchronously. Three children means every option is present
        // before the third is tapped.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rv)).getChildCount() == 3);
        ((RecyclerView) picker.findViewById(R.id.rv)).getChildAt(2).performClick();
        // The title changes at the tap, before the reload answers.
        assertEquals("90天", fragment.mTvDateTitle.getText().toString());
        // The reload is awaited through a course name that is looked for only after picking the
        // longer period.
        waitFor(() -> fragment.courses.stream().anyMatch(c -> "几何体结构".equals(c.getCoursename())));

        View report = row(fragment, "湿画法练习");
        // A course waiting for reports shows the report state and done over total, here 0 of 3,
        // with the overdue row hidden.
        assertEquals("报告", text(report, R.id.tv_class_state));
        assertEquals("(0/3)", text(report, R.id.tv_class_number));
        assertEquals(View.GONE, report.findViewById(R.id.ll_overdue_state).getVisibility());
        View overdue = row(fragment, "线条的节奏");
        // An overdue course keeps the overdue row visible with its three-day message.
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.ll_overdue_state).getVisibility());
        assertEquals("课后3天内未完成报告，已逾期", text(overdue, R.id.tv_overdue_state));
        View done = row(fragment, "画出表情");
        assertEquals("完成", text(done, R.id.tv_class_state));
        // A completed course shows the complete icon and hides the count.
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_class_complete).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_class_number).getVisibility());
        View later = row(fragment, "海底世界");
        // This course shows the student state, with a count of 4 of 4.
        assertEquals("学员", text(later, R.id.tv_class_state));
        assertEquals("(4/4)", text(later, R.id.tv_class_number));
        // The period's answer must not bring this course into the list.
        assertTrue(fragment.courses.stream().noneMatch(c -> "偏旁部首".equals(c.getCoursename())));
    }

    @Test
    public void pullAndASavedReportReload() {
        ClassScheduleFragment fragment = open();
        waitFor(() -> !fragment.courses.isEmpty());
        // The server record is changed in place, so the next fetch returns the new name with
        // nothing reseeded.
        JsonObject course = server.find("courses", "id", 103);
        course.addProperty("coursename", "夏天的池塘");
        fragment.onRefresh();
        waitFor(() -> fragment.courses.stream().anyMatch(c -> "夏天的池塘".equals(c.getCoursename())));
        // After the reload lands, the pull spinner must have stopped.
        assertTrue(!fragment.mRefresh.isRefreshing());

        course.addProperty("coursename", "秋天的树叶");
        // An Event with code 5 carrying a ChatReportBean must also make the fragment reload.
        EventBus.getDefault().post(new Event<>(5, new ChatReportBean()));
        waitFor(() -> fragment.courses.stream().anyMatch(c -> "秋天的树叶".equals(c.getCoursename())));
    }

    @Test
    public void emptyThenFailedStates() {
        // An empty courses array makes the first load succeed with nothing to show, so the empty
        // view shows its rest message.
        server.state().add("courses", new JsonArray());
        ClassScheduleFragment fragment = open();
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("咦，没有课程安排，可以休息一下啦～", fragment.emptyView.messageView.getText().toString());

        // With the server stopped, the same empty view switches to the failure message.
        TeacherServer.stop();
        fragment.onRefresh();
        waitFor(() -> "加载失败".equals(fragment.emptyView.messageView.getText().toString()));
    }
}
