/*
 * Robolectric test of the image viewer. It launches PreviewImgActivity with two server images,
 * opening at index 1 with download allowed, and waits for that page's image. It then grants
 * storage permissions, creates the camera folder on external storage and taps the operation icon.
 * The saved path is read from the toast, and the decoded file is compared with the shown bitmap by
 * width and by the colour channels of one pixel.
 */
package com.jaltelio.teacher.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.ImgBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewImgActivityTest extends AppTestBase {

    @Test
    public void pagesThroughImagesAndSavesTheShownOneToTheGallery() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewImgActivity.start(host, Arrays.asList(new ImgBean("1", server.url("/img/board.png")),
                new ImgBean("1", server.url("/img/notes.png"))), 1, true);
        PreviewImgActivity activity = Robolectric.buildActivity(PreviewImgActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("图片预览", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        assertEquals(1, activity.mVP.getCurrentItem());
        // Pages are looked up by a tag equal to their index, so tag 1 is the page opened first.
        ImageView page = activity.mVP.findViewWithTag(1);
        waitFor(() -> page.getDrawable() != null);

        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        activity.findViewById(R.id.base_operation_icon).performClick();

        assertTrue(latestToast().startsWith("图片已保存至："));
        // The toast text after its fixed prefix is the saved file's path.
        Bitmap saved = BitmapFactory.decodeFile(latestToast().substring("图片已保存至：".length()));
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), saved.getWidth());
        int expected = shown.getPixel(10, 10), actual = saved.getPixel(10, 10);
        // Each channel is compared within a delta of 2 rather than exactly, so small changes from
        // writing and decoding the file still pass.
        assertEquals(Color.red(expected), Color.red(actual), 2f);
        assertEquals(Color.green(expected), Color.green(actual), 2f);
        assertEquals(Color.blue(expected), Color.blue(actual), 2f);
    }
}
