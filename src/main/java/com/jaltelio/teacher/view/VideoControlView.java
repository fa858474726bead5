/*
 * Inflates the player control layout and relays user actions outward: back and play taps go to
 * their listeners, and a seek bar drag reports its start, each user-made change and its stop. The
 * host pushes player state in through setPlayState, setMediaInfo (which sets the bar's range) and
 * setVideoPosition. setVideoPosition is ignored while a drag is in progress, so the thumb stays
 * under the finger. reset returns the bar and position label to zero and the button to its play
 * label.
 */
package com.jaltelio.teacher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import c.e.a.util.TimeUtils;

import com.aliyun.player.nativeclass.MediaInfo;
import com.jaltelio.teacher.R;

/**
 * 播放器控制布局：返回和标题，播放/暂停、进度、拖动条和时长。拖动条以毫秒计。
 */
public class VideoControlView extends FrameLayout {

    public TextView backView, titleView, playView, positionView, durationView;
    public SeekBar seekBar;
    /**
     * True from the start of a touch on the seek bar until it lifts; setVideoPosition checks it.
     */
    public boolean seeking;

    public OnPlayStateClickListener playStateClickListener;
    public SeekListener seekListener;
    /**
     * Each listener is null-checked before use, so an unset one simply drops its events.
     */
    public OnBackClickListener backClickListener;

    public VideoControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this);
        backView = findViewById(R.id.tv_control_back);
        titleView = findViewById(R.id.tv_control_title);
        playView = findViewById(R.id.tv_control_play);
        positionView = findViewById(R.id.tv_control_position);
        durationView = findViewById(R.id.tv_control_duration);
        seekBar = findViewById(R.id.seek_bar_control);
        backView.setOnClickListener(v -> {
            if (backClickListener != null) backClickListener.onBackClick();
        });
        playView.setOnClickListener(v -> {
            if (playStateClickListener != null) playStateClickListener.onPlayStateClick();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code by setVideoPosition or reset is ignored here;
                // setVideoPosition updates the label itself.
                if (!fromUser) return;
                positionView.setText(TimeUtils.formatTime(progress));
                if (seekListener != null) seekListener.onSeekProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                // Start and stop report the bar's progress at that moment, in the same unit as the
                // bar's max.
                if (seekListener != null) seekListener.onSeekStart(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (seekListener != null) seekListener.onSeekStop(seekBar.getProgress());
            }
        });
        // The button starts out offering to play.
        setPlayState(PlayState.NotPlaying);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setPlayState(PlayState state) {
        // Any state other than Playing shows the play label.
        playView.setText(state == PlayState.Playing ? "暂停" : "播放");
    }

    public void setVideoPosition(int position) {
        // While dragging, both the bar and the label stay under the user's control.
        if (seeking) return;
        seekBar.setProgress(position);
        positionView.setText(TimeUtils.formatTime(position));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        // The duration becomes the bar's max, so positions passed to setVideoPosition must use the
        // same unit.
        seekBar.setMax(mediaInfo.getDuration());
        durationView.setText(TimeUtils.formatTime(mediaInfo.getDuration()));
    }

    public void reset() {
        // Also clears seeking, so position updates resume even if a drag never reported its stop.
        seeking = false;
        seekBar.setProgress(0);
        positionView.setText(TimeUtils.formatTime(0));
        setPlayState(PlayState.NotPlaying);
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        this.playStateClickListener = listener;
    }

    public void setOnSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface SeekListener {
        void onSeekProgress(int position);

        void onSeekStart(int position);

        void onSeekStop(int position);
    }
}
