package com.jaltelio.teacher.utils;

import c.a.a.a.c.a.d_2;
import c.a.a.a.c.a.e_2;

import com.jaltelio.teacher.bean.ALiAuthBean;
import com.jaltelio.teacher.bean.BaseBean;

public class VideoUploadListener extends d_2 {
    private final AuthSubscriber subscriber;
    /**
     * This is a raw BaseBean, so its data is cast back to ALiAuthBean. AuthSubscriber only creates
     * this listener after checking that data is non-null.
     */
    private final BaseBean bean;
    private final e_2 uploader;

    public VideoUploadListener(AuthSubscriber subscriber, BaseBean baseBean, e_2 uploader) {
        super();
        this.subscriber = subscriber;
        bean = baseBean;
        this.uploader = uploader;
    }

    @Override
    public void a(c.a.a.a.c.a.k.d_2 data) {
        /**设置上传凭证和上传地址*/
        uploader.a(data, ((ALiAuthBean) bean.getData()).getVideoUploadAuth(), ((ALiAuthBean) bean.getData()).getVideoUploadAddress());
    }

    @Override
    public void b() {
        super.b();
        // This is reported under the original file path, with a fixed message.
        subscriber.utils.notifyError(subscriber.filePath, "token过期", subscriber.callback);
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void b(c.a.a.a.c.a.k.d_2 fileInfo) {
        // videoId comes from the auth response, not from the upload result.
        subscriber.utils.notifySuccess(((ALiAuthBean) bean.getData()).getVideoId(), fileInfo.c(), fileInfo.g().e(), subscriber.callback);
    }

    @Override
    public void a(c.a.a.a.c.a.k.d_2 uploadInfo, long uploadedSize, long totalSize) {
        super.a(uploadInfo, uploadedSize, totalSize);
    }

    @Override
    public void a(String type, String result) {
        super.a(type, result);
    }

    @Override
    public void a(c.a.a.a.c.a.k.d_2 uploadInfo, String msg, String code) {
        super.a(uploadInfo, msg, code);
        // The code string, not msg, is what reaches the callback as its message.
        subscriber.utils.notifyError(uploadInfo.c(), code, subscriber.callback);
    }
}
