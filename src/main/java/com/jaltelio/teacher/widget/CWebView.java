/*
 * Sets up a web view with JavaScript and DOM storage enabled. Its own clients report load progress
 * to an optional progress bar and pass the page title to an optional listener when a page
 * finishes. Both targets are plain fields and are read at callback time, so they can be set before
 * or after a load starts.
 */
package com.jaltelio.teacher.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The app's web view: JavaScript on, links stay inside, the progress bar follows the load and the
 * listener hears the page's title once it is loaded.
 */
public class CWebView extends WebView {
    private ProgressBar progressBar;
    private OnLoadFinishListener onLoadFinishListener;

    @SuppressLint("SetJavaScriptEnabled")
    public CWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a WebViewClient keeps navigations in this view instead of handing them to
        // another app.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onLoadFinishListener != null) {
                    // The title comes from the view itself, not from the loaded URL.
                    onLoadFinishListener.onLoadFinish(view.getTitle());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Without a progress bar, progress updates are ignored.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides, and any lower value shows it again, so a new load
                    // brings it back.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setOnLoadFinishListener(OnLoadFinishListener listener) {
        this.onLoadFinishListener = listener;
    }

    public interface OnLoadFinishListener {
        void onLoadFinish(String title);
    }
}
