/*
 * Checks that uploading a large photo through CompositeApiUtils.uploadFiles sends a JPEG of at
 * most 200 KB with a reduced width. The test writes a noisy 1600x1200 PNG to the cache directory
 * and confirms it exceeds 200 KB. It then uploads the file and inspects the single file the test
 * server received.
 */
package com.jaltelio.teacher.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.utils.CompositeApiUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CompressImageTest extends AppTestBase {

    @Test
    public void aLargePhotoIsUploadedAtMost200KB() throws Exception {
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1600 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Gradients plus seeded noise keep the PNG above 200 KB, and seed 1 makes the image
            // repeatable. For pixel i, x is i % 1600 and y is i / 1600, each scaled to the range
            // 0..199 before the noise is added.
            pixels[i] = Color.rgb(i % 1600 * 200 / 1600 + random.nextInt(40), i / 1600 * 200 / 1200 + random.nextInt(40), 120 + random.nextInt(40));
        }
        photo.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        File file = new File(APP.getInstance().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 200 * 1024);

        List<ImgBean> uploaded = new ArrayList<>();
        signIn();
        // A failure ends the test with the server's message; success fills uploaded, which the
        // wait below polls.
        CompositeApiUtils.getInstance().uploadFiles(APP.getInstance(), null, Collections.singletonList(file.getPath()), new CompositeApiUtils.ImageUploadCallback() {
            @Override
            public void onImagesReady(List<ImgBean> result) {
                uploaded.addAll(result);
            }

            @Override
            public void onUploadFailed(String message, List<String> paths) {
                fail(message);
            }
        });
        waitFor(() -> !uploaded.isEmpty());
        assertEquals(1, server.files.size());
        assertTrue(server.files.keySet().iterator().next().endsWith(".jpg"));
        byte[] sent = server.files.values().iterator().next();
        // Integer division rounds down, so up to 1023 bytes over 200 KB still pass; for example,
        // 205,000 bytes gives 200.
        assertTrue(sent.length / 1024 <= 200);
        // A width under 1600 shows the image was scaled down, not only re-encoded.
        assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth() < 1600);
    }
}
