/*
 * Static bitmap helpers: convert between Drawable and Bitmap, decode from files, write PNG or JPEG
 * files and publish an image to the device gallery. The two compressors return a file unchanged
 * when FileUtils.getFileSize gives at most 200. Otherwise they re-encode it as JPEG into the temp
 * directory, lowering quality until the bytes fit in 200 KB. compressImageSampled first decodes at
 * a reduced sample size. Failures give null, false or the original file instead of an exception.
 */
package c.e.a.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.teacher.base.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        // The drawable must be a BitmapDrawable; any other Drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static Bitmap decodeFromPath(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // Returns null both when the file can't be opened and when BitmapFactory can't decode
            // its contents.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeFile(File sourceFile) {
        try (FileInputStream in = new FileInputStream(sourceFile)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BitmapDrawable bitmapToDrawable(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        File parentFile = file.getParentFile();
        // Missing parent folders are created and an existing file is deleted, so the PNG is
        // written to a fresh file.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
            // PNG is lossless, so Android ignores the quality value 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 压缩图片质量
     */
    public static File compressImageQuality(File file) {
        long fileSize = FileUtils.getFileSize(file);
        if (fileSize <= 200) {
            return file;
        }

        // The path is joined to TEMP_DIR_PATH with no separator, so that constant has to end with
        // one; the timestamp keeps names apart between calls.
        File newFile = new File(AppConstants.TEMP_DIR_PATH + "compress_" + System.currentTimeMillis() + ".jpg");

        Bitmap image = decodeFile(file);
        if (image == null) {
            return file;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // Size is measured in whole KB by integer division. Example: 350 KB at quality 100 is
        // encoded again at 90, 80 and so on, stopping at the first result of 200 KB or less, or at
        // quality 0, so there are at most ten extra encodes.
        while (quality > 0 && (baos.toByteArray().length / 1024) > 200) {
            baos.reset();
            quality = quality - 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] tempData = baos.toByteArray();

        FileOutputStream fos = null;
        try {
            // Passing false opens the file for overwrite instead of append.
            fos = new FileOutputStream(newFile, false);
            fos.write(tempData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On any write failure the original file is returned, so callers always get a usable
            // file.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return newFile;
    }

    public static BitmapDrawable loadDrawable(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            // The BitmapDrawable stream constructor decodes the image from the stream; an open
            // failure returns null.
            return new BitmapDrawable(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File compressImage(String filePath) {
        File file = new File(filePath);
        // Builds a File from the path and delegates to the sampled compressor.
        return compressImageSampled(file);
    }

    public static File compressImageSampled(File file) {
        long fileSize = FileUtils.getFileSize(file);
        if (fileSize <= 200) {
            return file;
        }

        File newFile = new File(AppConstants.TEMP_DIR_PATH + "compress_" + System.currentTimeMillis() + ".jpg");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only reads the width and height into options, without allocating pixels;
        // the flag is cleared so the second decode loads the image.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        int size = 1;
        // Example: a 1920x1080 landscape image gives 1920/480 = 4, so it decodes at 480x270; a
        // 1080x2340 portrait gives 2340/800 = 2.9, truncated to 2. Square images keep a sample
        // size of 1.
        if (w > h && w > 480f) {
            size = (int) (w / 480f);
        } else if (w < h && h > 800f) {
            size = (int) (options.outHeight / 800f);
        }
        // Keeps the sample size at least 1 whatever the branches computed.
        size = size <= 0 ? 1 : size;
        options.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // Same size loop as the quality-only compressor but in steps of 5, so there are at most
        // twenty extra encodes.
        while (quality > 0 && (baos.toByteArray().length / 1024) > 200) {
            baos.reset();
            quality = quality - 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] tempData = baos.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newFile, false);
            fos.write(tempData);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return newFile;
    }

    /**
     * 保存图片到图库
     */
    public static void saveToGallery(Context context, Bitmap bmp) {
        // Targets the root of external storage.
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + File.separator + "相机");
        String filePath = "";
        // On devices whose fingerprint or brand has that maker name, and only if that device's own
        // camera folder exists, the image goes there; all other devices use DCIM/Camera.
        if ((Build.FINGERPRINT.toLowerCase().contains("vivo") || Build.BRAND.toLowerCase().contains("vivo")) && file.exists()) {
            filePath = path + File.separator + "相机" + File.separator;
        } else {
            filePath = path + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        }
        // Names are prefixed and timestamped, so saves in different milliseconds never collide.
        String saveName = "teacher_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(filePath, saveName);

        imageFile.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(imageFile);
            // The media scanner broadcast makes the gallery index the new file; then a toast shows
            // the saved path.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));//扫描指定文件
            ToastUtils.show("图片已保存至：" + imageFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
