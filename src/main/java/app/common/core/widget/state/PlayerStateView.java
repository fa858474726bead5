/*
 * Overlay for a player showing one of three panels: loading with an optional percentage, an error
 * message with reload, or a completion message with replay, next and back-to-list. show makes
 * exactly one panel visible and then the overlay itself; hide only hides the overlay. Button
 * clicks first change what is displayed and then call the matching listener, so a listener may
 * replace that state, for example by showing an error after a reload fails.
 */
package app.common.core.widget.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltelio.teacher.R;

/**
 * 播放器状态布局：加载中（进度）、出错（重新加载）、播放完成（重新播放、下一节、返回列表）。
 */
public class PlayerStateView extends FrameLayout {

    public View loadingLayout, errorLayout, completionLayout;
    public TextView loadingView, errorView, completionView, nextView;

    public OnReplayListener replayListener;
    public OnReloadListener reloadListener;
    public OnBackListListener backListListener;
    public OnNextListener nextListener;

    public PlayerStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_player_state, this);
        loadingLayout = findViewById(R.id.ll_state_loading);
        errorLayout = findViewById(R.id.ll_state_error);
        completionLayout = findViewById(R.id.ll_state_completion);
        loadingView = findViewById(R.id.tv_state_loading);
        errorView = findViewById(R.id.tv_state_error);
        completionView = findViewById(R.id.tv_state_completion);
        nextView = findViewById(R.id.tv_state_next);
        // Reload switches to the loading panel before notifying, so the listener can follow with
        // setLoadingPro or showError.
        findViewById(R.id.tv_state_reload).setOnClickListener(v -> {
            showLoading();
            if (reloadListener != null) reloadListener.onReload();
        });
        findViewById(R.id.tv_state_replay).setOnClickListener(v -> {
            hide();
            if (replayListener != null) replayListener.onReplay();
        });
        // Back to list changes nothing on screen; the listener decides what happens.
        findViewById(R.id.tv_state_back_list).setOnClickListener(v -> {
            if (backListListener != null) backListListener.onBackList();
        });
        nextView.setOnClickListener(v -> {
            hide();
            if (nextListener != null) nextListener.onNext();
        });
        // Being clickable, the overlay takes touches itself instead of letting them reach views
        // underneath.
        setClickable(true);
        // Starts hidden until a show method is called.
        hide();
    }

    public void showLoading() {
        loadingView.setText("加载中…");
        show(loadingLayout);
    }

    /**
     * Changes only the text, so call it after showLoading; the percent is appended with a % sign,
     * so 42 gives a text ending in 42%.
     */
    public void setLoadingPro(int percent) {
        loadingView.setText("加载中 " + percent + "%");
    }

    public void showError(String message) {
        errorView.setText(message);
        show(errorLayout);
    }

    public void showCompletion(String message) {
        completionView.setText(message);
        show(completionLayout);
    }

    public void setNextVisibility(boolean visible) {
        nextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * True whenever the overlay is up, whichever panel it shows.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each panel is compared by identity with the one passed, so exactly one of the three ends up
     * VISIBLE.
     */
    private void show(View layout) {
        loadingLayout.setVisibility(layout == loadingLayout ? VISIBLE : GONE);
        errorLayout.setVisibility(layout == errorLayout ? VISIBLE : GONE);
        completionLayout.setVisibility(layout == completionLayout ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void setOnReplayListener(OnReplayListener listener) {
        this.replayListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public void setOnBackListListener(OnBackListListener listener) {
        this.backListListener = listener;
    }

    public void setOnNextListener(OnNextListener listener) {
        this.nextListener = listener;
    }

    public interface OnReplayListener {
        void onReplay();
    }

    public interface OnReloadListener {
        void onReload();
    }

    public interface OnBackListListener {
        void onBackList();
    }

    public interface OnNextListener {
        void onNext();
    }
}
