/*
 * Launch screen that gates entry to the app. It first checks the app signature and closes if the
 * check fails. It then asks once for privacy consent, stored under is_agree; on later launches it
 * plays a bundled video instead. Consent, the end of the video or a failed video all lead to
 * checkLoginAndProceed. That sends a user with no stored uid to login, and otherwise fetches the
 * base URL set before opening the main screen. The URL set is cached as JSON, so a failed fetch
 * can fall back to the last copy.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.google.gson.Gson;
import app.teacher.base.BaseActivity;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ActivityStack;
import c.e.a.util.SpUtils;
import c.e.a.util.SignatureChecker;
import c.e.a.util.ToastUtils;
import app.teacher.config.ApiService;
import app.widget.popup.PrivacyDialog;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.BaseUrlBean;
import com.jaltelio.teacher.bean.InWebBean;

import java.io.IOException;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.surface_view)
    public SurfaceView mSurfaceView;
    /**
     * Created only on the video path. It is null on the consent path and after onDestroy, which is
     * why every lifecycle method checks it.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registered before the signature check, so onDestroy's removeActivity has a matching
        // entry on every path.
        ActivityStack.addActivity(this);
        if (!new SignatureChecker(this, "SHA1").isValid()) {
            ToastUtils.show("签名不一致，请前往官方渠道下载正版APP");
            finish();
            return;
        }
        if (!SpUtils.getBoolean("is_agree")) {
            // No video plays while the dialog is up, so the surface shows a static background.
            mSurfaceView.setBackgroundResource(R.drawable.splash_drawable);
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setListener(new PrivacyDialog.AgreeListener() {
                @Override
                public void onDisagree() {
                    finish();
                }

                @Override
                public void onAgree() {
                    // Consent is saved before moving on. This path skips the video and goes
                    // straight to the login check.
                    SpUtils.put("is_agree", true);
                    checkLoginAndProceed();
                }

                @Override
                public void onLinkClick(String text, String url) {
                    // Links with an empty or null URL are ignored.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    InWebBean inWebBean = new InWebBean();
                    inWebBean.setTitle(text);
                    inWebBean.setUrl(url);
                    GeneralWebActivity.start(SplashActivity.this, inWebBean);
                }
            });
            privacyDialog.show();
            return;
        }
        playSplashVideo();
    }

    private void playSplashVideo() {
        mediaPlayer = new MediaPlayer();
        // Points the player at whichever surface currently exists, and at none once the surface is
        // destroyed.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());

        // Completion, an error and a failed asset load each lead to checkLoginAndProceed, so the
        // screen moves on even without the video.
        mediaPlayer.setOnCompletionListener(mp -> checkLoginAndProceed());

        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            checkLoginAndProceed();
            // Returning true marks the error as handled, so the completion listener does not also
            // fire.
            return true;
        });

        // try-with-resources closes the asset descriptor after setDataSource has read its offset
        // and length.
        try (AssetFileDescriptor afd = getResources().getAssets().openFd("splash.mp4")) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            checkLoginAndProceed();
        }
    }

    private void checkLoginAndProceed() {
        // TextUtils.isEmpty treats a null or empty uid alike as logged out.
        if (TextUtils.isEmpty(SpUtils.getString("uid"))) {
            LoginActivity.startLoggedOut(this);
            finish();
        } else {
            loadBaseUrl();
        }
    }

    private void enterMainScreen() {
        MainActivity.start(this);
        finish();
    }

    public void loadBaseUrl() {
        // A 200 response installs the URL set in APP and caches it as url_json. For any other
        // code, or on a network error, the cached set is used if present; otherwise a toast is
        // shown and the screen stays open.
        RetrofitClient.getInstance().createService(ApiService.class)
                .getBaseUrl("teacher", "v10")
                .compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<BaseBean<BaseUrlBean>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // The parent's error handling runs first, then the cached fallback.
                        super.onError(e);
                        // fall back to the last saved base URLs
                        String lastJson = SpUtils.getString("url_json");
                        if (!TextUtils.isEmpty(lastJson)) {
                            APP.getInstance().setBaseUrl(new Gson().fromJson(lastJson, BaseUrlBean.class));
                            enterMainScreen();
                        } else {
                            ToastUtils.show("请检查网络连接");
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseUrlBean> data) {
                        if (data.getCode() == 200) {
                            APP.getInstance().setBaseUrl(data.getData());
                            SpUtils.put("url_json", new Gson().toJson(data.getData()));
                            enterMainScreen();
                        } else {
                            String lastJson = SpUtils.getString("url_json");
                            if (!TextUtils.isEmpty(lastJson)) {
                                APP.getInstance().setBaseUrl(new Gson().fromJson(lastJson, BaseUrlBean.class));
                                enterMainScreen();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player before the base teardown, and clears the field so later
        // lifecycle calls see null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    public void onResume() {
        // Restarts the player paused in onStop when the screen comes back.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onStop();
    }
}
