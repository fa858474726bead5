/*
 * Wraps one Android MediaPlayer for audio and keeps its own integer state (idle, loading, started,
 * paused, suspended), which decides whether pause, suspend, resume, stop and loading act at all.
 * setDataSource resets the player, loads the source synchronously and marks it loading. The
 * prepared callback then starts playback unless pause or suspend ran in between. On completion the
 * player is reset to idle and the completion listener receives the finished source. release must
 * be the last call, because it sets mediaPlayer to null.
 */
package c.e.a.player;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import app.prepare.callback.StateListener;

import java.io.IOException;

public class SimpleMediaPlayer {
    public MediaPlayer mediaPlayer;
    public final int STATE_IDLE = 0;
    public final int STATE_LOADING = 1;
    public final int STATE_STARTED = 2;
    public final int STATE_PAUSED = 3;
    public final int STATE_SUSPENDED = 4;
    /**
     * Changed only by the methods below and the player callbacks, so it has to mirror the real
     * MediaPlayer state; the state checks rely on it to avoid calls the MediaPlayer rejects.
     */
    public int state = STATE_IDLE;
    public StateListener completionListener;
    public String source;

    public SimpleMediaPlayer() {
        this.mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            // A pause or suspend issued while loading wins over the automatic start, so the media
            // stays prepared but silent.
            if (state == STATE_PAUSED || state == STATE_SUSPENDED) return;
            mediaPlayer.start();
            this.state = STATE_STARTED;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            this.state = STATE_IDLE;
            // Resetting here returns the player to idle for the next setDataSource, while source
            // keeps the finished path so the listener can report it.
            mediaPlayer.reset();
            if (this.completionListener != null) {
                this.completionListener.onMessage(this.source);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = STATE_IDLE;
            // Returning false lets MediaPlayer go on to call the completion listener as well, so
            // an error also resets the player and notifies completionListener.
            return false;
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

    public void release() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void pause() {
        if (state == STATE_LOADING || state == STATE_STARTED) {
            mediaPlayer.pause();
            this.state = STATE_PAUSED;
        }
    }

    /**
     * Works like pause, but resume only acts on STATE_PAUSED, so a suspended player stays silent
     * until a new source is loaded.
     */
    public void suspend() {
        if (state == STATE_LOADING || state == STATE_STARTED) {
            mediaPlayer.pause();
            this.state = STATE_SUSPENDED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_STARTED;
        }
    }

    public void stop() {
        // The display is detached and the state set to idle in every case, even when no stop or
        // reset was needed.
        if (state == STATE_LOADING || state == STATE_STARTED) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setDisplay(null);
        this.state = STATE_IDLE;
    }

    public void setDataSource(String source) {
        if (TextUtils.isEmpty(source) || mediaPlayer == null) return;

        // The same source while it is loading or playing is ignored so repeated calls don't
        // restart it; the same source after pause, stop or completion is loaded again from the
        // start.
        if (source.equals(this.source)) {
            if (state == STATE_LOADING || state == STATE_STARTED) {
                return;
            }
        }
        this.source = source;
        // The player is reset in every case so that setDataSource always runs from the idle state.
        if (state == STATE_LOADING || state == STATE_STARTED) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(source);
            this.state = STATE_LOADING;
            // prepare() blocks until the media is ready. If it throws IOException, state goes
            // back to STATE_IDLE so the source can be loaded again.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            this.state = STATE_IDLE;
        }
    }

    public boolean isPlaying() {
        // A paused or suspended player reports false here even when a source is set.
        return mediaPlayer != null && !TextUtils.isEmpty(source)
                && (state == STATE_LOADING || state == STATE_STARTED);
    }

    public void seekTo(long milliseconds) {
        // Seeks past the duration are ignored; API 26 and later seek to the closest frame with a
        // long value, older versions take an int.
        if (milliseconds > mediaPlayer.getDuration()) return;
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer.seekTo(milliseconds, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) milliseconds);
        }
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void setCompletionListener(StateListener completionListener) {
        this.completionListener = completionListener;
    }
}
