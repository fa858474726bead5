/*
 * Receives the image-list API response and turns it into exactly one of two ImageUploadCallback
 * calls. On failure the caller gets back the same imageList it submitted.
 */
package c.e.a.util;

import android.content.Context;

import app.http.ApiObserver;

import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.utils.CompositeApiUtils;

import java.util.List;

public class ImageListCallback extends ApiObserver<BaseBean<List<ImgBean>>> {
    public final CompositeApiUtils utils;
    public final CompositeApiUtils.ImageUploadCallback callback;
    public final List imageList;

    public ImageListCallback(CompositeApiUtils utils, Context context,
                             Object scope, CompositeApiUtils.ImageUploadCallback callback, List imageList) {
        super(context, scope);
        this.utils = utils;
        this.callback = callback;
        this.imageList = imageList;
    }

    @Override
    public void onError(Throwable e) {
        if (this.callback != null) {
            this.callback.onUploadFailed("请检查网络连接", this.imageList);
        }
    }

    @Override
    public void onSuccess(BaseBean<List<ImgBean>> bean) {
        // Counts as success only with code 200 and a non-null, non-empty list; every other
        // response passes the server's message to onUploadFailed.
        if (bean.getCode() == 200 && bean.getData() != null && !bean.getData().isEmpty()) {
            if (this.callback != null) {
                this.callback.onImagesReady(bean.getData());
            }
        } else {
            if (this.callback != null) {
                this.callback.onUploadFailed(bean.getMsg(), this.imageList);
            }
        }
    }
}
