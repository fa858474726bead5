/*
 * Checks the certification records screen: opening on a chosen tab, the tab colors, the rows each
 * tab's list shows from the test server, and the empty state when no record fits the tab. Pages
 * are found through the "type" argument of their fragments, and rows are read only once the
 * asynchronous loads have filled the RecyclerViews.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.fragment.CertificationRecordsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CertificationRecordsActivityTest extends AppTestBase {

    /**
     * Starts the screen through its own start method from a plain host, so the intent under test
     * is the one the app builds; position picks the tab shown first.
     */
    private CertificationRecordsActivity open(int position) {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CertificationRecordsActivity.start(from, position);
        return Robolectric.buildActivity(CertificationRecordsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Picks the fragment whose "type" argument equals page; get() throws if none matches.
     */
    private static RecyclerView list(CertificationRecordsActivity activity, int page) {
        CertificationRecordsFragment fragment = (CertificationRecordsFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == page).findFirst().get();
        return fragment.mRv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource the status icon was created from, read through its Robolectric
     * shadow.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void certifiedTabThenAllWithTheirStatus() {
        CertificationRecordsActivity activity = open(1);
        assertEquals(1, activity.mVp.getCurrentItem());
        // The tab titles sit two container levels inside mMagic; the selected tab's text color
        // differs from the unselected one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.mMagic.getChildAt(0)).getChildAt(0);
        assertEquals(Color.parseColor("#61C5D4"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        RecyclerView certified = list(activity, 1);
        waitFor(() -> certified.getChildCount() == 2);
        assertEquals("创意绘画 L1", text(certified.getChildAt(0), R.id.tv_title));
        assertEquals("培训时间：2021-09-01", text(certified.getChildAt(0), R.id.tv_certification_time));
        assertEquals("提交时间：2021-08-20 10:12", text(certified.getChildAt(0), R.id.tv_push_time));
        assertEquals(R.drawable.icon_certified, icon(certified.getChildAt(1)));

        tabs.getChildAt(0).performClick();
        RecyclerView all = list(activity, 0);
        // The all tab holds four records; at least two rows must be bound before rows 0 and 1 are
        // read.
        waitFor(() -> all.getAdapter().getItemCount() == 4 && all.getChildCount() >= 2);
        assertEquals("试讲视频不完整，请重新提交", text(all.getChildAt(1), R.id.tv_des));
        assertEquals(R.drawable.icon_authentication_failed, icon(all.getChildAt(1)));
        assertEquals(R.drawable.icon_certification, icon(all.getChildAt(0)));
    }

    @Test
    public void noCertifiedRecordShowsTheEmptyState() {
        // Removing index 3 before index 2 keeps the second removal on the intended record, since
        // removing 2 first would shift the old 3 down to 2.
        server.list("certifications").remove(3);
        server.list("certifications").remove(2);
        RecyclerView certified = list(open(1), 1);
        // The empty state is a single row whose tv_empty is shown.
        waitFor(() -> certified.getChildCount() == 1 && certified.getChildAt(0).findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无认证记录～", text(certified.getChildAt(0), R.id.tv_empty));
    }
}
