/*
 * Builds MainActivity for a signed-in user with Robolectric and checks its bottom bar: four tabs,
 * the schedule fragment added at position 0, the prepare fragment at position 1, and the last tab
 * labelled 我的. Clicking that tab shows fragment 3 with its settings row, and posting an Event
 * carrying 3 on the default EventBus must then leave the activity finishing.
 */
package com.jaltelio.teacher.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.fragment.ClassScheduleFragment;
import com.jaltelio.teacher.fragment.Prepare20211129Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.event.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void fourTabsAndLogoutClosesIt() {
        // Sign-in comes before setup(), which runs the new activity through onResume in one call.
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.ll_bottom_navigation);
        assertEquals(4, bar.getChildCount());
        assertTrue(activity.fragments.get(0) instanceof ClassScheduleFragment && activity.fragments.get(0).isAdded());
        assertEquals("我的", ((TextView) bar.getChildAt(3).findViewById(R.id.tv_tab_text)).getText().toString());
        assertTrue(activity.fragments.get(1) instanceof Prepare20211129Fragment);
        bar.getChildAt(3).performClick();
        // This is waited on rather than asserted, so the test does not depend on the fragment
        // switch completing inside the click.
        waitFor(() -> activity.fragments.get(3).isAdded() && !activity.fragments.get(3).isHidden());
        assertTrue(activity.fragments.get(0).isHidden());
        assertTrue(activity.fragments.get(3).getView().findViewById(R.id.fl_setting).isShown());
        EventBus.getDefault().post(new Event<>(3));
        assertTrue(activity.isFinishing());
    }
}
