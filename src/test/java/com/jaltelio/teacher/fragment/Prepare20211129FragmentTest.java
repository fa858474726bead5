/*
 * Tests the second bottom-navigation tab, Prepare20211129Fragment at index 1, which lists course
 * packages as cards in a RecyclerView. openTab signs in, builds MainActivity, clicks the tab and
 * keeps the activity so started intents can be read from it. card reuses the row helper from
 * PrepareFragmentGenerationsTest, keyed on the title view, so it returns null until that position
 * is bound. The tests cover a card's content and its three click targets, then the empty and
 * failed messages of the fragment's empty view.
 */
package com.jaltelio.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CertificationRecordsActivity;
import com.jaltelio.teacher.activity.MainActivity;
import com.jaltelio.teacher.activity.PrepareClassCourseDetailActivity;
import com.jaltelio.teacher.activity.PrepareGroupDetail20211129Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Prepare20211129FragmentTest extends AppTestBase {
    /**
     * Set by openTab; every click assertion reads the next started intent from this activity.
     */
    private MainActivity activity;

    private Prepare20211129Fragment openTab() {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_bottom_navigation)).getChildAt(1).performClick();
        return (Prepare20211129Fragment) activity.fragments.get(1);
    }

    /** The card at a position once it is laid out. */
    private static View card(RecyclerView rv, int position) {
        return PrepareFragmentGenerationsTest.row(rv, position, R.id.tv_title);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowPackagesAndOpenDetailLessonAndCertification() {
        Prepare20211129Fragment fragment = openTab();
        // The list fills asynchronously, so the card at position 0 is awaited before any of its
        // text is read.
        waitFor(() -> card(fragment.mRv, 0) != null);
        RecyclerView rv = fragment.mRv;
        View first = card(rv, 0);
        assertEquals("创意绘画 L1", text(first, R.id.tv_title));
        // Progress and maximum live in separate views; joined, they read 1/3 for the first
        // package.
        assertEquals("1/3", text(first, R.id.tv_prepare_pro) + text(first, R.id.tv_prepare_max));
        assertEquals("4-6岁", text(first, R.id.tv_age));
        assertEquals("继续学习：第2课  线条的魔法  创意绘画 L1", text(first, R.id.tv_hint));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_completion).getVisibility());

        // The card body and its hint strip start different screens. The body passes the package id
        // 11 as id, and the hint passes the lesson id 112 as id2.
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrepareGroupDetail20211129Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("id", 0));
        first.findViewById(R.id.fl_hint_layout).performClick();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrepareClassCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(112, lesson.getIntExtra("id2", 0));
        fragment.getView().findViewById(R.id.iv_ren_zheng).performClick();
        assertEquals(CertificationRecordsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Position 2 may lie off screen with no holder yet, so the list scrolls to it and the test
        // waits for it to bind.
        rv.scrollToPosition(2);
        waitFor(() -> card(rv, 2) != null);
        View last = card(rv, 2);
        assertEquals("水彩入门", text(last, R.id.tv_title));
        // A completed package shows the completion badge and hides the continue-learning hint.
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_completion).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.fl_hint_layout).getVisibility());
    }

    @Test
    public void emptyAndFailedLoadsShowTheEmptyView() {
        // Removes the first three packages; the test expects the list to be empty afterwards, so
        // the empty message appears.
        server.list("prepare_packages").remove(0);
        server.list("prepare_packages").remove(0);
        server.list("prepare_packages").remove(0);
        Prepare20211129Fragment fragment = openTab();
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂无课程包", fragment.emptyView.messageView.getText().toString());

        // Stopping the server makes the refresh fail. The empty view then switches to the failure
        // message, and the data list stays empty.
        TeacherServer.stop();
        fragment.onRefresh();
        waitFor(() -> "加载失败".equals(fragment.emptyView.messageView.getText().toString()));
        assertTrue(fragment.dataList.isEmpty());
    }
}
