/*
 * Robolectric tests of the course package screen, built from the intent that
 * PrepareGroupDetail20211129Activity.start records on a host. They check the course list with its
 * age and progress texts, the first-run guide overlay, opening a lesson, the reload after a lesson
 * comes back done, the operation link, a package whose courses do not open, and that the guide
 * draws a mask.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.InWebBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.widget.GuideOverlayView;
import c.e.a.util.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrepareGroupDetail20211129ActivityTest extends AppTestBase {

    private PrepareGroupDetail20211129Activity open(String name, int packageId) {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrepareGroupDetail20211129Activity.start(host, name, packageId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PrepareGroupDetail20211129Activity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Looks only at the decor view's direct children and returns null when no overlay is attached.
     * The tests use that null to show the guide was removed or never added.
     */
    private static GuideOverlayView guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideOverlayView) return (GuideOverlayView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void packageShowsItsCoursesOpensALessonAndReloadsWhenItComesBackDone() {
        PrepareGroupDetail20211129Activity activity = open("创意绘画 L1", 11);
        // Package 11 fills the course list with four children.
        waitFor(() -> activity.mCourseListLayout.getChildCount() == 4);
        assertEquals("创意绘画 L1", text(activity.getWindow().getDecorView(), R.id.base_title));
        assertEquals("适用年龄：4-6岁", activity.mTvAge.getText().toString());
        // Progress is split over two views: mTvPro holds 1 and mTvMax holds /3, which join to 1/3.
        assertEquals("1/3", activity.mTvPro.getText().toString() + activity.mTvMax.getText());
        // Child 0 is the next course to take and shows the continue marker.
        View next = activity.mCourseListLayout.getChildAt(0);
        assertEquals("线条的魔法", text(next, R.id.tv_name));
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_continue).getVisibility());

        GuideOverlayView guide = guide(activity);
        // Child 2 of the overlay dismisses it and stores prepare_guide as true, so the guide does
        // not come back.
        guide.getChildAt(2).performClick();
        assertNull(guide(activity));
        assertTrue(SpUtils.getBoolean("prepare_guide"));

        // Child 2 of the course list opens lesson 112, passing the package as id and the lesson as
        // id2.
        activity.mCourseListLayout.getChildAt(2).performClick();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrepareClassCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(11, lesson.getIntExtra("id", 0));
        assertEquals(112, lesson.getIntExtra("id2", 0));

        // Lesson 112 is first marked done on the server, then RESULT_OK with id 112 is delivered.
        // The screen reloads, so progress reads 2 and child 0 moves on to the following course.
        server.list("prepare_done").add(new JsonPrimitive(112));
        shadowOf(activity).receiveResult(lesson, Activity.RESULT_OK, new Intent().putExtra("id", 112));
        waitFor(() -> "2".equals(activity.mTvPro.getText().toString()));
        assertEquals("春天的花园", text(activity.mCourseListLayout.getChildAt(0), R.id.tv_name));

        // The operation view opens an in-app web page whose URL travels inside an InWebBean extra.
        activity.getOperationTextView().performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://apptest.example/family/coursedetailsk.html?id=1", ((InWebBean) web.getSerializableExtra("in_web_bean")).getUrl());
    }

    @Test
    public void anUnauthorisedPackagesCoursesDoNotOpen() {
        // The guide preference is set beforehand, so no overlay is added.
        SpUtils.put("prepare_guide", true);
        PrepareGroupDetail20211129Activity activity = open("创意绘画 L2", 12);
        waitFor(() -> activity.mCourseListLayout.getChildCount() == 3);
        // For package 12, child 0 is GONE, and clicking a course starts no activity.
        assertEquals(View.GONE, activity.mCourseListLayout.getChildAt(0).getVisibility());
        assertNull(guide(activity));
        activity.mCourseListLayout.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theGuideDimsTheScreen() {
        PrepareGroupDetail20211129Activity activity = open("创意绘画 L1", 11);
        waitFor(() -> activity.mCourseListLayout.getChildCount() == 4);
        GuideOverlayView guide = guide(activity);
        // Draws the overlay into an off-screen ARGB_8888 bitmap of the same size so its pixels can
        // be read.
        Bitmap shot = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(shot));
        // Robolectric's canvas draws a rectangle's outline, so the mask shows on the left edge.
        assertNotEquals(0, Color.alpha(shot.getPixel(0, guide.getHeight() / 2)));
    }
}
