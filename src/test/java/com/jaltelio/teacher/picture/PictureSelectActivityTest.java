/*
 * Opens the picker over three pictures in two folders and walks its main path: the all-pictures
 * grid, switching folders from the folder list, marking up to the limit and returning the marked
 * paths. A second case destroys the picker before the result of its gallery load reaches the
 * screen. The static helpers are shared with the preview and crop tests and run the main looper so
 * that views are current.
 */
package com.jaltelio.teacher.picture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureSelectActivityTest extends AppTestBase {

    @Test
    public void picksPicturesFolderByFolderUpToTheLimit() throws Exception {
        String a = Gallery.image("DCIM/Camera/", "a.png", 40, 40, Color.RED);
        String b = Gallery.image("DCIM/Camera/", "b.png", 40, 40, Color.GREEN);
        String c = Gallery.image("Pictures/Screenshots/", "c.png", 40, 40, Color.BLUE);
        PictureSelectActivity activity = open(2, false);

        assertEquals("选择图片", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        assertEquals("所有图片", activity.mTvDirName.getText().toString());
        assertEquals(3, ((GridLayoutManager) activity.mRV.getLayoutManager()).getSpanCount());
        assertEquals(3, activity.mRV.getAdapter().getItemCount());
        // With nothing marked, complete does nothing and the picker stays open.
        click(activity.mTvComplete);
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.ll_switch_dir));
        assertEquals(View.VISIBLE, activity.mRVDir.getVisibility());
        assertEquals(3, activity.mRVDir.getAdapter().getItemCount());
        // Row 1 of the folder list is the Camera folder; row 0 is the all-pictures entry, as the
        // switch back below shows.
        click(row(activity.mRVDir, 1));
        assertEquals(View.GONE, activity.mRVDir.getVisibility());
        assertEquals("Camera", activity.mTvDirName.getText().toString());
        assertEquals(2, activity.mRV.getAdapter().getItemCount());

        click(marker(activity, 0));
        click(marker(activity, 1));
        assertEquals("完成（2/2）", activity.mTvComplete.getText().toString());
        assertEquals(R.drawable.icon_picture_select, shadowOf(((ImageView) marker(activity, 1)).getDrawable()).getCreatedFromResId());

        click(activity.findViewById(R.id.ll_switch_dir));
        click(row(activity.mRVDir, 0));
        // Marks survive the folder switch: back in the whole list the count stays 2/2 and the
        // first marker is still lit.
        assertEquals("完成（2/2）", activity.mTvComplete.getText().toString());
        assertEquals(R.drawable.icon_picture_select, shadowOf(((ImageView) marker(activity, 0)).getDrawable()).getCreatedFromResId());
        // The third picture would exceed the limit of 2, so it is refused with a toast, and the
        // result below still holds only a and b.
        click(marker(activity, 2));
        assertEquals("最多选择2张图片", latestToast());

        click(activity.mTvComplete);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(a, b), shadowOf(activity).getResultIntent().getSerializableExtra("path_list"));
    }

    @Test
    public void leavesBeforeTheGalleryHasLoaded() throws Exception {
        Gallery.image("DCIM/Camera/", "a.png", 40, 40, Color.RED);
        ActivityController<PictureSelectActivity> controller = Robolectric.buildActivity(PictureSelectActivity.class).create().start().resume();
        // Joining the load thread lets the background work finish while nothing queued on the main
        // looper has run yet. The destroy therefore comes first, and the idle then runs any queued
        // work on an activity that is already destroyed.
        controller.get().loadThread.join();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }

    /** The picker as a caller opens it, with the gallery loaded. */
    static PictureSelectActivity open(int maxSize, boolean isCrop) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelectActivity.start(host, 1234, maxSize, isCrop);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A non-null folder-list adapter is taken as the sign that the gallery has loaded.
        waitFor(() -> activity.mRVDir.getAdapter() != null);
        return activity;
    }

    static View marker(PictureSelectActivity activity, int position) {
        return row(activity.mRV, position).findViewById(R.id.iv_select);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not yet laid out, so queued layout
        // work is run first.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(View view) {
        view.performClick();
        // Running the looper after the click lets the work the click queued finish before the
        // caller checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
