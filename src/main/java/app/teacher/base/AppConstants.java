package app.teacher.base;

import com.jaltelio.teacher.base.APP;

import java.io.File;

public class AppConstants {
    /**
     * The app's own files folder, ending with a separator.
     */
    public static final String APP_DIR_PATH = APP.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    /**
     * Pictures, recordings and crops waiting for upload, ending with a separator.
     */
    public static final String TEMP_DIR_PATH = APP.getInstance().getCacheDir().getAbsolutePath() + File.separator;
}
