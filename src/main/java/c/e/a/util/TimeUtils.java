package c.e.a.util;

import android.text.TextUtils;

import java.util.Locale;

public class TimeUtils {
    /**
     * "mm:ss" or "HH:mm:ss" (seconds may have a fraction) to milliseconds, or -1 when the text is
     * not such a time.
     */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) return -1;
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) return -1;
        try {
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
