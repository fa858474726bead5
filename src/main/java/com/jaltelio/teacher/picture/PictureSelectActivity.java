/*
 * Lets the user pick up to maxSize images from the device media store, grouped by folder. A
 * background thread fills dirs in two passes, and each pass posts a message to the handler on the
 * main thread. Message 1 shows the all-pictures entry at index 0, and message 2 fills the folder
 * list. Selected paths are gathered in selectedPaths across folders. Preview and crop results come
 * back under previewRequestCode and are passed straight to the caller, while a camera result is
 * sent on to cropping first.
 */
package com.jaltelio.teacher.picture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import c.e.a.util.DensityUtils;
import c.e.a.util.ToastUtils;
import app.widget.DividerItemDecoration;
import app.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.picture.adapter.PictureAdapter;
import com.jaltelio.teacher.picture.adapter.PictureDirAdapter;
import com.jaltelio.teacher.picture.bean.PictureBean;
import com.jaltelio.teacher.picture.bean.PictureDirBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectActivity extends BaseActivity {
    @BindView(R.id.rv)
    public RecyclerView mRV;

    @BindView(R.id.rv_dir)
    public RecyclerView mRVDir;

    @BindView(R.id.tv_dir_name)
    public TextView mTvDirName;

    @BindView(R.id.tv_complete)
    public TextView mTvComplete;

    public int maxSize;
    public boolean isCrop;
    public List<PictureDirBean> dirs;
    public List<PictureBean> pictures;
    public PictureAdapter pictureAdapter;
    public List<String> selectedPaths;
    public Thread loadThread;

    public final int previewRequestCode = 1234;
    public final int cameraRequestCode = 1235;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // "所有图片" 目录已加载，先显示它
                    if (mRVDir != null && dirs != null && !dirs.isEmpty()) {
                        bindDir(dirs.get(0));
                    }
                    break;

                case 2:
                    // 所有目录已加载，填充目录列表
                    if (mRVDir == null) {
                        return;
                    }

                    // The adapter is given the same dirs list the loader built, so a tapped
                    // position indexes dirs directly, and position 0 is the all-pictures entry.
                    PictureDirAdapter adapter = new PictureDirAdapter(dirs);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        @SingleClick
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            bindDir(dirs.get(position));
                        }
                    });
                    mRVDir.setAdapter(adapter);
                    break;

                default:

            }
        }
    };

    /**
     * The caller gets the chosen paths back in its onActivityResult under the "path_list" extra,
     * matched by requestCode.
     */
    public static void start(Activity context, int requestCode, int maxSize, boolean isCrop) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("max_size", maxSize);
        intent.putExtra("is_crop", isCrop);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_select;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("选择图片");
        initViews();
        loadPictures();
    }

    private void initViews() {
        dirs = new ArrayList<>();
        pictures = new ArrayList<>();
        selectedPaths = new ArrayList<>();

        // With no extras, maxSize is 1 and isCrop defaults to true, because the default is maxSize
        // == 1. For example, maxSize 9 without is_crop gives multi-pick with no cropping.
        maxSize = getIntent().getIntExtra("max_size", 1);
        isCrop = getIntent().getBooleanExtra("is_crop", maxSize == 1);

        // The camera action is offered only in single-pick mode.
        if (maxSize == 1) {
            setOperationIcon(R.drawable.icon_camera);
        }

        // 设置RecyclerView
        mRV.setLayoutManager(new GridLayoutManager(this, 3));
        mRV.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 2f), true));
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 1 is RecyclerView's dragging state, so the folder list closes as soon as
                // the user starts dragging the grid.
                if (newState == 1) {
                    // 隐藏目录选择
                    if (mRVDir.getVisibility() != View.GONE) {
                        mRVDir.setVisibility(View.GONE);
                    }
                }
            }
        });
        pictureAdapter = new PictureAdapter(pictures);
        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SingleClick
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 打开预览界面
                PicturePreviewActivity.start(PictureSelectActivity.this, previewRequestCode,
                        pictures, position, selectedPaths, maxSize, isCrop);
            }
        });
        // Taps on an item's selection mark toggle it, keyed by file path. The flag on the bean and
        // the entry in selectedPaths are changed together so they match when the grid rebinds.
        // With maxSize 3 and three already chosen, a fourth tap shows a toast and changes nothing,
        // but deselecting is always allowed.
        pictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String path = pictures.get(position).getPath();
            if (selectedPaths.contains(path)) {
                // 选中变为未选中
                pictures.get(position).setSelected(false);
                ((ImageView) view).setImageResource(R.drawable.icon_picture_unselect);
                selectedPaths.remove(path);
                mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
            } else {
                if (selectedPaths.size() >= maxSize) {
                    ToastUtils.show("最多选择" + maxSize + "张图片");
                    return;
                }
                // 未选中变为选中
                ((ImageView) view).setImageResource(R.drawable.icon_picture_select);
                pictures.get(position).setSelected(true);
                selectedPaths.add(path);
                mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
            }
        });
        mRV.setAdapter(pictureAdapter);

        // 设置Dir-RecyclerView
        mRVDir.setLayoutManager(new LinearLayoutManager(this));
        mRVDir.addItemDecoration(new DividerItemDecoration(this, 2.0f, R.color.white));
    }

    @Override
    public void onPermissionResult(int requestCode) {
        openCamera();
    }

    @SingleClick
    @OnClick({R.id.ll_switch_dir, R.id.tv_complete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.ll_switch_dir) {
            if (id == R.id.tv_complete) {
                // 完成操作
                if (selectedPaths.isEmpty()) {
                    return;
                }
                // In crop mode only the first selected path is cropped. The crop uses
                // previewRequestCode, so its result is handled by the same pass-through branch as
                // the preview.
                if (isCrop) {
                    PictureCropActivity.start(this, previewRequestCode, selectedPaths.get(0), false);
                } else {
                    Intent intent = new Intent();
                    // The cast holds because selectedPaths is created as an ArrayList in
                    // initViews.
                    intent.putExtra("path_list", (Serializable) selectedPaths);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        } else {
            // The folder list has no adapter until message 2 arrives, so the switch does nothing
            // while loading, or at all if the query returned no cursor.
            if (mRVDir.getAdapter() == null) {

                return;
            }

            if (mRVDir.getVisibility() == View.VISIBLE) {
                mRVDir.setVisibility(View.GONE);
            } else {
                mRVDir.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleOperationClick( ) {
        // The camera opens from onPermissionResult rather than here.
        requestCameraAndStoragePermission();
    }

    private void openCamera() {
        // 打开拍照
        CameraActivity.start(this, cameraRequestCode);

    }

    /**
     * The query asks only for JPEG, BMP and PNG rows, sorted by file path. The first pass adds one
     * PictureBean per row to the all-pictures entry in cursor order. The second pass looks these
     * beans up again by cursor position, so each folder holds the same instances as the
     * all-pictures list. That is why a selection flag set in one view shows in the other.
     */
    private void loadPictures() {
        loadThread = new Thread(() -> {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

            String[] selectionArgs = {"image/jpeg", "image/bmp", "image/png"};
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            String sortOrder = MediaStore.Images.Media.DATA + " asc";
            Cursor cursor = PictureSelectActivity.this.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

            PictureDirBean allPicDir = new PictureDirBean("所有图片");
            // With no cursor, the screen still gets an empty all-pictures entry through message 1,
            // but message 2 is never sent.
            if (cursor == null) {
                dirs.add(allPicDir);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                return;
            }

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                allPicDir.addPicture(new PictureBean(path));
            }
            dirs.add(allPicDir);
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);

            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(path);
                    File parentFile = new File(path).getParentFile();

                    // Rows whose file or parent folder is missing, or whose folder cannot be
                    // listed, are left out of the folder grouping but stay in the all-pictures
                    // entry.
                    if (file.exists() && parentFile != null && parentFile.exists()) {
                        String[] list = parentFile.list();
                        if (list == null)
                            continue;
                    } else {
                        continue;
                    }

                    // Folders are matched on both name and full path, so two folders with the same
                    // name in different places become separate entries.
                    PictureDirBean pictureDir = findDir(parentFile);
                    if (pictureDir == null) {
                        pictureDir = new PictureDirBean(parentFile.getName());
                        pictureDir.setPath(parentFile.getPath());
                        pictureDir.addPicture(allPicDir.getPictures().get(cursor.getPosition()));
                        dirs.add(pictureDir);
                    } else {
                        pictureDir.addPicture(allPicDir.getPictures().get(cursor.getPosition()));
                    }
                } while (cursor.moveToNext());
            }

            // Message 2 goes out only after both passes are done and the cursor is closed, so the
            // folder list shows the complete grouping.
            cursor.close();
            Message msg2 = new Message();
            msg2.what = 2;
            handler.sendMessage(msg2);
        });
        loadThread.start();
    }

    private PictureDirBean findDir(File parentFile) {
        // An empty name or an empty dirs list means there is no match, and the caller then creates
        // a new entry.
        if (dirs.isEmpty() || TextUtils.isEmpty(parentFile.getName())) {
            return null;
        }

        for (PictureDirBean pictureDir : dirs) {
            if (parentFile.getName().equals(pictureDir.getName())
                    && parentFile.getPath().equals(pictureDir.getPath())) {
                return pictureDir;
            }
        }
        return null;
    }

    /**
     * Switching folders keeps selectedPaths, so picks made in one folder still count toward
     * maxSize in another.
     */
    private void bindDir(PictureDirBean pictureDir) {
        if (mRVDir.getVisibility() != View.GONE) {
            mRVDir.setVisibility(View.GONE);
        }

        mTvComplete.setText("完成（" + selectedPaths.size() + "/" + maxSize + "）");
        mTvDirName.setText(pictureDir.getName());
        // The contents are replaced in place because pictureAdapter holds this same list object.
        // Assigning a new list would leave the adapter showing the old data.
        pictures.clear();
        pictures.addAll(pictureDir.getPictures());
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled preview, crop or camera screen leaves the
        // picker open with its selection intact.
        if (resultCode == Activity.RESULT_OK && requestCode == previewRequestCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            // 拍照返回
            List<String> paths = (List<String>) data.getSerializableExtra("path_list");
            String path = paths.get(0);
            // A photo from the camera goes to cropping with the last argument true, and its result
            // returns through the previewRequestCode branch.
            if (!TextUtils.isEmpty(path)) {
                PictureCropActivity.start(PictureSelectActivity.this, previewRequestCode, path, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (loadThread != null) {
            loadThread.interrupt();
        }
        super.onDestroy();
    }
}
