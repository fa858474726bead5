/*
 * Edits one student's report. It loads the existing report (avatar, sex icon, name, rating items,
 * text, audio and pictures) and shows the media in a flow layout, with the audio first and images
 * after it. New pictures come from the gallery or camera, and one recording comes from a child
 * RecordAudioFragment. All of these share the images list and the audioPath/voiceId fields.
 * Submitting checks the form, then chains steps in order: upload audio if it has no id yet, then
 * upload local images, then save with comma-joined ids and scores. A global layout listener sends
 * keyboard heights to the handler, which resizes a spacer view and scrolls down.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.base.AppConstants;
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.prepare.callback.SimpleTextWatcher;
import c.e.a.player.SimpleMediaPlayer;
import c.e.a.util.FileUtils;
import c.e.a.util.ImageLoader;
import c.e.a.util.KeyboardUtils;
import c.e.a.util.ToastUtils;
import app.prepare.callback.StateListener;
import app.event.Event;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.PreviewImgActivity;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ChatReportBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.bean.RatingBarBean;
import com.jaltelio.teacher.picture.CameraActivity;
import com.jaltelio.teacher.picture.PictureSelectActivity;
import com.jaltelio.teacher.utils.CompositeApiUtils;
import com.jaltelio.teacher.widget.EditReportFlowLayout;
import com.jaltelio.teacher.widget.RatingBarFlowLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditReportFragment extends BasePermissionFragment {

    @BindView(R.id.iv_student_sex)
    public ImageView mIvStudentSex;
    @BindView(R.id.tv_student_name)
    public TextView mTvStudentName;
    @BindView(R.id.riv_student_avatar)
    public RoundedImageView mRivStudentAvatar;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.rb_layout)
    public RatingBarFlowLayout mRbLayout;
    @BindView(R.id.et_evaluate)
    public EditText mEtEvaluate;
    @BindView(R.id.view_keyboard)
    public View mViewKeyboard;
    @BindView(R.id.scroll)
    public ScrollView mScroll;
    @BindView(R.id.flow_layout)
    public EditReportFlowLayout mFlowLayout;
    @BindView(R.id.fl_record)
    public FrameLayout mFl;

    /**
     * Read from the arguments stored under "id" and "id2" by newInstance; a studentId of 0 stops
     * the report from loading.
     */
    public int reportId;
    public int studentId;
    /**
     * Holds server images (with an id) and local picks (without one) in display order; the
     * 9-picture limit, the preview index and the upload split all read this list.
     */
    public List<ImgBean> images;
    /**
     * Either the server voice URL or a local recording; empty or null means no audio, and the
     * record button refuses a second clip while it is set.
     */
    public String audioPath;
    /**
     * Rebuilt on every submit: collectUnuploadedPaths refills it with the beans that already have
     * ids, the image upload callback adds the new ones, and saveReport joins their ids.
     */
    public List<ImgBean> uploadedImages;//从images中整理出已上传的图片
    /**
     * An empty voiceId with a non-empty audioPath means the clip still needs uploading; audioName
     * is only set by a successful upload in this session.
     */
    public String voiceId, audioName, voiceSize;
    /**
     * Height of the text box when the spacer was last resized; a layout pass with an unchanged
     * height is skipped, and hiding the keyboard resets it to 0.
     */
    public int lastEditHeight;
    /**
     * Shared by camera and gallery, so onActivityResult handles both results the same way.
     */
    public final int requestCode = 1234;
    public SimpleMediaPlayer audioPlayer;
    /**
     * The flow layout item now showing the playing GIF; the player's onMessage callback turns it
     * back into the static icon.
     */
    public ImageView audioImage;
    /**
     * Non-null only while the record panel is attached; hideRecordFragment sets it back to null.
     */
    public RecordAudioFragment recordAudioFragment;
    /**
     * Kept so onDestroy can remove the same listener from the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    mFl.setVisibility(View.GONE);
                    break;
                case 2:
                    int keyboardHeight = (int) msg.obj;
                    // A height difference above 200 px counts as the keyboard being shown;
                    // anything smaller is treated as hidden and collapses the spacer.
                    if (keyboardHeight > 200) {
                        // Spacer height is the keyboard height minus the flow layout, the dp_47
                        // dimension and 90. For example, with an 800 px keyboard, a 300 px flow
                        // layout and a 100 px dimension it is 800 - 300 - 100 - 90 = 310.
                        int height = keyboardHeight - mFlowLayout.getHeight() - getDimenPixelSize(R.dimen.dp_47) - 90;
                        // Resizing the spacer triggers another global layout and another message
                        // 2; comparing against lastEditHeight stops that from repeating the resize
                        // in a loop.
                        if (height > 0 && lastEditHeight != mEtEvaluate.getHeight()) {
                            mViewKeyboard.getLayoutParams().height = height;
                            mViewKeyboard.requestLayout();
                            lastEditHeight = mEtEvaluate.getHeight();
                            // The scroll is delayed by 30 ms so that it runs after the spacer's
                            // new height has been laid out.
                            handler.sendEmptyMessageDelayed(3, 30);
                        }
                    } else {
                        if (mViewKeyboard.getHeight() == 0)//避免重复设置
                            return;
                        mViewKeyboard.getLayoutParams().height = 0;
                        mViewKeyboard.requestLayout();
                        lastEditHeight = 0;
                    }
                    break;
                case 3:
                    mScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
            }
        }
    };

    public EditReportFragment() {
    }

    /**
     * The arguments are read back in initView, so the fragment must be created here rather than
     * through the empty constructor.
     */
    public static EditReportFragment newInstance(int reportId, int studentId) {
        Bundle args = new Bundle();
        args.putInt("id", reportId);
        args.putInt("id2", studentId);
        EditReportFragment fragment = new EditReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        reportId = getArguments().getInt("id");
        studentId = getArguments().getInt("id2");
        // initListeners must run first because it creates the images lists and the player that the
        // load callback and click handlers use.
        initListeners();
        loadReportData();
        listenKeyboard();
    }

    private void initListeners() {
        images = new ArrayList<>();
        uploadedImages = new ArrayList<>();
        audioPlayer = new SimpleMediaPlayer();
        // Only onMessage does anything: it restores the audio icon on the item that was playing.
        audioPlayer.setCompletionListener(new StateListener() {
            @Override
            public void onStateChanged(boolean playWhenReady) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onMessage(String message) {
                if (audioImage != null)
                    audioImage.setImageResource(R.drawable.icon_report_audio);
            }

            @Override
            public void onError(String error) {
            }
        });
        mEtEvaluate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300; this watcher updates the counter and does
                // not cut the text.
                mTvNumber.setText(s.toString().length() + "/300");
            }
        });
        mEtEvaluate.setOnClickListener(v -> {
            mEtEvaluate.setFocusable(true);
            mEtEvaluate.requestFocus();
            KeyboardUtils.showKeyboard(mEtEvaluate);
        });
        mFlowLayout.setOnViewClickListener(new EditReportFlowLayout.ImageActionListener() {
            @Override
            public void onMediaClick(ImageView view, String url) {
                // The audio item is recognised by a ".mp3" URL. Taps are ignored while it plays,
                // and the player is given audioPath, not the tapped URL.
                if (url.endsWith(".mp3")) {
                    if (audioPlayer.isPlaying()) return;

                    audioPlayer.setDataSource(audioPath);
                    audioImage = view;
                    if (audioImage != null)
                        ImageLoader.getInstance().loadGif(context, R.drawable.icon_audio_gif, audioImage);
                } else {
                    audioImage = null;
                    // Opens the preview at the tapped image's position in images, or at 0 when no
                    // entry has that URL.
                    PreviewImgActivity.start(context, images, findImageIndex(url), false);
                }
            }

            @Override
            public void onRemove(ImgBean data) {
                if (data.getImg().endsWith(".mp3")) {
                    // Removing audio deletes the file at audioPath and clears voiceId, so a later
                    // save sends no voice and the record button works again.
                    FileUtils.deleteFile(audioPath);
                    audioPath = voiceId = voiceSize = "";
                    audioImage = null;
                } else {
                    images.remove(data);
                }
                // The flow layout is hidden only when both the audio and every image are gone.
                if (TextUtils.isEmpty(audioPath) && images.isEmpty())
                    mFlowLayout.setVisibility(View.GONE);
            }
        });
    }

    //监听键盘弹起
    private void listenKeyboard() {
        //获取父布局，然后在观察者中不断计算与底部的距离
        final View decorView = getActivity().getWindow().getDecorView();
        // Without a decor view no keyboard tracking is installed, and the spacer keeps its height.
        if (decorView == null) {
            return;
        }
        //给decorView添加全局监听
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                Message msg = new Message();
                msg.what = 2;
                // Root view height minus the visible frame height is taken as the keyboard height;
                // the handler decides what counts as shown.
                msg.obj = decorView.getRootView().getHeight() - visibleFrame.height();
                handler.sendMessage(msg);
            }
        });
    }

    private void loadReportData() {
        if (studentId == 0) return;
        RetrofitClient.getInstance().createService(ApiService.class)
                .getChatReport(APP.getInstance().getBaseUrl().childreninfo.url, studentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<ChatReportBean>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<ChatReportBean> bean) {
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            ChatReportBean data = bean.getData();
                            ImageLoader.getInstance().loadImage(context, data.getHead_portrait(), mRivStudentAvatar);
                            // Sex 0 clears the icon (resource 0), 1 selects icon_nan, and any
                            // other value selects icon_nv.
                            mIvStudentSex.setImageResource(data.getSex() == 0 ? 0 : (data.getSex() == 1 ? R.drawable.icon_nan : R.drawable.icon_nv));
                            mTvStudentName.setText(data.getRealname());
                            mRbLayout.setData(data.getScoreoptions());
                            mEtEvaluate.setText(data.getContent());
                            if (!TextUtils.isEmpty(data.getContent())) {
                                // Puts the cursor after the loaded text so typing continues at the
                                // end.
                                mEtEvaluate.setSelection(data.getContent().length());
                            }
                            // An audio entry from the server keeps its voice id, so a submit does
                            // not upload it again.
                            voiceId = data.getVoice();
                            voiceSize = data.getVoice_size();
                            // The audio is added before the pictures, at index 0 of the flow
                            // layout, so it stays first.
                            setAudio(data.getVoice_url());

                            //加载图片
                            appendImages(data.getPiclist());
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }
                });

    }


    @OnClick({R.id.view, R.id.iv_show_audio, R.id.iv_select_img, R.id.iv_select_camera, R.id.tv_push, R.id.iv_close, R.id.fl_layout})
    public void onViewClicked(View view) {
        // Every button is ignored while a recording is in progress, and the keyboard is hidden
        // before each action.
        if (recordAudioFragment != null && recordAudioFragment.isRecording())
            return;
        KeyboardUtils.hideKeyboard(mEtEvaluate);
        switch (view.getId()) {
            case R.id.iv_select_img://从相册中选择
                // The gallery closes the record panel first; the camera button leaves it as it is.
                hideRecordFragment(false);
                if (images.size() == 9) {
                    ToastUtils.show("最多添加9张图片");
                    return;
                }
                checkStoragePermission();
                break;
            case R.id.iv_select_camera://拍照
                if (images.size() == 9) {
                    ToastUtils.show("最多添加9张图片");
                    return;
                }
                checkCameraPermission();
                break;
            case R.id.iv_show_audio://录音
                if (!TextUtils.isEmpty(audioPath)) {
                    ToastUtils.show("只能添加一段音频");
                    return;
                }
                // Pressing the audio button again while the panel is shown closes it; otherwise it
                // asks for the audio permission, which opens the panel.
                if (recordAudioFragment == null || mFl.getVisibility() == View.GONE) {
                    checkAudioPermission();
                } else {
                    hideRecordFragment(false);
                }
                break;
            case R.id.view:
            case R.id.iv_close:
                EventBus.getDefault().post(new Event(4, "1"));
                break;
            case R.id.tv_push:
                // Checks run in order: every rating must be non-zero, the text must not be blank,
                // and there must be at least one image. The first failure shows a toast and stops
                // the submit.
                for (RatingBarBean data : mRbLayout.getData()) {
                    if (data.getScore() == 0f) {
                        ToastUtils.show("请完成" + data.getScpname() + "的点评");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mEtEvaluate.getText().toString().trim())) {
                    ToastUtils.show("请输入文字点评内容");
                    return;
                }
                if (images.size() == 0) {
                    ToastUtils.show("请至少上传一张照片");
                    return;
                }
                uploadedImages.clear();
                showDefaultLoading();

                // Starts the upload chain: the audio upload callback continues to the images, and
                // the image callback continues to saveReport, so each step runs only after the
                // previous one succeeds.
                if (TextUtils.isEmpty(voiceId) && !TextUtils.isEmpty(audioPath)) {
                    uploadAudio();
                } else {
                    List<String> unUploadedImgList = collectUnuploadedPaths();
                    if (!unUploadedImgList.isEmpty()) {
                        uploadImages(unUploadedImgList);
                    } else {
                        saveReport();
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionGranted(int code) {
        // Any code other than audio and camera opens the gallery limited to the free slots: 6
        // images leave 3.
        if (code == REQUEST_AUDIO) {
            showRecordFragment();
        } else if (code == REQUEST_CAMERA) {
            CameraActivity.start(getActivity(), requestCode);
        } else {
            PictureSelectActivity.start(getActivity(), requestCode, 9 - images.size(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_report;
    }


    /**
     * Joins the uploaded ids and the scores into comma lists. For example, ids 12 and 15 become
     * "12,15", and scores 4.0 and 3.5 become "4.0,3.5", in the order the rating layout returns
     * them.
     */
    private void saveReport() {
        String ids = "";
        for (ImgBean data : uploadedImages) {
            ids += TextUtils.isEmpty(ids) ? data.getId() : ("," + data.getId());
        }
        String scoreString = "";
        for (RatingBarBean data : mRbLayout.getData()) {
            scoreString += TextUtils.isEmpty(scoreString) ? "" : ",";
            scoreString += data.getScore();
        }
        RetrofitClient.getInstance().createService(ApiService.class)
                .submitChatReport(APP.getInstance().getBaseUrl().reportsave.url, reportId, studentId, mEtEvaluate.getText().toString().trim(), scoreString, voiceId, audioName, voiceSize, 2, ids)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<ChatReportBean>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<ChatReportBean> bean) {
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            // On success, posts the saved report as a code-5 event, then the same
                            // code-4 "1" event that the close button posts.
                            EventBus.getDefault().post(new Event(5, bean.getData()));
                            EventBus.getDefault().post(new Event(4, "1"));
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }
                });

    }


    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery both return their paths in "path_list"; each path becomes an ImgBean
        // without an id and so counts as not yet uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            List<String> selectList = (List<String>) data.getSerializableExtra("path_list");
            if (selectList == null) return;
            List<ImgBean> newList = new ArrayList<>();
            for (String s : selectList) {
                newList.add(new ImgBean(s));
            }
            appendImages(newList);
        }
    }

    /**
     * Adds each picture to the end of both images and the flow layout, keeping their indexes
     * aligned for the preview lookup.
     */
    private void appendImages(List<ImgBean> data) {
        if (data == null || data.isEmpty()) return;

        if (mFlowLayout.getVisibility() != View.VISIBLE) mFlowLayout.setVisibility(View.VISIBLE);

        for (ImgBean image : data) {
            images.add(image);
            mFlowLayout.addItem(-1, image);
        }
        mScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * The parameter shadows the field. A null or empty path leaves any current audio unchanged.
     */
    private void setAudio(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) return;

        this.audioPath = audioPath;
        if (mFlowLayout.getVisibility() != View.VISIBLE) mFlowLayout.setVisibility(View.VISIBLE);
        mFlowLayout.addItem(0, new ImgBean(audioPath));
        mScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void showRecordFragment() {
        // Cancels a pending delayed hide so a panel closed a moment ago cannot hide the container
        // being shown now.
        handler.removeMessages(1);
        mFl.setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // A new recorder is created on each open, and its finished path goes through setAudio into
        // the flow layout.
        recordAudioFragment = RecordAudioFragment.newInstance();
        recordAudioFragment.setListener(path -> setAudio(path));
        transaction.setCustomAnimations(R.anim.pop_bottom_in, R.anim.pop_bottom_out);
        transaction.add(R.id.fl_record, recordAudioFragment)
                .show(recordAudioFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns true when there was no open panel to hide, and false after removing one. force hides
     * the container at once; otherwise message 1 hides it after 300 ms.
     */
    public boolean hideRecordFragment(boolean force) {
        if (recordAudioFragment == null || mFl.getVisibility() == View.GONE) return true;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.pop_bottom_in, R.anim.pop_bottom_out);
        transaction.remove(recordAudioFragment);
        transaction.commitAllowingStateLoss();
        if (force)
            mFl.setVisibility(View.GONE);
        else
            handler.sendEmptyMessageDelayed(1, 300);
        recordAudioFragment = null;
        return false;
    }

    //第一步，收集未上传的本地路径
    private List<String> collectUnuploadedPaths() {
        // Cleared first so that repeated submits do not add the same uploaded beans twice.
        uploadedImages.clear();
        List<String> result = new ArrayList<>();
        for (ImgBean bean : images) {
            if (TextUtils.isEmpty(bean.getId())) {//没有id，证明是未上传的
                result.add(bean.getImg());
            } else {//否则已经上传过了
                uploadedImages.add(bean);
            }
        }
        return result;
    }

    //第二步，上传图片
    private void uploadImages(List<String> list) {
        CompositeApiUtils.getInstance().uploadFiles(context, null, list, new CompositeApiUtils.ImageUploadCallback() {
            @Override
            public void onImagesReady(List<ImgBean> list) {
                // If the fragment has left its activity, the upload result is dropped and no save
                // is made.
                if (getActivity() == null) return;
                uploadedImages.addAll(list);
                saveReport();
            }

            @Override
            public void onUploadFailed(String message, List<String> list) {
                // On failure the loading view is closed and the chain stops, leaving the form as
                // it was for another submit.
                dismissLoading();
                ToastUtils.show(message);
            }
        });

    }

    private void uploadAudio() {
        // The file name is kept and stored in the field only once the upload succeeds.
        String audioName = new File(audioPath).getName();
        CompositeApiUtils.getInstance().fetchUploadAuth(context, null, audioPath, audioName, "mp3", new CompositeApiUtils.UploadResultCallback() {
            @Override
            public void onUploaded(String videoId, String key, String fileSize) {
                // The state updates and the next upload step run on the main thread, whatever
                // thread this callback comes on, and not once the editor has been left.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    voiceId = videoId;
                    EditReportFragment.this.audioName = audioName;
                    voiceSize = fileSize;
                    List<String> unUploadedImgList = collectUnuploadedPaths();
                    if (!unUploadedImgList.isEmpty()) {
                        uploadImages(unUploadedImgList);
                    } else {
                        saveReport();
                    }
                });
            }

            @Override
            public void onUploadFailed(String message, String result) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Matches by exact image URL and falls back to 0 when nothing matches.
     */
    private int findImageIndex(String url) {
        for (int i = 0; i < images.size(); i++) {
            if (url.equals(images.get(i).getImg())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onEvent(Event event) {
        // An event with code 4 and data "2" closes the record panel with the delayed hide.
        if (event.getCode() == 4 && "2".equals(event.getData())) {
            hideRecordFragment(false);
        }
    }

    @Override
    public void onDestroy() {
        // Hides the record panel at once and removes the keyboard listener from the decor view
        // before the fragment goes away.
        hideRecordFragment(true);
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        super.onDestroy();
        // Drops the pending delayed hide and keyboard passes before the handler reference goes away.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Deletes the local recording and the temp directory, then releases the player.
        FileUtils.deleteFile(audioPath);
        FileUtils.deleteDir(AppConstants.TEMP_DIR_PATH);
        if (audioPlayer != null) audioPlayer.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is suspended when the fragment stops, and the player is released in onDestroy.
        if (audioPlayer != null) audioPlayer.suspend();
    }
}
