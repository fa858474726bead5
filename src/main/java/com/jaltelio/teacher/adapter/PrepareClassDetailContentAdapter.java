/*
 * Shows the detail content of a lesson preparation as a list of four row kinds, taken from each
 * PrepareClassSubDetailBean's item type: 0 title, 1 image, 2 audio and 4 text. Each kind has its
 * own holder class, created in onCreateDefViewHolder and cast back in convert, and the image and
 * audio holders receive the PrepareDataListener. The refresh methods let a caller push audio
 * progress, duration, play state and title weight into one visible row without rebinding it. They
 * read the values already stored on the bean, so the caller must update the bean first.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prepare.callback.PrepareDataListener;
import c.e.a.util.TimeUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.holder.PrepareClassDetailAudioHolder;
import com.jaltelio.teacher.adapter.holder.PrepareClassDetailImgHolder;
import com.jaltelio.teacher.adapter.holder.PrepareClassDetailTextHolder;
import com.jaltelio.teacher.adapter.holder.PrepareClassDetailTitleHolder;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

import java.util.List;

public class PrepareClassDetailContentAdapter extends BaseMultiItemQuickAdapter<PrepareClassSubDetailBean, BaseViewHolder> {

    /**
     * Handed to the image and audio holders on every bind; the adapter itself never calls it.
     */
    public PrepareDataListener playerListener;

    // Item types: 0 title, 1 image, 2 audio, 4 text
    public PrepareClassDetailContentAdapter(@Nullable List<PrepareClassSubDetailBean> data, PrepareDataListener listener) {
        super(data);
        this.playerListener = listener;
        addItemType(0, R.layout.item_title_prepare_class_layout);
        addItemType(1, R.layout.item_img_prepare_class_layout);
        addItemType(2, R.layout.item_audio_prepare_class_layout);
        addItemType(4, R.layout.item_text_prepare_class_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PrepareClassSubDetailBean item) {
        if (item == null)
            return;
        // Not every layout has tv_second_step_title, so getView can return null, and the title
        // step is skipped for those rows.
        TextView view = holder.getView(R.id.tv_second_step_title);
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            view.setText(item.getTitle());
            // The title is bold while the item is marked as playing, which matches what
            // refreshTitleStyle applies later.
            view.setTypeface(Typeface.defaultFromStyle(item.isPlaying() ? Typeface.BOLD : Typeface.NORMAL));
        }
        switch (holder.getItemViewType()) {
            case 0:
                ((PrepareClassDetailTitleHolder) holder).bind(item);

                break;
            case 1:
                ((PrepareClassDetailImgHolder) holder).bind(item, playerListener);
                break;
            case 2:
                ((PrepareClassDetailAudioHolder) holder).bind(item, playerListener);
                break;
            case 4:
                ((PrepareClassDetailTextHolder) holder).bind(item);
                break;

        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // The cases match the codes given to addItemType.
        switch (viewType) {
            case 0:
                return new PrepareClassDetailTitleHolder(getItemView(R.layout.item_title_prepare_class_layout, parent));
            case 1:
                return new PrepareClassDetailImgHolder(getItemView(R.layout.item_img_prepare_class_layout, parent));
            case 2:
                return new PrepareClassDetailAudioHolder(getItemView(R.layout.item_audio_prepare_class_layout, parent));
            case 4:
                return new PrepareClassDetailTextHolder(getItemView(R.layout.item_text_prepare_class_layout, parent));

        }
        // Any other view type falls back to the text layout and holder; convert then sets only the
        // shared title for it.
        return new PrepareClassDetailTextHolder(getItemView(R.layout.item_text_prepare_class_layout, parent));
    }

    public boolean isTitleItem(int itemPosition) {
        // True when the row at this position has view type 0, the title kind.
        return getItemViewType(itemPosition) == 0;
    }

    public void refreshAudioProgress(int index) {
        PrepareClassSubDetailBean item = getItem(index);
        if (item == null || item.getItemType() != 2)
            return;
        // getViewByPosition returns null for rows that are not currently laid out, so each view is
        // null-checked before it is updated.
        TextView tvAudioPlayTime = (TextView) getViewByPosition(index, R.id.tv_second_step_audio_play_time);
        if (tvAudioPlayTime != null) {
            tvAudioPlayTime.setText(TimeUtils.formatTime(item.getAudioPosition()));
        }
        SeekBar seekBar = (SeekBar) getViewByPosition(index, R.id.seek_bar);
        if (seekBar != null) {
            // SeekBar takes an int, so the position is narrowed; the bar's max is set by
            // refreshAudioDuration from the total length in the same unit.
            seekBar.setProgress((int) item.getAudioPosition());
        }
    }

    public void refreshAudioDuration(int index) {
        PrepareClassSubDetailBean item = getItem(index);
        if (item == null || item.getItemType() != 2)
            return;
        SeekBar seekBar = (SeekBar) getViewByPosition(index, R.id.seek_bar);
        if (seekBar != null) {
            // A total of 0 sets the max to 0, and the text below falls back to the audio file's
            // own filedtime string; otherwise both use the measured total, formatted with
            // TimeUtils.
            seekBar.setMax(item.getAudioAllPosition() == 0 ? 0 : (int) item.getAudioAllPosition());
        }
        TextView tvAudioTime = (TextView) getViewByPosition(index, R.id.tv_second_step_audio_time);
        if (tvAudioTime != null) {
            tvAudioTime.setText(item.getAudioAllPosition() == 0 ? item.getAudio().getFiledtime() : TimeUtils.formatTime(item.getAudioAllPosition()));
        }
    }

    public void refreshPlayIcon(int index) {
        PrepareClassSubDetailBean item = getItem(index);
        if (item == null || item.getItemType() != 2)
            return;
        ImageView ivPlay = (ImageView) getViewByPosition(index, R.id.iv_second_step_play);
        if (ivPlay != null) {
            ivPlay.setImageResource(item.isMediaPlaying() ? R.drawable.icon_prepare_class_second_play : R.drawable.icon_prepare_class_second_stop);
        }
    }

    public void refreshTitleStyle(int index) {
        PrepareClassSubDetailBean item = getItem(index);
        // Unlike the other refresh methods, this one applies to any row type, since the title view
        // can sit in several layouts.
        TextView view = (TextView) getViewByPosition(index, R.id.tv_second_step_title);
        if (view != null) {
            view.setTypeface(Typeface.defaultFromStyle(item.isPlaying() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
