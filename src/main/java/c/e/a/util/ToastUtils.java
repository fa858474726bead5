/*
 * Shows short toasts through the application context, so a message can be shown without an
 * activity.
 */
package c.e.a.util;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.jaltelio.teacher.base.APP;

public class ToastUtils {
    public static void show(String msg) {
        // Null or empty text shows no toast.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(APP.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        show(APP.getInstance().getString(resId));
    }
}
