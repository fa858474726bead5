/*
 * A FrameLayout that owns a player SDK instance, created in the constructor with autoplay off.
 * Callers give it a source through setVidAuthSource or setUrlSource, which prepares it; the
 * prepared callback hands the media info to its listener and then starts playback. The SDK
 * state-change callback writes its raw code into state, which pause, resume and isPlaying compare
 * against fixed values. Every control method returns early once release has set player to null.
 * Four optional listeners report completion, position info, media info and a started or stopped
 * flag.
 */
package c.e.a.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class VideoPlayerView extends FrameLayout {
    public AliPlayer player;
    public CompletionListener completionListener;
    public InfoListener infoListener;
    public MediaInfoListener mediaInfoListener;
    public PlayStateListener playStateListener;
    /**
     * Holds the last raw code from the state-change callback; it stays 0 until the first callback
     * arrives.
     */
    public int state = 0;

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
        bindPlayerListeners();
    }

    private void initPlayer(Context context) {
        // Uses the application context, so the player holds no reference to the context this view
        // was built with.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // With autoplay off, playback begins only in the prepared listener, after the media info
        // has been delivered.
        player.setAutoPlay(false);
    }

    private void bindPlayerListeners() {
        if (player == null) return;
        player.setOnCompletionListener(() -> {
            if (this.completionListener != null) {
                this.completionListener.onCompletion();
            }
        });
        player.setOnErrorListener(errorInfo -> {
        });
        // Media info goes to the listener before start, so the listener can read it before the
        // first frame renders.
        player.setOnPreparedListener(() -> {
            if (mediaInfoListener != null) {
                mediaInfoListener.onMediaInfoReady(player.getMediaInfo());
            }
            player.start();
        });
        player.setOnVideoSizeChangedListener((width, height) -> {
        });
        // Reports true when the first frame is rendered, which can come after the true already
        // sent by the source setters.
        player.setOnRenderingStartListener(() -> {
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(true);
            }
        });
        player.setOnInfoListener(info -> {
            // Only CurrentPosition infos reach infoListener; every other info code is dropped.
            if (info.getCode() == InfoCode.CurrentPosition) {
                if (infoListener != null) {
                    infoListener.onInfo(info);
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        player.setOnSeekCompleteListener(() -> {
        });
        // This is the only place state is written, so pause, resume and isPlaying follow the SDK's
        // own callbacks.
        player.setOnStateChangedListener(newState -> state = newState);
        player.setOnSnapShotListener((bitmap, width, height) -> {
        });
    }

    private void syncPlaybackState() {
        if (state == 3) {
            pause();
        } else if (state == 4 || state == 2) {
            resume();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // The three listeners are cleared only after the player is stopped and released, so no SDK
        // callback is forwarded during teardown.
        completionListener = null;
        infoListener = null;
        mediaInfoListener = null;
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player == null) return;

        // Pauses only when the last state code is 3 or 2, and only then reports false to
        // playStateListener.
        if (state == 3 || state == 2) {
            player.pause();
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(false);
            }
        }
    }

    public void resume() {
        if (player == null) return;
        // Starts again only when the last state code is 4 or 2, and only then reports true.
        if (state == 4 || state == 2) {
            player.start();
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(true);
            }
        }
    }

    public void seekTo(long milliseconds) {
        if (player == null) return;
        // Uses an accurate seek, then starts and reports true whatever the previous state was, so
        // seeking also resumes a paused video.
        player.seekTo(milliseconds, IPlayer.SeekMode.Accurate);
        player.start();
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
    }

    public void setOnCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setOnMediaInfoListener(MediaInfoListener mediaInfoListener) {
        this.mediaInfoListener = mediaInfoListener;
    }

    public void setOnPlayStateChangeListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setVidAuthSource(String vid, String playAuth) {
        if (player == null) return;

        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(playAuth);
        player.setDataSource(vidAuth);
        // prepare returns before the media is ready, so the true sent next is reported before the
        // prepared callback actually starts playback.
        player.prepare();
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
    }

    public void setUrlSource(String url) {
        if (player == null) return;

        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
    }

    public boolean isPlaying() {
        // True only when the last state code from the SDK was 3.
        return state == 3;
    }

    public interface InfoListener {
        void onInfo(InfoBean info);
    }

    public interface MediaInfoListener {
        void onMediaInfoReady(MediaInfo mediaInfo);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public interface PlayStateListener {
        void onPlayStateChanged(boolean isStarted);
    }
}
