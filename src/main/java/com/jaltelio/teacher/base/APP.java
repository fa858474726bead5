/*
 * Sets up process-wide state when the app starts. onCreate stores the Application in a static
 * field and registers activity lifecycle callbacks. It then initialises PrivateService from a file
 * under the app directory, installs default pull-to-refresh header and footer factories, registers
 * with the WeChat and Weibo SDKs, and finally hands the context to CrashHandler. The object also
 * holds the current endpoint set, which setBaseUrl keeps in memory and also writes to preferences
 * as JSON.
 */
package com.jaltelio.teacher.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.teacher.base.AppConstants;
import app.teacher.base.AppLifecycleCallbacks;
import c.e.a.util.CrashHandler;
import c.e.a.util.SpUtils;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import com.aliyun.private_service.PrivateService;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.BaseUrlBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class APP extends Application {
    /**
     * Set in onCreate and never cleared, so getInstance returns null only for code that runs
     * before Application.onCreate.
     */
    public static APP instance;

    /**
     * Only setBaseUrl assigns this field, and getBaseUrl returns it without reading the stored
     * JSON, so it stays null in a new process until setBaseUrl is called.
     */
    public BaseUrlBean baseUrl;

    private void initCoreLibrary() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    private void initShareSdks() {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Register again whenever WeChat asks apps to refresh their registration
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        WbSdk.install(APP.this,
                new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
                )
        );
    }

    public static APP getInstance() {
        return instance;
    }

    public void setBaseUrl(BaseUrlBean baseUrls) {
        baseUrl = baseUrls;
        // Gson writes each UrlBean under its field name, and the text is stored under the key
        // "url"; a null argument is stored as the JSON text null.
        SpUtils.put("url", new Gson().toJson(baseUrls));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other init step, so any step that calls getInstance already gets
        // this object.
        instance = this;
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        // Plain concatenation adds no separator, so APP_DIR_PATH must end with one for the file to
        // sit inside that directory.
        String path = AppConstants.APP_DIR_PATH + "encryptedApp.dat";
        PrivateService.initService(getApplicationContext(), path);
        initRefreshLayout();
        initShareSdks();
        // Runs last, so an exception thrown by an earlier step happens before CrashHandler has
        // been given the context.
        initCoreLibrary();

    }

    private void initRefreshLayout() {
        // These are static defaults of the refresh library, so they must be set before any
        // SmartRefreshLayout is created, which onCreate does before any activity exists.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The material header is served only for the support library; the classic header
                // shows on the primary colour with white text.
                layout.setPrimaryColorsId(R.color.color_60C6D5);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

    }

    public BaseUrlBean getBaseUrl() {
        return baseUrl;
    }
}
