/*
 * Binds an audio row of a prepare-class detail: play icon, elapsed time, seek bar and total
 * duration, all read from playback state kept on the PrepareClassSubDetailBean. The holder does
 * not play audio itself. On a seek release or an icon tap it passes the adapter position and the
 * bean to PrepareDataListener.onPlayAudio, with true for a seek and false for a tap. Both
 * listeners are replaced on every bind, so they always capture the bean currently shown.
 */
package com.jaltelio.teacher.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.teacher.aop.SingleClick;
import app.prepare.callback.PrepareDataListener;
import c.e.a.util.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

public class PrepareClassDetailAudioHolder extends BaseViewHolder {
    public SeekBar seekBar;
    public TextView playTime, totalTime;
    public ImageView playIcon;

    public Context context;

    public PrepareClassDetailAudioHolder(View view) {
        super(view);
        context = view.getContext();
        playIcon = view.findViewById(R.id.iv_second_step_play);
        playTime = view.findViewById(R.id.tv_second_step_audio_play_time);
        seekBar = view.findViewById(R.id.seek_bar);
        totalTime = view.findViewById(R.id.tv_second_step_audio_time);
    }

    public void bind(PrepareClassSubDetailBean bean, PrepareDataListener listener) {
        // The icon reflects the bean's isMediaPlaying flag at bind time.
        playIcon.setImageResource(bean.isMediaPlaying() ? R.drawable.icon_prepare_class_second_play : R.drawable.icon_prepare_class_second_stop);
        playTime.setTag(String.valueOf(getAdapterPosition()));
        playTime.setText(TimeUtils.formatTime(bean.getAudioPosition()));
        // While the total is 0, the bar's max is 0, and the seek handler below then ignores drags.
        seekBar.setMax(bean.getAudioAllPosition() == 0 ? 0 : (int) bean.getAudioAllPosition());
        seekBar.setProgress((int) bean.getAudioPosition());
        // Until a total is known (0), the label falls back to the audio's filedtime text; after
        // that it shows the formatted total.
        totalTime.setText(bean.getAudioAllPosition() == 0 ? bean.getAudio().getFiledtime() : TimeUtils.formatTime(bean.getAudioAllPosition()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is committed only when both the max and the total are non-zero. For
                // example, releasing at 30000 of 60000 stores 30000 as the audio position before
                // the listener is told with true.
                if (seekBar.getMax() != 0 && bean.getAudioAllPosition() != 0) {
                    bean.setAudioPosition(seekBar.getProgress());
                    if (listener != null) {
                        listener.onPlayAudio(getAdapterPosition(), bean, true);
                    }
                }
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The icon flips right away to the opposite of the bean's current isMediaPlaying.
                // This handler itself does not change the bean.
                playIcon.setImageResource(bean.isMediaPlaying() ? R.drawable.icon_prepare_class_second_stop : R.drawable.icon_prepare_class_second_play);
                if (listener != null) {
                    listener.onPlayAudio(getAdapterPosition(), bean, false);
                }
            }
        });
    }

}
