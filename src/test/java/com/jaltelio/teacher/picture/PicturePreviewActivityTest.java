/*
 * Opens the preview pager by tapping a picker row, then checks three things. The mark icon follows
 * the page shown, marks made in the preview count toward the picker's limit, and the marked paths
 * travel back through the picker in the order they were marked. A second case fills a limit of one
 * and checks that a further mark is refused.
 */
package com.jaltelio.teacher.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.jaltelio.teacher.picture.PictureSelectActivityTest.click;
import static com.jaltelio.teacher.picture.PictureSelectActivityTest.open;
import static com.jaltelio.teacher.picture.PictureSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PicturePreviewActivityTest extends AppTestBase {

    @Test
    public void pagesThroughTheFolderAndHandsTheSelectionBack() throws Exception {
        String a = Gallery.image("DCIM/Camera/", "a.png", 40, 40, Color.RED);
        String b = Gallery.image("DCIM/Camera/", "b.png", 40, 40, Color.GREEN);
        // Limit 9 without crop; nothing is marked in the picker yet, so the preview opens at 0 of
        // 9.
        PictureSelectActivity picker = open(9, false);
        // Tapping the row itself rather than its marker opens the preview at that row's page,
        // which the current-item check below confirms.
        click(row(picker.mRV, 1));
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        ImageView icon = preview.findViewById(R.id.base_operation_icon);

        assertEquals("图片预览", ((TextView) preview.findViewById(R.id.base_title)).getText().toString());
        assertEquals(1, preview.mVP.getCurrentItem());
        assertEquals("完成（0/9）", preview.mTvComplete.getText().toString());
        assertEquals(R.drawable.icon_picture_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(icon);
        assertEquals(R.drawable.icon_picture_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Turning the page refreshes the icon to that page's own mark, which is still unmarked.
        preview.mVP.setCurrentItem(0);
        assertEquals(R.drawable.icon_picture_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(icon);
        assertEquals("完成（2/9）", preview.mTvComplete.getText().toString());

        click(preview.mTvComplete);
        assertTrue(preview.isFinishing());
        // b was marked first, on page 1, and a second, on page 0, so the list follows marking
        // order rather than page order.
        assertEquals(Arrays.asList(b, a), shadowOf(preview).getResultIntent().getSerializableExtra("path_list"));
        // Handed the preview's OK result, the picker finishes with the same list as its own
        // result.
        shadowOf(picker).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(b, a), shadowOf(picker).getResultIntent().getSerializableExtra("path_list"));
    }

    @Test
    public void marksNoMoreThanTheLimit() throws Exception {
        Gallery.image("DCIM/Camera/", "a.png", 40, 40, Color.RED);
        String b = Gallery.image("DCIM/Camera/", "b.png", 40, 40, Color.GREEN);
        PictureSelectActivity picker = open(1, false);
        click(row(picker.mRV, 1));
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        ImageView icon = preview.findViewById(R.id.base_operation_icon);

        click(icon);
        preview.mVP.setCurrentItem(0);
        // With b already filling the limit of 1, marking a is refused with the toast, and the
        // count, the icon and the returned list stay as they were.
        click(icon);
        assertEquals("最多选择1张图片", latestToast());
        assertEquals("完成（1/1）", preview.mTvComplete.getText().toString());
        assertEquals(R.drawable.icon_picture_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(preview.mTvComplete);
        assertEquals(Arrays.asList(b), shadowOf(preview).getResultIntent().getSerializableExtra("path_list"));
    }
}
