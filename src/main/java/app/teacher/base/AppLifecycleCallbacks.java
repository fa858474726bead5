/*
 * Adds each activity to ActivityStack when it is created and removes it when destroyed, so the
 * stack holds the activities between those two points; the other lifecycle callbacks do nothing.
 * Only activities created after this is registered with the Application are recorded.
 */
package app.teacher.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import c.e.a.util.ActivityStack;

/**
 * Keeps ActivityStack in step with the activities that are alive.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.removeActivity(activity);
    }
}
