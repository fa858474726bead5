/*
 * Records microphone audio in a bound service, driven by Binder transaction codes. onBind creates
 * the MediaRecorder and onUnbind releases it, so commands act on a recorder only between those two
 * calls. ACTION_START deletes the previous file, picks a new path, then configures and starts the
 * recorder. ACTION_STOP stops it and hands the path to the listener, and ACTION_DELETE removes the
 * current file. outputPath is the shared state: it holds the path chosen by the last start, and
 * later deletes and starts act on it.
 */
package com.jaltelio.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import c.e.a.util.FileUtils;
import app.teacher.base.AppConstants;

import java.io.File;

/**
 * 录制服务service
 */

public class RecordSelfService extends Service {
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_DELETE = 3;
    public MediaRecorder recorder;
    public String outputPath = null;

    private void createOutputFile() {
        // TEMP_DIR_PATH is joined to the name with no separator, so it has to end with one. The
        // millisecond timestamp gives each start its own name, as in record_<millis>.mp3.
        outputPath = AppConstants.TEMP_DIR_PATH + "record_" + System.currentTimeMillis() + ".mp3";
        File file = new File(outputPath);
        // The folder must exist before prepare() opens the output file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    private void startRecorder() throws RemoteException {
        // reset() puts the recorder back to idle so it can be configured again after an earlier
        // recording. The setters then follow MediaRecorder's required order: source, then format,
        // then encoder settings and output file.
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The settings are mono, 44.1 kHz, AAC at 192000 bit/s. That is 24000 bytes a second,
        // about 1.44 MB for one minute.
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(192000);
        recorder.setOutputFile(outputPath);

        // If prepare() or start() fails, the caller's transact throws, so it knows nothing is
        // recorded.
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("RecordSelfService", "prepare() failed");
            throw new RemoteException("prepare() failed");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh recorder is made on each bind, to pair with the release in onUnbind.
        recorder = new MediaRecorder();
        return binder;
    }

    @Override
    public void onCreate() {
        // onCreate runs before onBind, so the binder exists by the time onBind returns it.
        if (binder == null) {
            binder = new LocalBinder();
        }
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Setting the field to null after release means a second unbind does not release the
        // recorder again.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        return super.onUnbind(intent);
    }

    public LocalBinder binder;


    /**
     * Clients send commands as transaction codes. The data and reply parcels are not read or
     * written here.
     */
    public class LocalBinder extends Binder {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case ACTION_START:
                    // Deleting first matters because createOutputFile then replaces outputPath,
                    // and the old file could no longer be reached.
                    deleteRecording();
                    createOutputFile();
                    startRecorder();
                    break;
                case ACTION_DELETE:
                    deleteRecording();
                    break;
                case ACTION_STOP:
                    stopRecording();
                    break;
                default:
                    break;
            }
            // Every code, handled or not, still goes to Binder's own onTransact, and its result is
            // what transact returns.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Lets a client in the same process call setRecordListener and the other public methods
         * directly.
         */
        public RecordSelfService getService() {
            return RecordSelfService.this;
        }
    }

    /**
     * outputPath stays set after the delete, so a later delete or start targets the same path
     * again.
     */
    public void deleteRecording() {
        if (outputPath != null) {
            FileUtils.deleteFile(outputPath);
        }
    }

    public void stopRecording() {
        try {
            // stop() throws when nothing was recorded, and in that case the listener is not
            // called and the broken file is deleted.
            recorder.stop();
            if (recordListener != null) {
                recordListener.onRecordComplete(outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteRecording();
        }
    }


    /**
     * When this is null, a completed recording is still kept but nobody is told its path.
     */
    public RecordCompleteListener recordListener;

    public void setRecordListener(RecordCompleteListener listener) {
        this.recordListener = listener;
    }

    public interface RecordCompleteListener {
        void onRecordComplete(String path);
    }
}
