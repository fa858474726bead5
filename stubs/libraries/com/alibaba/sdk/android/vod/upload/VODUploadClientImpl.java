/*
 * In this stub the upload auth and address are used as they are given, with the address as a plain
 * HTTP URL, and success means a JSON reply whose code is 200. The Aliyun client instead decodes
 * both strings into OSS credentials and an OSS location and uploads the file to OSS. The Context
 * passed to the constructor is ignored here.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Aliyun VOD upload client, which no registry here serves: start() reports each
 * queued file started (where its callback sets the upload auth and address), then a worker thread
 * posts the file's bytes to that address with the auth in the header X-Upload-Auth. Progress,
 * success and failure are reported on the main thread.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> authAndAddress = new HashMap<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
        authAndAddress.put(uploadFileInfo, new String[]{uploadAuth, uploadAddress});
    }

    @Override
    public void start() {
        final List<UploadFileInfo> queued = new ArrayList<>(files);
        files.clear();
        for (UploadFileInfo info : queued) {
            callback.onUploadStarted(info);
        }
        new Thread(() -> {
            for (UploadFileInfo info : queued) {
                upload(info);
            }
        }, "vod-upload").start();
    }

    private void upload(final UploadFileInfo info) {
        String[] credentials = authAndAddress.get(info);
        if (credentials == null) {
            mainHandler.post(() -> callback.onUploadFailed(info, "NoUploadAuth", "no upload auth or address"));
            return;
        }
        try {
            File file = new File(info.getFilePath());
            final long total = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(credentials[1]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("X-Upload-Auth", credentials[0]);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    final long uploaded = sent;
                    mainHandler.post(() -> callback.onUploadProgress(info, uploaded, total));
                }
            }
            final int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                mainHandler.post(() -> callback.onUploadFailed(info, String.valueOf(status), "HTTP " + status));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            final JsonObject reply = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            final int code = reply.get("code").getAsInt();
            if (code == 200) {
                mainHandler.post(() -> callback.onUploadSucceed(info));
            } else {
                mainHandler.post(() -> callback.onUploadFailed(info, String.valueOf(code), reply.get("msg").getAsString()));
            }
        } catch (Exception e) {
            mainHandler.post(() -> callback.onUploadFailed(info, "UploadFailed", String.valueOf(e.getMessage())));
        }
    }
}
