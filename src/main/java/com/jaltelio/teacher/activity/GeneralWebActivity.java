/*
 * Opens a URL from an InWebBean, passed as a Serializable extra, in a CWebView with a progress
 * bar, and closes at once when the bean or its URL is missing. For beans whose type is not 1, the
 * title comes from the loaded page, falling back to the bean's title, and a random s query
 * parameter is added. Type 1 uses the bean's title and the URL as given. Back, from the key or the
 * title bar, first steps back through the web history before leaving.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import butterknife.BindView;

import app.teacher.base.BaseActivity;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.InWebBean;
import com.jaltelio.teacher.widget.CWebView;

import java.util.Random;

public class GeneralWebActivity extends BaseActivity {

    public static void start(Context context, InWebBean bean){
        Intent intent = new Intent(context, GeneralWebActivity.class);
        intent.putExtra("in_web_bean", bean);
        context.startActivity(intent);
    }

    @BindView(R.id.web)
    public CWebView mWeb;
    @BindView(R.id.web_progress)
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_general_web_view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        InWebBean bean = (InWebBean) getIntent().getSerializableExtra("in_web_bean");
        // Without a bean or URL there is nothing to show, so the activity finishes before touching
        // the web view.
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            finish();
            return;
        }
        mWeb.setProgressBar(progressBar);
        String url = bean.getUrl();
        if (bean.getType() != 1) {
            mWeb.setOnLoadFinishListener(new CWebView.OnLoadFinishListener() {
                @Override
                public void onLoadFinish(String title) {
                    // The title is kept unchanged only when both the page title and the bean title
                    // are empty.
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(bean.getTitle())) {
                        return;
                    }
                    setTitle(TextUtils.isEmpty(title) ? bean.getTitle() : title);
                }
            });
            // Picks the separator so the extra parameter is valid whether or not a query string
            // already exists, e.g. "a?x=1" becomes "a?x=1&s=42" and "a" becomes "a?s=42".
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            // The value is 0 to 98, so repeated loads of the same address usually differ in their
            // query string.
            url = url + "s="+new Random().nextInt(99);
        } else {
            setTitle(bean.getTitle());
        }
        mWeb.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open while there is web
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWeb.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because onDestroy can run after initData finished early, and the field is nulled
        // so the destroyed view is not used again.
        if (mWeb != null) {
            mWeb.destroy();
            mWeb = null;
        }
    }

    @Override
    public void handleBackClick() {
        // The title bar's back button behaves like the back key, stepping through web history
        // before finishing.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }
}
