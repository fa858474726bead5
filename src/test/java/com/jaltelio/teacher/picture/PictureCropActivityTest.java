/*
 * Runs the picker in crop mode with one allowed picture. Choosing that picture opens the crop
 * screen with its path. A drag shifts the picture under the square frame, and confirming writes a
 * 200 by 200 crop whose path comes back in path_list, which the picker then passes on as its own
 * result.
 */
package com.jaltelio.teacher.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.jaltelio.teacher.picture.PictureSelectActivityTest.click;
import static com.jaltelio.teacher.picture.PictureSelectActivityTest.marker;
import static com.jaltelio.teacher.picture.PictureSelectActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureCropActivityTest extends AppTestBase {

    @Test
    public void cropsTheFramedPartOfTheMovedPicture() throws Exception {
        String path = Gallery.image("DCIM/Camera/", "a.png", 300, 200, Color.RED, Color.BLUE);
        // Limit 1 with crop on: completing the choice starts the crop screen for a result instead
        // of finishing the picker, which is why the started intent is read next.
        PictureSelectActivity picker = open(1, true);
        click(marker(picker, 0));
        click(picker.mTvComplete);
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(path, intent.getStringExtra("path"));
        PictureCropActivity crop = Robolectric.buildActivity(PictureCropActivity.class, intent).setup().get();
        // Runs whatever setup left queued on the main looper before the title is read and the
        // touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("裁剪", ((TextView) crop.findViewById(R.id.base_title)).getText().toString());

        // The square frame first holds the picture's middle (x 50 to 250); dragged right as far
        // as it goes, the picture's left edge stops at the frame's, which then holds x 0 to 200.
        crop.mImageTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        crop.mImageTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1100, 100, 0));
        crop.mImageTouchView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1100, 100, 0));
        crop.findViewById(R.id.base_operation_text).performClick();

        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(((List<String>) result.getSerializableExtra("path_list")).get(0));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // Crop x 140 and 160 are source x 140 and 160 only because the frame now starts at x 0;
        // with the frame left in the middle, they would be source x 190 and 210.
        assertEquals(Color.RED, cropped.getPixel(140, 100));
        assertEquals(Color.BLUE, cropped.getPixel(160, 100));
        // Given the crop's OK result, the picker sets that same intent object as its own result.
        shadowOf(picker).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(result, shadowOf(picker).getResultIntent());
    }
}
