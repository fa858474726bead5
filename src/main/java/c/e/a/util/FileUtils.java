package c.e.a.util;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class FileUtils {

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.isFile()) file.delete();
    }

    public static void deleteFiles(List<String> paths) {
        if (paths == null) return;
        for (String path : paths) {
            deleteFile(path);
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays for the files written there later.
     */
    public static void deleteDir(String path) {
        if (TextUtils.isEmpty(path)) return;
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteDir(file.getAbsolutePath());
            file.delete();
        }
    }

    /**
     * Size in bytes.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Size in KB.
     */
    public static long getFileSize(File file) {
        return file.length() / 1024;
    }

    /**
     * A recording that no screen takes is not kept.
     */
    public static void handleRecordFile(String path) {
        deleteFile(path);
    }
}
