/*
 * Holds two upload paths on one shared instance. For images, uploadFiles compresses each path on
 * an AsyncTask background thread into a multipart form. When the form is ready on the main thread,
 * it posts it through uploadImages and passes the result to ImageListCallback. For video,
 * fetchUploadAuth requests credentials, and AuthSubscriber and then VideoUploadListener report the
 * outcome through notifySuccess and notifyError. Both of those skip a null callback.
 */
package com.jaltelio.teacher.utils;

import android.content.Context;
import android.os.AsyncTask;

import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.config.ApiService;
import c.e.a.util.BitmapUtils;
import c.e.a.util.ImageListCallback;

import com.jaltelio.teacher.bean.ImgBean;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompositeApiUtils {

    public static CompositeApiUtils instance;

    /**
     * The instance is created on the first call. The check inside the lock stops two threads that
     * both saw null from each making one.
     */
    public static CompositeApiUtils getInstance() {
        if (instance == null) {
            synchronized (CompositeApiUtils.class) {
                if (instance == null) {
                    instance = new CompositeApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A non-static inner class, so an ObjectBean can only be created through a CompositeApiUtils
     * instance.
     */
    public class ObjectBean implements Serializable {
        public String title;
        public String subtitle;
        public String description;
        public String tag;
        public UploadResultCallback callback;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCallback(UploadResultCallback callback) {
            this.callback = callback;
        }

        public UploadResultCallback getCallback() {
            return callback;
        }

        public String getTag() {
            return tag;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface ImageUploadCallback {
        void onImagesReady(List<ImgBean> result);

        void onUploadFailed(String message, List<String> paths);
    }

    public void uploadFiles(Context ctx, Object tag, List<String> imgs, ImageUploadCallback callback) {
        // A null or empty list, or a null context, returns at once without calling the callback.
        if (null == imgs || imgs.isEmpty() || ctx == null) return;
        UploadFilesTask uploadFilesTask = new UploadFilesTask();
        // The callback is set before execute so that onPostExecute finds it. Compression runs
        // first, and the network request starts only once the form is built.
        uploadFilesTask.setCallback(builder ->
                // builder 组装完成后上传文件
                RetrofitClient.getInstance().createService(ApiService.class)
                        // compose:用于配置当前请求的流程
                        .uploadImages(builder.build().parts()).compose(RxSchedulers.applySchedulers())
                        // 订阅并处理上传结果
                        .subscribe(new ImageListCallback(this, ctx, tag, callback, imgs)));
        // 执行图片压缩的任务
        uploadFilesTask.execute(imgs);
    }

    public interface BuilderCallback {
        void onBuilt(MultipartBody.Builder builder);
    }

    // 将文件列表组装成表单请求体
    public class UploadFilesTask extends AsyncTask<List<String>, Void, MultipartBody.Builder> {
        /**
         * If this is still null when the task finishes, the built form is dropped and nothing is
         * sent.
         */
        public BuilderCallback callback;

        public void setCallback(BuilderCallback callback) {
            this.callback = callback;
        }

        @Override
        public MultipartBody.Builder doInBackground(List<String>... imgs) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // execute passes a single list, so imgs.length is 1 here, but any number of lists is
            // walked. Every file becomes a part named files[], in the order given.
            for (int i = 0; i < imgs.length; i++) {
                for (String path : imgs[i]) {
                    // 图片压缩功能
                    File file = BitmapUtils.compressImage(path);
                    // 根据文件名获取文件类型; RequestBody上传多文件
                    RequestBody image = RequestBody.create(MediaType.parse(getMimeType(file.getName())), file);
                    // The part's filename is the compressed file's name, which may differ from the
                    // source path's name.
                    builder.addFormDataPart("files[]", file.getName(), image);
                }
            }
            return builder;
        }

        @Override
        public void onPostExecute(MultipartBody.Builder builder) {
            // This runs on the main thread, which is where the request is then built and
            // subscribed.
            super.onPostExecute(builder);
            if (callback != null) {
                callback.onBuilt(builder);
            }
        }
    }


    /**
     * The file name map looks up the content type by extension. The name is URL-encoded first, so
     * a name like a b.jpg is looked up as a+b.jpg and still maps to image/jpeg. A name whose type
     * is unknown, such as one with no extension, falls back to application/octet-stream.
     */
    private String getMimeType(String fileName) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = null;
        try {
            // 使用 utf-8 转义文件名字
            contentType = filenameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null == contentType) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    public interface UploadResultCallback {
        /**
         * msg  错误信息
         * key  文件的文件地址
         */
        void onUploadFailed(String msg, String key);

        // videoId 视频id
        // key   文件的文件地址
        // fileSize 文件大小
        void onUploaded(String videoId, String key, String fileSize);
    }


    /**
     * title is handed to AuthSubscriber in its fileName slot, so the VOD entry's title and
     * description both come from title. fileName is sent only with the credential request.
     */
    public void fetchUploadAuth(Context ctx, Object tag, String videoPath, String title, String fileName, UploadResultCallback callback) {
        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getUploadAuth(title, fileName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new AuthSubscriber(this, ctx, tag, ctx, callback, videoPath, title));
    }


    /**
     * Package-private so that VideoUploadListener can report success. A null callback drops the
     * result.
     */
    void notifySuccess(String videoId, String key, String fileSize, UploadResultCallback callback) {
        if (callback != null) {
            callback.onUploaded(videoId, key, fileSize);
        }
    }

    /**
     * The failure callback takes the message first, so the key and message swap places here.
     */
    void notifyError(String key, String msg, UploadResultCallback callback) {
        if (callback != null) {
            callback.onUploadFailed(msg, key);
        }
    }
}
