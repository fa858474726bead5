/*
 * Drives CameraActivity on Robolectric's shadow camera, from being started for a result to handing
 * a photo path back. The first test launches it through CameraActivity.start from a host. It then
 * exercises tap-to-focus, the torch, switching between cameras 0 and 1, retaking and confirming a
 * shot, and camera release on destroy. The second test builds the activity without an intent and
 * without 16:9 preview sizes, then makes the photo's file unwritable so that no OK result comes
 * back. showPreview and shoot play the device's part: showPreview supplies preview sizes and
 * raises the surface, and shoot feeds bytes to the JPEG callback held by the camera.
 */
package com.jaltelio.teacher.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import app.teacher.base.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.jaltelio.teacher.picture.PictureSelectActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends AppTestBase {

    @Test
    public void focusesSwitchesShootsAndHandsThePhotoBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.start(host, 1234);
        // Building from the intent that start produced gives the activity the same extras as a
        // real launch.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        CameraActivity activity = controller.get();
        showPreview(activity);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());

        // A touch at (100, 300) must request autofocus. A successful callback followed by three
        // seconds of looper time must show no toast.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(latestToast());

        click(activity.mIvFlash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.icon_flash_open, shadowOf(activity.mIvFlash.getDrawable()).getCreatedFromResId());

        // Switching releases the back camera before opening camera 1. A second switch reopens
        // camera 0, which again needs preview sizes and a surface.
        Camera back = activity.camera;
        click(activity.mIvCamera);
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(activity.mIvCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        showPreview(activity);

        click(activity.mIvTakePhoto);
        // Back discards the first shot: the confirm button hides, the preview resumes, and the
        // activity does not finish.
        shoot(activity, new byte[]{1});
        assertEquals(View.VISIBLE, activity.mIvSure.getVisibility());
        assertEquals(View.GONE, activity.mFLTakeLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mIvSure.getVisibility());
        assertTrue(shadowOf(activity.camera).isPreviewing());

        click(activity.mIvTakePhoto);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 90x160 JPEG is shot the second time, and the file named in path_list must hold
        // exactly those bytes.
        Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shoot(activity, jpeg.toByteArray());
        click(activity.mIvSure);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> paths = (List<String>) shadowOf(activity).getResultIntent().getSerializableExtra("path_list");
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(Paths.get(paths.get(0))));
        Camera camera = activity.camera;
        // Tearing down through pause, stop and destroy must release whichever camera is open at
        // that point.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void previewsWithout16To9SizesAndHandsNoShotBackWhenTheStorageIsFull() throws Exception {
        // No showPreview call here, so the camera keeps only its default sizes and the preview
        // must still start.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.preview.surfaceCreated(activity.preview.getHolder());
        assertTrue(shadowOf(activity.camera).isPreviewing());

        // The storage is full: the photo's file, whichever second names it, takes no bytes.
        List<Path> full = new ArrayList<>();
        for (int second = 0; second < 5; second++) {
            // Names follow IMG_yyyyMMdd_HHmmss.jpg in the temp folder. Covering five consecutive
            // seconds allows for the clock moving on before the save.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis() + second * 1000L)) + ".jpg";
            full.add(Files.createSymbolicLink(Paths.get(AppConstants.TEMP_DIR_PATH + name), Paths.get("/dev/full")));
        }
        click(activity.mIvTakePhoto);
        shoot(activity, new byte[]{1});
        click(activity.mIvSure);
        // The links are deleted before the assertions, so a failing assertion does not leave them
        // in the temp folder.
        for (Path link : full) {
            Files.delete(link);
        }
        assertTrue(activity.isFinishing());
        // The activity still finishes, but without RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The device's camera offers 16:9 previews, and the preview's surface comes up. */
    private static void showPreview(CameraActivity activity) {
        Camera.Parameters parameters = activity.camera.getParameters();
        // Both sizes are 16:9, since 1280/720 and 1920/1080 each come to about 1.78.
        shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
        activity.camera.setParameters(parameters);
        activity.preview.surfaceCreated(activity.preview.getHolder());
    }

    /** The camera delivers the shot's JPEG to the callback that takePicture gave it. */
    private static void shoot(CameraActivity activity, byte[] data) {
        // The camera keeps the callback that takePicture received, so shoot must follow a shutter
        // click.
        Camera.PictureCallback callback = ReflectionHelpers.getField(activity.camera, "mJpegCallback");
        callback.onPictureTaken(data, activity.camera);
    }
}
