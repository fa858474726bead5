/*
 * Hosts the older preparation fragments, PrepareFragmentNew and PrepareFragment, in a plain
 * FragmentActivity instead of MainActivity, and follows each into its package screens. show signs
 * in, builds the host and commits the fragment with commitNow, so its views exist as soon as show
 * returns. next checks that the started intent targets the expected activity, then builds that
 * activity from the same intent so it receives the extras the fragment set. row is static and
 * package-visible because Prepare20211129FragmentTest uses it too.
 */
package com.jaltelio.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.PrepareClassCourseDetailActivity;
import com.jaltelio.teacher.activity.PrepareClassGroupDetailActivity;
import com.jaltelio.teacher.activity.PrepareGroupDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older generations of the preparation tab, each with its own package screen. */
public class PrepareFragmentGenerationsTest extends AppTestBase {
    /**
     * Set by show; next reads started intents from this activity.
     */
    private FragmentActivity host;

    private void show(Fragment fragment) {
        signIn();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The row at a position once it is laid out with the given view. */
    static View row(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Returns null unless a holder exists and its layout contains the given view. This lets
        // callers keep polling until the row is bound with the expected layout.
        return holder == null || holder.itemView.findViewById(id) == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The returned activity is fully set up, so its own loads start right away and callers
        // wait on its views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void groupsOpenTheirPlanPackagesAndCourses() {
        PrepareFragmentNew fragment = PrepareFragmentNew.newInstance();
        show(fragment);
        waitFor(() -> row(fragment.mRv, 0, R.id.tv_all) != null);
        View card = row(fragment.mRv, 0, R.id.tv_all);
        assertEquals("全部：2", text(card, R.id.tv_all));
        assertEquals("已认证：1", text(card, R.id.tv_ren_zheng));
        assertEquals("继续学习：第2课  线条的魔法  创意绘画 L1", text(card, R.id.tv_hint));
        card.performClick();
        PrepareGroupDetailActivity group = next(host, PrepareGroupDetailActivity.class);
        // The group screen lists four courses for its first package. Selecting the second chip
        // switches the list to three courses; selecting the first chip switches it back to four.
        waitFor(() -> group.mCourseListLayout.getChildCount() == 4);
        assertEquals("培训时间：2021-12-18 09:00-11:00", group.mTvPlanTime.getText().toString());
        assertEquals(View.VISIBLE, group.mLlPlan.getVisibility());
        ViewGroup chips = group.mFlowPackageListLayout;
        assertEquals("创意绘画 L2", ((TextView) chips.getChildAt(1)).getText().toString());

        chips.getChildAt(1).performClick();
        waitFor(() -> group.mCourseListLayout.getChildCount() == 3);
        group.mCourseListLayout.getChildAt(1).performClick();
        // A course in the second package starts no screen when clicked.
        assertNull(shadowOf(group).getNextStartedActivity());
        chips.getChildAt(0).performClick();
        waitFor(() -> group.mCourseListLayout.getChildCount() == 4);
        // The third course of the first package opens the lesson screen with lesson id 112.
        group.mCourseListLayout.getChildAt(2).performClick();
        Intent lesson = shadowOf(group).getNextStartedActivity();
        assertEquals(PrepareClassCourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(112, lesson.getIntExtra("id2", 0));
    }

    @Test
    public void packagesListTheirCoursesAndALessonDoneIsMarkedInPlace() {
        PrepareFragment fragment = PrepareFragment.newInstance();
        show(fragment);
        waitFor(() -> row(fragment.mRv, 0, R.id.tv_pro) != null);
        View row = row(fragment.mRv, 0, R.id.tv_pro);
        assertEquals("创意美术师资培训", text(row, R.id.tv_group_name));
        assertEquals("1/3", text(row, R.id.tv_pro));
        row.performClick();
        PrepareClassGroupDetailActivity courses = next(host, PrepareClassGroupDetailActivity.class);
        waitFor(() -> courses.mRv.getChildCount() == 3);
        View second = courses.mRv.getChildAt(1);
        assertEquals("第2课 线条的魔法", text(second, R.id.tv_name));
        // Text colour 0xFF666666 marks the lesson as not done. After a RESULT_OK carrying id 112,
        // the row's colour changes to 0xFF161616.
        assertEquals(0xFF666666, ((TextView) second.findViewById(R.id.tv_name)).getCurrentTextColor());

        second.performClick();
        Intent lesson = shadowOf(courses).getNextStartedActivity();
        assertEquals(112, lesson.getIntExtra("id2", 0));
        // receiveResult delivers the lesson screen's result to the course list, which must mark
        // lesson 112 as done.
        shadowOf(courses).receiveResult(lesson, Activity.RESULT_OK, new Intent().putExtra("id", 112));
        // The row is looked up again on each poll because the update may rebind the holder.
        waitFor(() -> ((TextView) row(courses.mRv, 1, R.id.tv_name).findViewById(R.id.tv_name)).getCurrentTextColor() == 0xFF161616);
        ImageView state = row(courses.mRv, 1, R.id.tv_name).findViewById(R.id.iv_state);
        assertEquals(R.drawable.icon_prepare_class_complete, shadowOf(state.getDrawable()).getCreatedFromResId());
    }
}
