package c.e.a.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltelio.teacher.base.APP;

/**
 * The app's stored settings, in one SharedPreferences file.
 */
public class SpUtils {
    private static SharedPreferences sp() {
        return APP.getInstance().getSharedPreferences("teacher", Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as booleans, null removes the key, and anything else is stored as its
     * toString(), so a number comes back only through getString (42 reads as "42"). apply() writes
     * asynchronously.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * A missing key reads as false, and in getString as "".
     */
    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
