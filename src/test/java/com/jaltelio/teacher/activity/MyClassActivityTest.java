/*
 * Robolectric tests of the class list screen against the test server. open() signs in, lets
 * MyClassActivity.start record its launch intent on a bare host activity, and builds the screen
 * from that intent. page() takes a MyClassFragment from the pager's adapter, and card() scrolls a
 * fragment's list until the wanted row exists. find() searches a view tree for a label. The tests
 * cover the four type tabs, paging and refresh, the empty state, and the path from a class to its
 * preview and from a course to its detail.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.fragment.MyClassFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.teacher.adapter.FragmentPageAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyClassActivityTest extends AppTestBase {

    private MyClassActivity open() {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the host's shadow, and the next line builds the real
        // screen from exactly that intent.
        MyClassActivity.start(host);
        return Robolectric.buildActivity(MyClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static MyClassFragment page(MyClassActivity activity, int index) {
        // The fragment is read from the adapter by index and cast to FragmentPageAdapter, so this
        // works only while the pager uses that adapter type.
        return (MyClassFragment) ((FragmentPageAdapter) activity.mVp.getAdapter()).getItem(index);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals the given string. It returns null when nothing matches, so a caller
     * that clicks the result fails on a missing label.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View card(MyClassFragment fragment, int position) {
        // A RecyclerView only has holders for rows it has laid out, so scrolling comes first;
        // otherwise a far position would give null.
        fragment.mRv.scrollToPosition(position);
        waitFor(() -> fragment.mRv.findViewHolderForAdapterPosition(position) != null);
        return fragment.mRv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsOverTheClassTypes() {
        MyClassActivity activity = open();
        assertEquals("我的班级", text(activity.getWindow().getDecorView(), R.id.base_title));
        // Expected type for each tab index: tab 0 has type 0, tab 1 has 3, tab 2 has 2 and tab 3
        // has 4, so the tab order is not the type order.
        int[] types = {0, 3, 2, 4};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], page(activity, i).type);
        }
        // The tab is found by its label inside the indicator, not by its index, and clicking 已结课
        // must select pager item 3.
        find(activity.mMagic, "已结课").performClick();
        assertEquals(3, activity.mVp.getCurrentItem());
        MyClassFragment ended = page(activity, 3);
        waitFor(() -> ended.classes.size() == 1);
        assertEquals("卡通漫画班", text(card(ended, 0), R.id.tv_class_name));
        assertEquals("已结课", text(card(ended, 0), R.id.tv_class_state));
    }

    @Test
    public void classesArePagedAndRefreshed() {
        MyClassFragment all = page(open(), 0);
        waitFor(() -> all.classes.size() == 5);
        View card = card(all, 1);
        assertEquals("水彩进阶班", text(card, R.id.tv_class_name));
        assertEquals("开课中", text(card, R.id.tv_class_state));
        // The state label's colour is compared as an exact ARGB int.
        assertEquals(0xFFF79B4C, ((TextView) card.findViewById(R.id.tv_class_state)).getCurrentTextColor());
        assertEquals("3人", text(card, R.id.tv_student_number));
        assertEquals("1/2", text(card, R.id.tv_pro));
        assertEquals("晨光少儿美术中心", text(card, R.id.tv_jg_name));

        // The first call returning true starts loading the next page, which brings the list from 5
        // to 6. The second call returning false shows that no further load starts after that page.
        assertTrue(all.mRefresh.autoLoadMore());
        waitFor(() -> all.classes.size() == 6);
        assertEquals("书法练习班", text(card(all, 5), R.id.tv_class_name));
        assertFalse(all.mRefresh.autoLoadMore());

        // The class with sp_id 21 is renamed on the server before refreshing. The wait then
        // requires the list to be back to a first page of 5 whose first entry carries the new
        // name.
        server.find("classes", "sp_id", 21).addProperty("name", "创意绘画提高班");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(all.mRefresh.autoRefresh());
        waitFor(() -> all.classes.size() == 5 && all.classes.get(0).getSp_name().equals("创意绘画提高班"));
    }

    @Test
    public void noClassesShowsTheEmptyState() {
        // The classes list in the server state is replaced with an empty array before the screen
        // opens, so the first load returns nothing.
        server.state().add("classes", new JsonArray());
        MyClassFragment all = page(open(), 0);
        waitFor(() -> all.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("当前暂无班级～", all.emptyView.messageView.getText().toString());
    }

    @Test
    public void aClassOpensItsPreviewAndACourseItsDetail() {
        MyClassActivity activity = open();
        MyClassFragment all = page(activity, 0);
        waitFor(() -> all.classes.size() == 5);
        card(all, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The card at position 1 opens its preview with extra id 22.
        assertEquals(22, intent.getIntExtra("id", 0));
        ClassPreviewActivity preview = Robolectric.buildActivity(ClassPreviewActivity.class, intent).setup().get();
        waitFor(() -> preview.courseList.size() == 2);
        assertEquals("班级详情", text(preview.getWindow().getDecorView(), R.id.base_title));
        assertEquals("水彩进阶班", preview.tvClassName.getText().toString());
        assertEquals("开课中", preview.tvClassState.getText().toString());
        assertEquals("1/2", preview.tvProgress.getText().toString());
        RecyclerView rv = preview.mRv;
        // Course rows are read at position 1, the second of the two courses loaded above.
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View course = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("湿画法练习", text(course, R.id.tv_course_name));
        assertEquals("已上课", text(course, R.id.tv_course_state));
        assertEquals("授课老师：林晓雯", text(course, R.id.tv_course_teacher));

        course.performClick();
        intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The course row passes its course id, 201, as extra id.
        assertEquals(201, intent.getIntExtra("id", 0));
    }
}
