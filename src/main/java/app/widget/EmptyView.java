/*
 * Provides a placeholder panel for empty or failed screens: an image, a message and a refresh
 * label inflated from empty_layout, kept hidden until showState is called. showState picks the
 * icon and default text for one of the STATE_ constants and remembers that state. A tap on any of
 * the three inner views reports the state to an OnEmptyClickListener. If no listener is set, the
 * tap instead asks the attached host to reload. attach stores the host and inflates the layout
 * again, so any inner-view references obtained before attach refer to the discarded copies.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.teacher.base.BasePermissionFragment;
import c.e.a.util.ClickUtils;

import com.jaltelio.teacher.R;

public class EmptyView extends LinearLayout implements View.OnClickListener{
    public static final int STATE_LOAD_FAILED = 0;
    public static final int STATE_NO_NET = 1;
    public static final int STATE_NO_AUTH = 2;
    public static final int STATE_NO_LESSON = 3;
    public static final int STATE_NO_REPORT = 4;
    public static final int STATE_NO_CLASS = 5;
    public static final int STATE_NO_CERT = 6;
    public Context context;
    public ImageView imageView;
    public TextView refreshView;
    public TextView messageView;
    /**
     * Set by attach and read only in onClick, as the fallback target when no listener is
     * registered.
     */
    public Object host;
    /**
     * The last state passed to showState; the listener receives it on click.
     */
    public int state;
    public OnEmptyClickListener listener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        //初始化布局
        initView();
    }

    private void initView() {
        // A second run (attach) replaces the placeholder rather than adding another copy.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
        imageView = findViewById(R.id.iv_empty);
        messageView = findViewById(R.id.tv_empty);
        refreshView = findViewById(R.id.tv_refresh);

        imageView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        refreshView.setOnClickListener(this);

        // The panel starts hidden; only showState makes it visible.
        setVisibility(GONE);
    }

    public void showState(int state) {
        showState(state, "");
    }

    public void showState(int state, String message) {
        this.state = state;
        // The refresh label is hidden on every call, whatever the state.
        refreshView.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (state == STATE_NO_NET) {
            imageView.setImageResource(R.drawable.icon_not_net);
            // An empty or null message falls back to the built-in text for that state.
            messageView.setText(TextUtils.isEmpty(message) ? "哎呀，网络出错了！\n请检查网络状态后刷新重试" : message);
        } else if (state == STATE_NO_AUTH) {
            imageView.setImageResource(R.drawable.icon_not_auth);
            messageView.setText(TextUtils.isEmpty(message) ? "哎呀，你没有访问权限呢！" : message);
        } else if (state == STATE_LOAD_FAILED) {
            imageView.setImageResource(R.drawable.icon_load_failed);
            messageView.setText(TextUtils.isEmpty(message) ? "加载失败" : message);
        }
        // This chain is separate from the one above, but the two chains cover disjoint state
        // values, so at most one branch runs. An unknown state matches neither chain: it keeps the
        // previous image and text but still makes the panel visible.
        if (state==STATE_NO_LESSON) {           //暂无课程
            imageView.setImageResource(R.drawable.icon_wukebiao);
            messageView.setText(TextUtils.isEmpty(message) ? "咦，没有课程安排，可以休息一下啦～" : message);
        } else if (state==STATE_NO_REPORT) {     //暂无报告
            imageView.setImageResource(R.drawable.icon_wubaogao);
            messageView.setText(TextUtils.isEmpty(message) ? "暂时没有课程报告呦～" : message);
        }else if (state==STATE_NO_CLASS){        //暂无班级
            imageView.setImageResource(R.drawable.icon_wukecheng);
            messageView.setText(TextUtils.isEmpty(message) ? "当前暂无班级～" : message);
        }else if (state==STATE_NO_CERT){     //暂无认证记录
            imageView.setImageResource(R.drawable.icon_empty_ren_zheng);
            messageView.setText(TextUtils.isEmpty(message) ? "暂无认证记录～" : message);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_empty:
            case R.id.tv_empty:
            case R.id.tv_refresh:
                // A registered listener takes precedence; the host is consulted only when no
                // listener is set.
                if (listener != null) {
                    listener.onEmptyClick(state);
                } else {
                    if (this.host != null) {
                        if (this.host instanceof Fragment) {
                            ((BasePermissionFragment) host).onLazyLoad();
                        } else if (this.host instanceof Activity) {
                            ((BaseActivity) host).onRetry();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so the call can be chained. Re-running initView also hides the panel again and
     * rebinds the click handlers.
     */
    public EmptyView attach(Object object) {
        this.host = object;
        initView();
        return this;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmptyClickListener {
        void onEmptyClick(int state);
    }
}
