/*
 * Starts one activity under Robolectric against the test server: either the app's launcher or one
 * named by a system property, with optional intent extras. It pumps the main looper for three
 * seconds so server answers can arrive. It then prints every visible text, the latest toast,
 * whether the activity is finishing and any activity it started. Finally it lays the window out at
 * 1080x1920 and writes it as a PNG.
 */
package com.jaltelio.teacher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.teacher.base.APP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as Android does, with the server running, prints what the screen
 * shows and saves a screenshot to target/screenshot.png. Run it with
 * `mvn -q test -Dtest=AppStart [-Dactivity=.activity.MainActivity] [-Dextras="id=1;name=x"]`.
 * A named activity other than the launcher starts with the teacher signed in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        APP app = APP.getInstance();
        // Resolves the launcher the way the home screen does, with a MAIN/LAUNCHER intent limited
        // to this package; the first match is used, so at least one must exist.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String named = System.getProperty("activity", "");
        if (TextUtils.isEmpty(named)) {
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            intent.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
        } else {
            signIn();
            // A named activity gets a fresh intent without the launcher action and runs signed in.
            // A leading dot is prefixed with the package name, so ".activity.MainActivity" becomes
            // the package name followed by that suffix.
            intent = new Intent().setComponent(new ComponentName(app, named.startsWith(".") ? app.getPackageName() + named : named));
        }
        String extras = System.getProperty("extras", "");
        // "id=1;name=x" yields an int extra id=1 and a string extra name="x". The key ends at the
        // first '='. Entries without '=' are skipped, including the empty default. A digit string
        // beyond int range makes parseInt throw.
        for (String extra : extras.split(";")) {
            if (!extra.contains("=")) continue;
            String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        System.out.println("start: " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // waitFor with an always-true condition idles the main looper once per pass, so queued
        // work keeps running until the three seconds run out.
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        System.out.println("toast: " + latestToast());
        System.out.println("finishing: " + activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("started: " + next.getComponent().getClassName());
        // 1080x1920 matches the configured 360x640dp at xxhdpi's 3x density.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree; texts print depth-first in
        // child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
