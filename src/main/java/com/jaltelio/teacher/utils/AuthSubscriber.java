/*
 * Handles the reply to the upload-credential request. When the code is 200 and data is present, it
 * starts an upload of the one file at filePath through a VOD upload client. VideoUploadListener
 * supplies that reply's credentials and reports the outcome. Otherwise the server's message is
 * passed to the callback as a failure. The package-private fields let the listener reach the same
 * CompositeApiUtils and callback.
 */
package com.jaltelio.teacher.utils;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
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

    /**
     * fetchUploadAuth passes the same context for both context and appCtx, and its title as
     * fileName.
     */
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
        if (baseBean.getCode() == 200 && baseBean.getData() != null) {
            /**视频上传服务*/
            VODUploadClient uploader = new VODUploadClientImpl(appCtx.getApplicationContext());
            // The listener is built before init because init registers it for every later upload
            // event.
            VideoUploadListener listener = new VideoUploadListener(this, baseBean, uploader);
            /**注册监听回调*/
            uploader.init(listener);
            /**创建上传信息类*/
            VodInfo info = new VodInfo();
            info.setTitle(fileName);
            info.setDesc(fileName);
            info.setIsProcess(true);
            info.setCateId(19);
            // The size is stored as a decimal string, and onUploadSucceed later returns it to the
            // callback as fileSize.
            info.setFileSize(String.valueOf(FileUtils.getFileSize(filePath)));
            uploader.addFile(filePath, info);
            /**开始上传*/
            uploader.start();
        } else {
            // A non-200 code or missing data becomes a failure keyed by filePath, and no upload
            // client is created.
            utils.notifyError(filePath, baseBean.getMsg(), callback);
        }
    }
}
