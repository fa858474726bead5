/*
 * Drives the fourth bottom-navigation tab of MainActivity and casts the fragment at index 3 to
 * MineFragment, checking it against the test server's data. open signs in, builds the activity,
 * clicks the tab and waits until the name field has text, so later assertions run only after the
 * profile load has landed. open also stores the activity in main, which tap needs in order to read
 * the next started intent. The tests cover the summary fields and their reload on refresh or an
 * event, which screen each row starts, and the toast shown when the server has no teacher record.
 */
package com.jaltelio.teacher.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CertificationRecordsActivity;
import com.jaltelio.teacher.activity.JGListActivity;
import com.jaltelio.teacher.activity.MainActivity;
import com.jaltelio.teacher.activity.MyClassActivity;
import com.jaltelio.teacher.activity.PushUserMessageActivity;
import com.jaltelio.teacher.activity.SetUpActivity;
import com.jaltelio.teacher.activity.UserMessagePreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.event.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {
    /**
     * Set by open and read by tap, so tap may only run after open.
     */
    private MainActivity main;

    private MineFragment open() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_navigation)).getChildAt(3).performClick();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        // The name text stays empty until the profile load lands, so a non-empty name is the sign
        // that the fragment has been filled.
        waitFor(() -> mine.mTvName != null && mine.mTvName.getText().length() > 0);
        return mine;
    }

    private Intent tap(View view) {
        view.performClick();
        // lets ButterKnife take the next click
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheSummaryAndReloadsOnAProfileEvent() {
        MineFragment mine = open();
        assertEquals("林晓雯", mine.mTvName.getText().toString());
        // Counts are compared with the server's own lists rather than fixed numbers, so changing
        // the fixture lists keeps these checks valid.
        assertEquals(String.valueOf(server.list("prepare_packages").size()), mine.mTvAuth.getText().toString());
        assertEquals(String.valueOf(server.list("courses").size()), mine.mTvClassNum.getText().toString());
        assertEquals("2", mine.mTvPrepareClass.getText().toString());
        int classes = server.list("classes").size();
        assertEquals("(" + classes + "个)", mine.mTvMineClassNum.getText().toString());
        assertEquals("400-826-7788", mine.mTvMineHelpTel.getText().toString());
        assertEquals("晨光少儿美术中心", mine.mTvJGName.getText().toString());
        assertEquals("浙江省杭州市西湖区文三路 138 号 3 楼", mine.mTvJGAddress.getText().toString());

        // Removing one class and refreshing must lower the shown count by exactly one; for
        // example, five classes become "(4个)".
        server.list("classes").remove(2);
        mine.onRefresh();
        waitFor(() -> mine.mTvMineClassNum.getText().toString().equals("(" + (classes - 1) + "个)"));

        // After operate_id changes and event code 1 with payload "3" is posted, the fragment is
        // expected to reload. The institution block then hides, and the refresh spinner must
        // already have stopped.
        server.state().getAsJsonObject("teacher").addProperty("operate_id", 99);
        EventBus.getDefault().post(new Event<>(1, "3"));
        waitFor(() -> mine.mLlJGLayout.getVisibility() == View.GONE);
        assertFalse(mine.mRefresh.isRefreshing());
    }

    @Test
    public void eachRowOpensItsScreen() {
        MineFragment mine = open();
        View root = mine.getView();
        assertEquals(MyClassActivity.class.getName(), tap(root.findViewById(R.id.fl_class)).getComponent().getClassName());
        assertEquals(SetUpActivity.class.getName(), tap(root.findViewById(R.id.fl_setting)).getComponent().getClassName());
        Intent certification = tap(root.findViewById(R.id.ll_certification));
        assertEquals(CertificationRecordsActivity.class.getName(), certification.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing position extra fails this check rather than
        // passing by accident.
        assertEquals(1, certification.getIntExtra("position", 0));
        assertEquals(JGListActivity.class.getName(), tap(mine.mLlJGLayout).getComponent().getClassName());
        assertEquals(PushUserMessageActivity.class.getName(), tap(mine.mRIvAvatar).getComponent().getClassName());

        // With sub_step at 3, the detail link leads to the preview screen. Waiting on subStep
        // ensures the refresh has landed before the tap.
        server.state().getAsJsonObject("teacher").addProperty("sub_step", 3);
        mine.onRefresh();
        waitFor(() -> mine.subStep == 3);
        assertEquals(UserMessagePreviewActivity.class.getName(), tap(root.findViewById(R.id.tv_detail)).getComponent().getClassName());
    }

    @Test
    public void aRefusedLoadToastsTheServersMessage() {
        signIn();
        // Removing the teacher record makes the profile load fail, and the test only waits for the
        // toast text that the server sends back.
        server.state().remove("teacher");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_navigation)).getChildAt(3).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(latestToast()));
    }
}
