/*
 * Provides a hold-to-record panel that drives a bound RecordSelfService through raw binder
 * transactions. initView binds the service. When the connection arrives, the binder is stored and
 * a record listener is registered on the service. Each result goes to the external SelectListener
 * if one is set, otherwise to FileUtils.handleRecordFile, and then Event(4, "2") is posted. The
 * button's start and finish callbacks send ACTION_START and ACTION_STOP and switch the status text
 * and a pulsing animation. The recording flag blocks a second start. The service is unbound in
 * onDestroy.
 */
package com.jaltelio.teacher.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.event.Event;
import app.prepare.callback.ActionListener;
import app.prepare.callback.SelectListener;
import c.e.a.util.FileUtils;

import app.teacher.base.BasePermissionFragment;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.service.RecordSelfService;
import com.jaltelio.teacher.widget.CImageView;

import org.greenrobot.eventbus.EventBus;

public class RecordAudioFragment extends BasePermissionFragment {

    @BindView(R.id.tv_record_state)
    public TextView mTvRecordState;
    @BindView(R.id.iv_record_ing)
    public ImageView mIvRecordIng;
    @BindView(R.id.iv_record)
    public CImageView mIvRecord;
    /**
     * Rebuilt on every start; stopping only clears it from the image.
     */
    public AnimationSet recordAnimation;
    /**
     * Stays null until the service connects and becomes null again on disconnect, so both start
     * and stop check it.
     */
    public IBinder serviceBinder;
    public boolean recording;
    /**
     * When no listener is set, a finished recording is handed to FileUtils instead.
     */
    public SelectListener listener;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceBinder = binder;

            // The cast to LocalBinder only works when the service returns that binder type from
            // the same process.
            RecordSelfService.LocalBinder service = (RecordSelfService.LocalBinder) binder;
            service.getService().setRecordListener(value -> {
                if (listener != null)
                    listener.onSelect(value);
                else
                    FileUtils.handleRecordFile(value);
                // Posted after each result, whichever branch handled it. The close clicks post the
                // same event.
                EventBus.getDefault().post(new Event<>(4, "2"));
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_audio;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Binding is asynchronous, so a press before onServiceConnected finds serviceBinder null
        // and is ignored in onStart.
        bindRecordService();

        mIvRecord.setOnBtnRecordAudioListener(new ActionListener() {
            @Override
            public void onStart() {
                // A start while already recording, or with no service connected, is ignored.
                if (recording || serviceBinder == null)
                    return;
                startRecording();
            }

            @Override
            public void onFinish() {
                stopRecording();
            }
        });
    }

    private void bindRecordService() {
        Intent recordIntent = new Intent(context, RecordSelfService.class);
        // Bound on the activity, so onDestroy unbinds on getActivity() as well.
        getActivity().bindService(recordIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startRecording() {
        try {
            // Set before the transaction, so a second onStart during it is ignored. It is reset if
            // the transaction throws.
            recording = true;
            // FLAG_ONEWAY returns without waiting for a reply.
            serviceBinder.transact(RecordSelfService.ACTION_START,
                    Parcel.obtain(), Parcel.obtain(), IBinder.FLAG_ONEWAY);
            mTvRecordState.setText(R.string.down_speck_ing);
            startRecordingAnimation();
        } catch (RemoteException e) {
            recording = false;
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        // Cleared before the transaction, so a later start is allowed even if the stop call fails.
        recording = false;
        try {
            // onFinish can arrive with no connected service. The status text and the animation are
            // still reset in that case.
            if (serviceBinder != null)
                serviceBinder.transact(RecordSelfService.ACTION_STOP,
                        Parcel.obtain(), Parcel.obtain(), IBinder.FLAG_ONEWAY);
            mTvRecordState.setText(R.string.down_speck);
            stopRecordingAnimation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the bind in initView; done before super.onDestroy().
        getActivity().unbindService(serviceConnection);
        super.onDestroy();
    }

    public boolean isRecording() {
        return recording;
    }

    private void stopRecordingAnimation() {
        // Clearing the animation also ends the infinite repeat set in startRecordingAnimation.
        mIvRecordIng.clearAnimation();
    }

    private void startRecordingAnimation() {
        recordAnimation = new AnimationSet(true);
        // Scales from 1x to 1.28x around the image centre (pivot 0.5 of its own size). With
        // REVERSE and INFINITE repeat, each 800 ms grow is followed by an 800 ms shrink, a 1.6 s
        // pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.28f, 1f, 1.28f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        recordAnimation.addAnimation(scaleAnimation);

        mIvRecordIng.startAnimation(recordAnimation);
    }


    @OnClick({R.id.view, R.id.iv_close, R.id.fl_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // fl_layout is bound to this handler but falls through to default and does nothing.
            case R.id.view:
            case R.id.iv_close:
                EventBus.getDefault().post(new Event<>(4, "2"));
                break;
            default:
                break;
        }
    }

    public static RecordAudioFragment newInstance() {
        return new RecordAudioFragment();
    }

    /**
     * Must be set before a recording finishes for the result to reach it rather than FileUtils.
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
