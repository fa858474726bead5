/*
 * Receives upload events from the VOD client that AuthSubscriber created for one file. When the
 * upload starts, it attaches the credentials from that reply. It maps success, token expiry and
 * failure to CompositeApiUtils' notify methods, using the subscriber's callback. The retry, resume
 * and progress overrides only call the base class, so those events reach no callback.
 */
package com.jaltelio.teacher.utils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

import com.jaltelio.teacher.bean.ALiAuthBean;
import com.jaltelio.teacher.bean.BaseBean;

public class VideoUploadListener extends VODUploadCallback {
    private final AuthSubscriber subscriber;
    /**
     * AuthSubscriber only creates this listener after checking that data is non-null.
     */
    private final BaseBean<ALiAuthBean> bean;
    private final VODUploadClient uploader;

    public VideoUploadListener(AuthSubscriber subscriber, BaseBean<ALiAuthBean> baseBean, VODUploadClient uploader) {
        super();
        this.subscriber = subscriber;
        bean = baseBean;
        this.uploader = uploader;
    }

    /**
     * The upload auth and address from the credential reply are attached to the file as the SDK
     * reports its start.
     */
    @Override
    public void onUploadStarted(UploadFileInfo data) {
        /**设置上传凭证和上传地址*/
        uploader.setUploadAuthAndAddress(data, bean.getData().getVideoUploadAuth(), bean.getData().getVideoUploadAddress());
    }

    @Override
    public void onUploadTokenExpired() {
        super.onUploadTokenExpired();
        // An expired token is reported as a failure keyed by the subscriber's filePath, and no new
        // credentials are requested here.
        subscriber.utils.notifyError(subscriber.filePath, "token过期", subscriber.callback);
    }

    @Override
    public void onUploadRetryResume() {
        super.onUploadRetryResume();
    }

    @Override
    public void onUploadSucceed(UploadFileInfo fileInfo) {
        // The video id comes from the credential reply, the key is the path the SDK reports, and
        // the size is the string AuthSubscriber put into the VodInfo.
        subscriber.utils.notifySuccess(bean.getData().getVideoId(), fileInfo.getFilePath(), fileInfo.getVodInfo().getFileSize(), subscriber.callback);
    }

    @Override
    public void onUploadProgress(UploadFileInfo uploadInfo, long uploadedSize, long totalSize) {
        super.onUploadProgress(uploadInfo, uploadedSize, totalSize);
    }

    @Override
    public void onUploadRetry(String code, String message) {
        super.onUploadRetry(code, message);
    }

    @Override
    public void onUploadFailed(UploadFileInfo uploadInfo, String code, String message) {
        super.onUploadFailed(uploadInfo, code, message);
        // The failure is keyed by the path in the SDK's file info and carries the SDK's message.
        // The code argument is not passed on.
        subscriber.utils.notifyError(uploadInfo.getFilePath(), message, subscriber.callback);
    }
}
