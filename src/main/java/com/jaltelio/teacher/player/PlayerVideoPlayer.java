/*
 * Wraps an AliPlayer in a FrameLayout that stacks, bottom to top, a video SurfaceView, a cover
 * image, a gesture layer, a status overlay and a control bar. Player events arrive through small
 * forwarder classes that hold this view weakly. Each forwarder routes its event to a private
 * handler, which updates the overlays and then calls any listener the caller registered. The int
 * playState is written in this class only by applyState, from the player's state-changed callback,
 * and it gates pause, resume, toggling and position updates. Callers load media with playWithAuth
 * or playUrl, control it with pause, resume, seekTo and stop, and call release when done; after
 * that, every player-backed call does nothing.
 */
package com.jaltelio.teacher.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.core.widget.gesture.GestureView;
import app.common.core.widget.state.PlayerStateView;

import c.e.a.util.ImageLoader;
import app.common.core.util.NetworkMonitor;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.jaltelio.teacher.view.VideoControlView;

import java.lang.ref.WeakReference;

/**
 * 播放器封装
 */
public class PlayerVideoPlayer extends FrameLayout {

    /**
     * Listeners set by the caller through the setters below. Each is null-checked before use, so
     * leaving one unset just skips that notification.
     */
    public OnInfoListener infoListener;
    public OnCompletionListener completionListener;
    public OnPlayStateChangeListener playStateListener;

    /**
     * Receives network availability events from networkMonitor through NetStateForwarder. It is
     * read at call time, so a listener set after construction still takes effect.
     */
    public OnNetConnectedListener netConnectedListener;
    public NetworkMonitor networkMonitor;//网络监听

    /**
     * Created once in initAliPlayer and set to null by release. Every method that touches it
     * checks for null first.
     */
    public AliPlayer player;//阿里播放器
    public SurfaceView surfaceView;//视频加载控件

    /**
     * The vid, playAuth and url fields record the last source given to playWithAuth or playUrl.
     * resume refuses to run while both playAuth and url are empty.
     */
    public String vid;//阿里云视频id
    public String playAuth;//阿里云播放凭证
    public String url;//普通视频的播放地址

    // 播放器状态值，来自 OnStateChangedListener
    public int playState = 0;

    public ImageView thumbView;//播放前的封面

    public GestureView gestureHelper;//播放器手势操作

    public VideoControlView controlView;//播放器控制布局(播放进度条、对视频播放的暂停等操作)

    public PlayerStateView stateView;//自定义播放器各种状态布局（加载/出错/播放完成）


    public OnReplayListener replayListener;
    public OnBackClickListener backClickListener;
    public OnBackListListener backListListener;
    public OnNextListener nextListener;

    /**
     * The only message `what` value that messageHandler acts on.
     */
    public final int hideThumbMessage = 1;

    public PlayerVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public PlayerVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The init order fixes the drawing order: addView stacks children, so the surface is at the
     * bottom and the control bar is on top. Gesture and button callbacks null-check the other
     * children at run time, not at setup.
     */
    public PlayerVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1.初始化基础阿里播放器设置
        initAliPlayer(context);
        //2.初始化视频显示SurfaceView
        initSurface(context);
        //3.初始化缩略图的默认载体ImageView
        initThumb(context);
        //4.初始化播放器手势控制
        initGestures(context);
        //5.初始化播放前的某些准备状态
        initStateView(context);
        //6.初始化控制布局
        initControlView(context);
        //7.初始化网络监听
        initNetworkMonitor();
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that builds this
     * view. scheduleThumbHide therefore changes the cover and status views on that thread,
     * whatever thread the rendering callback came from.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only hideThumbMessage, sent by scheduleThumbHide, is handled. Any other what is ignored.
            if (msg.what == hideThumbMessage) {
                if (thumbView != null && thumbView.getVisibility() != View.GONE) {
                    thumbView.setVisibility(View.GONE);
                }

                if (stateView != null) {
                    stateView.hide();
                }
            }
        }
    };

    /**
     * Autoplay is on, so playback starts once prepare finishes and neither play method has to call
     * start. Every player callback is wrapped in a forwarder that calls back into this view.
     */
    private void initAliPlayer(Context context) {
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        player.setAutoPlay(true);

        player.setOnCompletionListener(new CompletionForwarder(this));
        player.setOnErrorListener(new ErrorForwarder(this));
        player.setOnPreparedListener(new PreparedForwarder(this));
        player.setOnRenderingStartListener(new RenderingStartForwarder(this));
        player.setOnInfoListener(new InfoForwarder(this));

        player.setOnLoadingStatusListener(new LoadingStatusForwarder(this));
        player.setOnStateChangedListener(new StateChangedForwarder(this));
    }

    /**
     * Sends playback completion to notifyCompletion. Like every forwarder below, it does nothing
     * if its weak reference has already been cleared.
     */
    public class CompletionForwarder implements IPlayer.OnCompletionListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public CompletionForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onCompletion() {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.notifyCompletion();
            }
        }
    }

    /**
     * Sends player errors to handleError, which stops playback and shows the error overlay.
     */
    public class ErrorForwarder implements IPlayer.OnErrorListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public ErrorForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onError(ErrorInfo error) {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.handleError(error);
            }
        }
    }

    /**
     * Once the source is prepared, pushes the media info into the control bar.
     */
    public class PreparedForwarder implements IPlayer.OnPreparedListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public PreparedForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onPrepared() {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.updateMediaInfo();
            }
        }
    }

    /**
     * The first rendered frame triggers a posted message that hides the cover and the status
     * overlay.
     */
    public class RenderingStartForwarder implements IPlayer.OnRenderingStartListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public RenderingStartForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onRenderingStart() {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.scheduleThumbHide();
            }
        }
    }

    /**
     * Sends info events to dispatchInfo, which filters them by code.
     */
    public class InfoForwarder implements IPlayer.OnInfoListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public InfoForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.dispatchInfo(infoBean);
            }
        }
    }

    /**
     * Maps loading begin, end and progress to showLoading, resumePlayback and
     * updateLoadingProgress. The network speed is passed along but never displayed.
     */
    public class LoadingStatusForwarder implements IPlayer.OnLoadingStatusListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public LoadingStatusForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onLoadingBegin() {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.showLoading();
            }
        }

        @Override
        public void onLoadingEnd() {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.resumePlayback();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float netSpeed) {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.updateLoadingProgress(percent, netSpeed);
            }
        }
    }

    /**
     * The single writer of playState, through applyState.
     */
    public class StateChangedForwarder implements IPlayer.OnStateChangedListener {
        public WeakReference<PlayerVideoPlayer> playerRef;

        public StateChangedForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onStateChanged(int newState) {
            PlayerVideoPlayer p = playerRef.get();
            if (p != null) {
                p.applyState(newState);
            }
        }
    }

    /**
     * Ties the player's display to the surface's life: attach and redraw when the surface is
     * created, redraw on size change, and detach on destroy so the player stops using a surface
     * that no longer exists.
     */
    private void initSurface(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addChildView(surfaceView);
    }

    /**
     * FIT_CENTER scales the cover to fit inside the view while keeping its aspect ratio. The image
     * stays hidden only until setThumb loads one or the hide message runs.
     */
    private void initThumb(Context context) {
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addChildView(thumbView);
    }

    /**
     * Double tap toggles playback. Single tap shows or hides the control bar, but not while the
     * status overlay is showing. The swipe callbacks are left empty.
     */
    private void initGestures(Context context) {
        gestureHelper = new GestureView(context);
        gestureHelper.setOnGestureListener(new GestureView.OnGestureListener() {
            @Override
            public void onDoubleTap() {
                togglePlayState();
            }

            @Override
            public void onSingleTap() {
                if (stateView != null && stateView.isShowing()) {
                    return;
                }
                if (controlView == null) {
                    return;
                }
                if (controlView.getVisibility() != View.VISIBLE) {
                    controlView.show();
                } else {
                    controlView.hide();
                }
            }

            @Override
            public void onHorizontalDistance(float x, float y) {
            }

            @Override
            public void onLeftVerticalDistance(float x, float y) {
            }

            @Override
            public void onRightVerticalDistance(float x, float y) {
            }

            @Override
            public void onGestureEnd() {
            }
        });
        addChildView(gestureHelper);
    }

    /**
     * Wires the overlay buttons. Replay restarts from position 0, reload asks the player to reload
     * the current source, and back-to-list and next are passed on to the caller.
     */
    private void initStateView(Context context) {
        stateView = new PlayerStateView(context);
        // seekTo also calls start, so replay resumes playback before the caller is told.
        stateView.setOnReplayListener(() -> {
            seekTo(0);
            if (replayListener != null) {
                replayListener.onReplayRequested();
            }
        });
        stateView.setOnReloadListener(() -> {
            if (player != null) {
                player.reload();
            }
        });
        stateView.setOnBackListListener(() -> {
            if (backListListener != null) {
                backListListener.onBackList();
            }
        });
        // Hides the control bar before handing control to the caller's next listener.
        stateView.setOnNextListener(() -> {
            if (controlView != null) {
                controlView.hide();
            }
            if (nextListener != null) {
                nextListener.onNext();
            }
        });
        addChildView(stateView);
    }

    /**
     * The play button goes through togglePlayState, so what it does depends on playState. Among
     * the seek events, only the stop event acts.
     */
    private void initControlView(Context context) {
        controlView = new VideoControlView(context);
        controlView.setOnPlayStateClickListener(() -> togglePlayState());
        controlView.setOnSeekListener(new VideoControlView.SeekListener() {
            @Override
            public void onSeekProgress(int percent) {
            }

            @Override
            public void onSeekStart(int percent) {
            }

            // The value passed on is exactly the one the seek bar reports at stop; seekTo then
            // seeks accurately and restarts playback.
            @Override
            public void onSeekStop(int percent) {
                PlayerVideoPlayer.this.seekTo(percent);
            }
        });
        controlView.setOnBackClickListener(() -> {
            if (backClickListener != null) {
                backClickListener.onBackClicked();
            }
        });
        addChildView(controlView);
    }

    /**
     * Both monitor listeners are cleared again in release.
     */
    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(getContext());
        networkMonitor.setNetChangeListener(new NetworkEventForwarder(this));
        networkMonitor.setNetConnectedListener(new NetStateForwarder(this));
    }

    /**
     * Every child fills the whole frame, so the layers overlap exactly.
     */
    private void addChildView(View view) {
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPlayStateChangeListener(final OnPlayStateChangeListener listener) {
        this.playStateListener = listener;
    }

    public void setNetConnectedListener(OnNetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnReplayListener(OnReplayListener listener) {
        this.replayListener = listener;
    }

    public void setOnBackListListener(OnBackListListener backListListener) {
        this.backListListener = backListListener;
    }

    public void setOnNextListener(OnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Shows or hides the overlay's next button. It has no effect before the state view exists.
     */
    public void setNextVisibility(boolean visibility) {
        if (stateView != null) {
            stateView.setNextVisibility(visibility);
        }
    }

    private void applyState(int state) {
        this.playState = state;
    }

    /**
     * Only the percent reaches the loading overlay.
     */
    private void updateLoadingProgress(int percent, float kbps) {
        if (stateView != null) {
            stateView.setLoadingPro(percent);
        }
    }

    /**
     * Only three info codes are handled. AutoPlayStart marks the bar as playing, BufferedPosition
     * is ignored, and CurrentPosition updates the bar and is the only code forwarded to
     * infoListener. Any other code is dropped.
     */
    private void dispatchInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (controlView != null) {
                controlView.setPlayState(VideoControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The long extra value is narrowed to int for the control bar. For example, 125000
            // becomes setVideoPosition(125000) unchanged.
            long extraValue = infoBean.getExtraValue();
            // The position moves only while playState is 3, the value isPlaying treats as playing.
            // The Playing icon below is set for every position event.
            if (controlView != null && playState == 3) {
                controlView.setVideoPosition((int) extraValue);
            }
            if (controlView != null) {
                controlView.setPlayState(VideoControlView.PlayState.Playing);
            }
            if (infoListener != null) {
                infoListener.onInfo(infoBean);
            }
        }
    }

    public void setTitle(String title) {
        if (controlView != null) {
            controlView.setTitle(title);
        }
    }

    /**
     * Calls the player directly without checking playState, unlike resume.
     */
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * The control bar shows NotPlaying even when no player call follows. The player is paused only
     * from states 3 or 2.
     */
    public void pause() {
        if (controlView != null) {
            controlView.setPlayState(VideoControlView.PlayState.NotPlaying);
        }
        if (player == null) {
            return;
        }
        if (this.playState == 3 || this.playState == 2) {
            player.pause();
        }
    }

    /**
     * Returns before any UI change when no source has been set through either play method.
     */
    public void resume() {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(playAuth)) {
            return;
        }
        if (controlView != null) {
            controlView.setPlayState(VideoControlView.PlayState.Playing);
        }
        if (player == null) {
            return;
        }
        // Restarts the player only from states 4 or 2. In any other state, only the icon changes.
        if (this.playState == 4 || this.playState == 2) {
            player.start();
        }
    }

    /**
     * Both the player stop and the NotPlaying icon are applied in every case, unlike pause.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(VideoControlView.PlayState.NotPlaying);
        }
    }

    public boolean isPlaying() {
        return this.playState == 3;
    }

    /**
     * Stops, then releases, then nulls the player, so the null checks elsewhere turn later calls
     * into no-ops. Listeners and stored sources are cleared as well.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        infoListener = null;
        completionListener = null;
        playStateListener = null;
        netConnectedListener = null;
        networkMonitor.setNetChangeListener(null);
        networkMonitor.setNetConnectedListener(null);
        playAuth = null;
        url = null;
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    /**
     * An empty or null URL leaves the cover as it is. Otherwise the cover is made visible again
     * before the image loads, so a new cover also shows after an earlier hide.
     */
    public void setThumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (thumbView != null) {
            if (thumbView.getVisibility() != View.VISIBLE) {
                thumbView.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadImage(getContext(), url, thumbView);
        }
    }

    /**
     * State 3 reports false then pauses, while states 4 and 2 report true then resume; any other
     * state does nothing. The caller's listener hears of the change before the player call is
     * made.
     */
    private void togglePlayState() {
        switch (this.playState) {
            case 3:
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
                pause();
                break;

            case 4:
            case 2:
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(true);
                }
                resume();
                break;
        }
    }

    private void onWifiConnected() {

    }

    /**
     * Reached from the network monitor's Wi-Fi to 4G switch. It pauses playback and hides the
     * control bar.
     */
    private void pauseForNetwork() {
        pause();
        if (controlView != null) {
            controlView.hide();
        }
    }

    private void onNetLost() {

    }

    /**
     * Stores the credentials, so resume is allowed later, then prepares the source. Autoplay
     * starts playback, and the loading overlay stays until rendering starts or loading ends.
     * Nothing happens after release.
     */
    public void playWithAuth(String vid, String auth) {
        if (player == null) {
            return;
        }
        this.vid = vid;
        this.playAuth = auth;
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(auth);
        vidAuth.setRegion("cn-shanghai");
        player.setDataSource(vidAuth);
        player.prepare();
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    /**
     * Same flow as playWithAuth, but with a plain URL source.
     */
    public void playUrl(String url) {
        if (player == null) {
            return;
        }
        this.url = url;
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    /**
     * The position goes straight to the player in accurate mode, and start follows, so seeking
     * while paused resumes playback.
     */
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position, IPlayer.SeekMode.Accurate);
            player.start();
        }
    }

    /**
     * Shows the loading overlay and hides the bar so the two do not overlap while buffering.
     */
    private void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
        if (controlView != null) {
            controlView.hide();
        }
    }

    /**
     * Updates only the overlay and the icon. Playback itself is left to the player's own loading
     * logic.
     */
    private void resumePlayback() {
        if (stateView != null) {
            stateView.hide();
        }
        if (controlView != null) {
            controlView.setPlayState(VideoControlView.PlayState.Playing);
        }
    }

    /**
     * pause marks the icon and pauses when the state allows it, and stop then halts the player in
     * any state. The bar is reset and the overlay shows the message from the ErrorInfo.
     */
    private void handleError(ErrorInfo errorInfo) {
        pause();
        stop();
        if (controlView != null) {
            controlView.setPlayState(VideoControlView.PlayState.NotPlaying);
            controlView.reset();
        }
        if (stateView != null) {
            stateView.showError(errorInfo.getMsg());
        }
    }

    /**
     * The overlay and bar are updated first, then the caller is notified.
     */
    private void notifyCompletion() {
        if (stateView != null) {
            stateView.showCompletion("备课完成");
        }
        if (controlView != null) {
            controlView.reset();
        }
        if (this.completionListener != null) {
            this.completionListener.onCompletion();
        }
    }

    /**
     * Skips the update when the control bar or player is missing, for example after release.
     */
    private void updateMediaInfo() {
        if (controlView != null) {
            if (player != null) {
                controlView.setMediaInfo(player.getMediaInfo());
            }
        }
    }

    /**
     * Posting, rather than calling directly, moves the view changes onto messageHandler's looper.
     */
    private void scheduleThumbHide() {
        messageHandler.sendEmptyMessage(hideThumbMessage);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    public interface OnPlayStateChangeListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    /**
     * Forwards connection-type changes to this view's handlers. Only onWifiTo4G leads to
     * pauseForNetwork, which pauses and hides controls.
     */
    public class NetworkEventForwarder implements NetworkMonitor.NetChangeListener {

        public WeakReference<PlayerVideoPlayer> playerRef;

        public NetworkEventForwarder(PlayerVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void on4GToWifi() {
            PlayerVideoPlayer player = playerRef.get();
            if (player != null) {
                player.onWifiConnected();
            }
        }

        @Override
        public void onWifiTo4G() {
            PlayerVideoPlayer player = playerRef.get();
            if (player != null) {
                player.pauseForNetwork();
            }
        }

        @Override
        public void onNetDisconnected() {
            PlayerVideoPlayer player = playerRef.get();
            if (player != null) {
                player.onNetLost();
            }
        }
    }

    /**
     * Passes monitor events to netConnectedListener, reading the field of the enclosing view at
     * the moment each event arrives.
     */
    public class NetStateForwarder implements NetworkMonitor.NetConnectedListener {

        public NetStateForwarder(PlayerVideoPlayer player) {
        }

        @Override
        public void onNetworkChanged(boolean isNetWorkAvailable) {
            if (netConnectedListener != null) {
                netConnectedListener.onNetworkChanged(isNetWorkAvailable);
            }
        }

        @Override
        public void onConnected() {
            if (netConnectedListener != null) {
                netConnectedListener.onConnected();
            }
        }
    }

    /**
     * Implemented by callers who want availability and reconnection events from networkMonitor.
     */
    public interface OnNetConnectedListener {
        void onNetworkChanged(boolean isNetworkAvailable);

        void onConnected();
    }

    public interface OnReplayListener {
        void onReplayRequested();
    }

    public interface OnBackClickListener {
        void onBackClicked();
    }

    public interface OnBackListListener {
        void onBackList();
    }

    /**
     * Called after the overlay's next button is pressed and the control bar is hidden.
     */
    public interface OnNextListener {
        void onNext();
    }
}
