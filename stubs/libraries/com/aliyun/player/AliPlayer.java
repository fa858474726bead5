package com.aliyun.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * Stand-in for the Aliyun player (AliPlayer), which no registry here serves: plays a URL source
 * through android.media.MediaPlayer and reports, on the main thread, its states (IPlayer's codes),
 * prepared, rendering start (at the first start), the current position every half second while
 * playing (InfoCode.CurrentPosition), buffering as loading, completion and errors.
 */
public class AliPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4,
            STOPPED = 5, COMPLETION = 6, ERROR = 7;
    private static final long POSITION_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private String uri;
    private boolean autoPlay;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean loading;
    private int state = IDLE;

    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnLoadingStatusListener loadingStatusListener;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnSnapShotListener snapShotListener;

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            info(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    AliPlayer() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDataSource(UrlSource source) {
        uri = source.getUri();
    }

    public void setDataSource(VidAuth source) {
        // A VidAuth source is dropped here, so the next prepare() fails with 视频加载失败. The Aliyun
        // player instead resolves the vid through its VOD service and plays it.
        uri = null;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    /**
     * MediaPlayer draws every frame onto the display itself, so there is nothing to draw again.
     */
    public void redraw() {
    }

    public void prepare() {
        releaseMediaPlayer();
        rendered = false;
        startWhenPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onMediaPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(positionTick);
            info(InfoCode.CurrentPosition, mp.getCurrentPosition());
            setState(COMPLETION);
            if (completionListener != null) completionListener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail("视频播放出错(" + what + ")");
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setLoading(true);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setLoading(false);
            return false;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            // Network speed is always passed as 0 in this stub, whereas the Aliyun player reports
            // a measured speed.
            if (loading && loadingStatusListener != null) loadingStatusListener.onLoadingProgress(percent, 0);
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            if (state == STARTED || state == PAUSED) info(InfoCode.CurrentPosition, mp.getCurrentPosition());
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoSizeChangedListener != null) videoSizeChangedListener.onVideoSizeChanged(width, height);
        });
        try {
            if (uri == null) throw new IllegalArgumentException("no url source");
            mediaPlayer.setDataSource(uri);
            if (display != null) mediaPlayer.setDisplay(display);
            setState(INITIALIZED);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            handler.post(() -> fail("视频加载失败"));
        }
    }

    private void onMediaPrepared() {
        setState(PREPARED);
        if (preparedListener != null) preparedListener.onPrepared();
        if (state != PREPARED) return;
        if (autoPlay) {
            start();
            info(InfoCode.AutoPlayStart, 0);
        } else if (startWhenPrepared) {
            start();
        }
    }

    public void reload() {
        prepare();
    }

    public void start() {
        if (state == INITIALIZED) {
            startWhenPrepared = true;
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETION && state != STARTED) return;
        mediaPlayer.start();
        setState(STARTED);
        if (!rendered) {
            rendered = true;
            if (renderingStartListener != null) renderingStartListener.onRenderingStart();
        }
        handler.removeCallbacks(positionTick);
        handler.post(positionTick);
    }

    public void pause() {
        if (state != STARTED) return;
        mediaPlayer.pause();
        handler.removeCallbacks(positionTick);
        setState(PAUSED);
    }

    public void stop() {
        handler.removeCallbacks(positionTick);
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETION) return;
        mediaPlayer.stop();
        setState(STOPPED);
    }

    public void seekTo(long position, IPlayer.SeekMode mode) {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETION) return;
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }

    public MediaInfo getMediaInfo() {
        boolean prepared = state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETION;
        return new MediaInfo(prepared ? mediaPlayer.getDuration() : 0);
    }

    public void release() {
        releaseMediaPlayer();
        completionListener = null;
        errorListener = null;
        preparedListener = null;
        renderingStartListener = null;
        infoListener = null;
        loadingStatusListener = null;
        stateChangedListener = null;
        videoSizeChangedListener = null;
        seekCompleteListener = null;
        snapShotListener = null;
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(positionTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        loading = false;
        state = IDLE;
    }

    private void fail(String message) {
        handler.removeCallbacks(positionTick);
        setLoading(false);
        setState(ERROR);
        if (errorListener != null) errorListener.onError(new ErrorInfo(message));
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) return;
        this.loading = loading;
        if (loadingStatusListener == null) return;
        if (loading) {
            loadingStatusListener.onLoadingBegin();
        } else {
            loadingStatusListener.onLoadingEnd();
        }
    }

    private void setState(int state) {
        this.state = state;
        if (stateChangedListener != null) stateChangedListener.onStateChanged(state);
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) infoListener.onInfo(new InfoBean(code, value));
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener listener) {
        snapShotListener = listener;
    }
}
