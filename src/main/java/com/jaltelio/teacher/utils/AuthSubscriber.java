package com.jaltelio.teacher.utils;

import android.content.Context;

import c.a.a.a.c.a.e_2;
import c.a.a.a.c.a.f_2;
import app.http.ApiObserver;
import c.e.a.util.FileUtils;

import com.jaltelio.teacher.bean.ALiAuthBean;
import com.jaltelio.teacher.bean.BaseBean;

public class AuthSubscriber extends ApiObserver<BaseBean<ALiAuthBean>> {
    final CompositeApiUtils utils;
    final Context appCtx;
    final CompositeApiUtils.UploadResultCallback callback;
    final String filePath;
    final String fileName;

    public AuthSubscriber(CompositeApiUtils utils, Context context, Object tag, Context appCtx, CompositeApiUtils.UploadResultCallback callback, String filePath, String fileName) {
        super(context, tag);
        this.utils = utils;
        this.appCtx = appCtx;
        this.callback = callback;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(BaseBean<ALiAuthBean> baseBean) {
        // Only code 200 with non-null data starts an upload. Any other response reports the server
        // message, with filePath as the key.
        if (baseBean.getCode() == 200 && baseBean.getData() != null) {
            /**视频上传服务*/
            e_2 uploader = new f_2(appCtx.getApplicationContext());
            VideoUploadListener listener = new VideoUploadListener(this, baseBean, uploader);
            /**注册监听回调*/
            uploader.a(listener);
            /**创建上传信息类*/
            c.a.a.a.c.a.k.f_2 info = new c.a.a.a.c.a.k.f_2();
            info.e(fileName);
            info.b(fileName);
            info.a(Boolean.valueOf(true));
            info.a(Integer.valueOf(19));
            // The size goes in as a decimal string, so 1048576 bytes becomes "1048576".
            info.d(String.valueOf(FileUtils.getFileSize(filePath)));
            uploader.a(filePath, info);
            /**开始上传*/
            uploader.start();
        } else {
            utils.notifyError(filePath, baseBean.getMsg(), callback);
        }
    }
}
