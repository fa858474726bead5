/*
 * Installs itself as the process-wide uncaught exception handler through init and keeps the
 * handler it replaces. On a crash it gathers the app version and every Build field into
 * deviceInfo, then logs them with the stack trace and its causes. It also sends both to the
 * crash-report API, then waits 3 seconds and kills the process. The previous handler is used only
 * when handleException returns false, which happens only for a null throwable.
 */
package c.e.a.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.google.gson.Gson;

import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.config.ApiService;

import com.jaltelio.teacher.bean.BaseBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final String tag = "CrashHandler";
    /**
     * Created lazily on first getInstance and kept for the life of the process.
     */
    public static CrashHandler instance = null;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Map<String, String> deviceInfo = new HashMap<>();

    public CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // init has to run before any crash, because handleException reads the context stored here
        // when collecting package info.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns true for every non-null throwable, so the kill branch is the
        // normal path.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The crash report is sent asynchronously, so this 3-second wait is the time it
                // gets before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                Log.e(tag, ex.toString());
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        collectDeviceInfo(context);
        String errorInfo = getStackTraceString(e);
        String crashLogStr = new Gson().toJson(deviceInfo);

        Log.e(tag, "---------------------start--------------------------");
        Log.e(tag, crashLogStr);
        Log.e(tag, errorInfo);
        Log.e(tag, "--------------------end---------------------------");

        // The report goes out as an Rx request on the schedulers from applySchedulers; its result
        // is ignored.
        RetrofitClient.getInstance().createService(ApiService.class)
                .reportCrash("jsdapp", 1, 1, crashLogStr, errorInfo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean>(null) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                    }
                });
        return true;
    }

    //获取堆栈信息
    private String getStackTraceString(Throwable tr) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        tr.printStackTrace(printWriter);
        Throwable cause = tr.getCause();
        // After the full top-level trace, the trace of each cause in the chain is appended in
        // turn.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return info.toString();
    }

    // 收集设备信息
    public void collectDeviceInfo(Context ct) {
        // 有关设备·软件的基本信息
        deviceInfo.clear();
        try {
            PackageManager pm = ct.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ct.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                // versionCode is stored as a string because deviceInfo maps strings to strings.
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag,
                    "CrashHandleran.NameNotFoundException---> error occured when collect package info",
                    e);
        }

        //设备信息
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every declared field of Build by reflection with a null receiver, which works for
        // static fields. A field that throws, including one with a null value, is logged on its
        // own, so the rest are still collected.
        for (Field field : fields) {
            try {
                //将私有变量设置为允许访问的
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(tag, "CrashHandler.NameNotFoundException---> an error occured when collect crash info", e);
            }
        }
    }
}
