/*
 * Plays one chapter of a preparation course: a video at the top, and below it a list of chapter
 * headings and their sub-items, some of which have audio. initData reads the course and chapter
 * ids and closes the screen if either is 0. loadCourseDetail then flattens the server groups into
 * detailList, and indexChapters copies the heading rows into chapterList for the directory popup.
 * Video progress drives highlightByPosition, the end of the video calls markComplete, and "next"
 * clears both lists and loads nextClassId. Starting the video pauses row audio, and starting row
 * audio pauses the video. skipLifecycle keeps the image preview from pausing or resuming the
 * video.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.teacher.config.ApiService;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.prepare.callback.PrepareDataListener;
import app.widget.PinnedHeaderDecoration;
import app.widget.popup.ClassDirPopup;
import app.widget.popup.MessagePopup;
import c.e.a.player.VideoPlayerView;
import c.e.a.util.ActivityStack;
import c.e.a.util.ScreenUtils;
import c.e.a.util.TimeUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.PrepareClassDetailContentAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ImgBean;
import com.jaltelio.teacher.bean.PrepareClassDetailBaseBean;
import com.jaltelio.teacher.bean.PrepareClassDetailBean;
import com.jaltelio.teacher.bean.PrepareClassImageBean;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;
import com.jaltelio.teacher.manager.AdvertiseLinearLayoutManager;
import com.jaltelio.teacher.player.PlayerVideoPlayer;

import java.util.ArrayList;
import java.util.List;

// 备课课程详情
public class PrepareClassCourseDetailActivity extends BaseActivity {

    @BindView(R.id.player_video_view)
    public PlayerVideoPlayer mVideoPlayer;//播放器
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.view)
    public View mView;

    @BindView(R.id.iv_dir)
    public ImageView mIvDir;

    public PrepareClassDetailContentAdapter adapter;
    public AdvertiseLinearLayoutManager layoutManager;
    public VideoPlayerView audioPlayer;

    public int courseId;//课程id,这里是pkcid，不是记录的id
    public int classId;//章节id
    public int nextClassId;//下节课id,暂定nextClassId自动假设不为0时，就是有下节课
    public boolean resultChanged;//课程已完成，返回时回传结果
    public String courseName;//课程名
    /**
     * Filled from the "type" extra; it decides whether the player's back-to-list action opens the
     * group screen or acts as a normal back press.
     */
    public boolean openedFromList;
    /**
     * The status image in the list footer; it is set to the completed icon when the video reaches
     * its end.
     */
    public ImageView completeIcon;
    /**
     * Created on the first failed completion and reused for every later failure.
     */
    public MessagePopup errorPopup;


    //目录
    public List<PrepareClassSubDetailBean> chapterList = new ArrayList<>();

    //详情记录集合
    public List<PrepareClassSubDetailBean> detailList;//detail集合

    /**
     * The caller starts this screen for a result, and receives the finished chapter id under "id"
     * only when completion was recorded (see onBackPressed).
     */
    public static void start(Activity context, int requestCode, int id, int id2, boolean fromList, String courseName) {
        Intent starter = new Intent(context, PrepareClassCourseDetailActivity.class);
        starter.putExtra("id", id);//课程id，pkcid
        starter.putExtra("id2", id2);//章节id
        starter.putExtra("type", fromList);
        starter.putExtra("name", courseName);//课程名称
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Set just before the image preview opens, so that onStop and the next onResume leave the
     * video alone. onResume clears it again, and so does the next-chapter handler.
     */
    public boolean skipLifecycle;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ActivityStack.setStatusBarColor(this, R.color.black);
        courseId = getIntent().getIntExtra("id", 0);
        // nextClassId starts equal to classId, so the first loadCourseDetail fetches the requested
        // chapter. The response then replaces it with the following chapter's id.
        nextClassId = classId = getIntent().getIntExtra("id2", 0);
        openedFromList = getIntent().getBooleanExtra("type", false);
        courseName = getIntent().getStringExtra("name");
        if (classId == 0||courseId==0) {
            finish();
            return;
        }
        mView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        initVideoPlayer();
        initRecycler();
        loadCourseDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_class_course_detail;
    }

    private void initVideoPlayer() {
        // Sets a 16:9 player height from the screen width; for example, a 1080px width gives 1080
        // * 9 / 16 = 607.5, truncated to 607px.
        mVideoPlayer.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this) * 9f / 16f);
        mVideoPlayer.setOnInfoListener(bean -> {
            // The info event's extra value is used as the playback position for highlighting rows.
            highlightByPosition(bean.getExtraValue());
        });
        mVideoPlayer.setOnCompletionListener(() -> {
            markComplete();
            completeIcon.setImageResource(R.drawable.icon_prepare_class_complete2);
        });

        mVideoPlayer.setOnPlayStateChangeListener(isPlaying -> {
            if (isPlaying && audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            // Every video play-state change clears the row audio's playing flag, so that row's
            // icon stops showing as active.
            if (playingMediaIndex != -1) {
                detailList.get(playingMediaIndex).setMediaPlaying(false);
                adapter.notifyItemChanged(playingMediaIndex);
            }
        });

        mVideoPlayer.setOnBackClickListener(() -> {
            onBackPressed();
        });
        mVideoPlayer.setOnBackListListener(() -> {
            if (openedFromList) {
                PrepareGroupDetail20211129Activity.start(this, courseName, courseId);
                finish();
            } else {
                onBackPressed();
            }
        });
        mVideoPlayer.setOnNextListener(() -> {
            // Row audio is paused while its row still exists. Both lists are emptied first,
            // because loadCourseDetail and indexChapters only append.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            chapterList.clear();
            detailList.clear();
            adapter.notifyDataSetChanged();

            // These restore the starting state that loadCourseDetail builds: the first heading and
            // the first sub-item of the first group are marked as playing, and no row audio is
            // active.
            skipLifecycle = false;
            playingChapterIndex = 0;
            playingItemIndex = 1;
            playingMediaIndex = -1;

            loadCourseDetail();
        });
    }

    private void initRecycler() {
        View view = LayoutInflater.from(this).inflate(R.layout.footer_prepare_class_detail, null);
        completeIcon = view.findViewById(R.id.iv_footer_step_complete);
        //适配器(data/layout)
        detailList = new ArrayList<>();
        // detailList is the same list handed to the adapter. Later code changes it in place and
        // then calls notify.
        adapter = new PrepareClassDetailContentAdapter(detailList, itemListener);
        adapter.addFooterView(view);
        adapter.bindToRecyclerView(mRv);

        //LayoutManager。
        layoutManager = new AdvertiseLinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);


        mRv.addItemDecoration(new PinnedHeaderDecoration());
    }

    private void loadCourseDetail() {


        // If any id is 0 nothing loads; in particular, a "next" press with nextClassId at 0 leaves
        // both lists empty.
        if (courseId == 0||classId==0||nextClassId==0) return;

        // The chapter is requested by nextClassId, which equals classId on the first load and
        // holds the following chapter's id after that.
        RetrofitClient.getInstance().createService(ApiService.class).getPrepareClassDetail(APP.getInstance().getBaseUrl().bkcourse.url, courseId, nextClassId).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<BaseBean<PrepareClassDetailBaseBean>>(this, this) {
            @Override
            public void onSuccess(BaseBean<PrepareClassDetailBaseBean> t) {

                if (t.getCode() == 200 && t.getData() != null) {
                    PrepareClassDetailBaseBean baseBean = t.getData();
                    // The server's ids replace the local ones: classId becomes the loaded chapter,
                    // and nextClassId the chapter after it.
                    courseId = baseBean.getPkid();
                    classId = baseBean.getId();
                    nextClassId = baseBean.getNext_courseid();
                    // bindDetail runs before the empty-data check, so the title and video still
                    // appear when the chapter has no rows.
                    bindDetail(baseBean);
                    if (baseBean.getBk_datas() == null || baseBean.getBk_datas().isEmpty()) {
                        return;
                    }

                    List<PrepareClassDetailBean> datas = baseBean.getBk_datas();
                    PrepareClassSubDetailBean bean;//record的dirBean
                    // Each group becomes a heading row followed by its sub-items. For example,
                    // groups A (two children), B (none) and C (one child) give [A, a1, a2, B, C,
                    // c1], and only A and a1 start out marked as playing.
                    for (int i = 0; i < datas.size(); i++) {
                        bean = new PrepareClassSubDetailBean();
                        bean.setPindex(datas.get(i).getPindex());
                        bean.setTitle(datas.get(i).getPtitle());
                        bean.setPlaying(i == 0);
                        bean.setRecord_time(datas.get(i).getStarttime());

                        List<PrepareClassSubDetailBean> children = datas.get(i).getSublist();
                        if (children != null && !children.isEmpty()) {
                            // A heading ends where its last child ends. If that time does not
                            // parse (-1), the next group's start is used instead. The last group
                            // has no next group, so it keeps the unparsable value.
                            String endTime = children.get(children.size() - 1).getEnt_time();
                            if (TimeUtils.toMillis(endTime) == -1) {
                                endTime = i + 1 < datas.size() ? datas.get(i + 1).getStarttime() : endTime;
                            }
                            bean.setEnt_time(endTime);
                        }

                        detailList.add(bean);
                        if (datas.get(i).getSublist() == null || datas.get(i).getSublist().isEmpty())
                            continue;

                        detailList.addAll(datas.get(i).getSublist());
                        // The sublist items were added to detailList as the same objects, so this
                        // marks row 1 of the list as playing.
                        if (i == 0) datas.get(i).getSublist().get(0).setPlaying(true);
                    }

                    adapter.notifyDataSetChanged();
                    // Runs after the list is complete, because it records each heading's final row
                    // position.
                    indexChapters();
                } else {
                    ToastUtils.show(t.getMsg());
                }
            }
        });
    }


    /**
     * 完成整个课程
     */
    private void markComplete() {
        // Reports the current chapter (courseId, classId) as finished.
        RetrofitClient.getInstance().createService(ApiService.class).completePrepareCourse(APP.getInstance().getBaseUrl().successptc.url, courseId, classId).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void onSuccess(BaseBean t) {

                if (t.getCode() == 200) {
                    // This flag makes onBackPressed return RESULT_OK together with classId.
                    resultChanged = true;
                } else {
                    if (errorPopup == null) {
                        errorPopup = new MessagePopup(PrepareClassCourseDetailActivity.this);
                        errorPopup.setOutsideTouchable(false);
                        errorPopup.setCancelText("");
                    }
                    errorPopup.setMessage(t.getMsg());
                    errorPopup.show();

                    // The confirm button sends the same request again, and another failure shows
                    // the same popup again.
                    errorPopup.setConfirmListener(() -> markComplete());
                }
            }
        });
    }

    private void indexChapters() {
        for (int i = 0; i < detailList.size(); i++) {
            // Item type 0 marks a heading row; its row position is stored so the directory popup
            // can point back to it.
            if (detailList.get(i).getItemType() == 0) {
                detailList.get(i).setIndex(i);
                chapterList.add(detailList.get(i));
            }
        }
    }

    @SingleClick
    @OnClick({R.id.iv_dir})
    public void onViewClicked() {
        int[] location = new int[2];
        mIvDir.getLocationOnScreen(location);
        ClassDirPopup dirPopup = new ClassDirPopup(this, chapterList).setListener(new ClassDirPopup.DirItemListener() {
            @Override
            public void onItemSelected(PrepareClassSubDetailBean bean) {
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                if (mVideoPlayer != null) {
                    if (mVideoPlayer.isPlaying()) {
                        mVideoPlayer.pause();
                    }
                    // Jumps the video to the selected heading's start time. If the video was
                    // playing, it stays paused after the seek.
                    mVideoPlayer.seekTo(bean.getStartTime());
                }
            }

            @Override
            public void onDismiss() {
                mIvDir.setImageResource(R.drawable.icon_prepare_class_dir1);
            }
        });
        // Shows the popup to the left of the icon by dp_160, centred vertically on it. The icon
        // shows its open state until onDismiss restores it.
        dirPopup.showAt(location[0] - resolveDimenPixelSize(R.dimen.dp_160), location[1] + mIvDir.getHeight() / 2);
        mIvDir.setImageResource(R.drawable.icon_prepare_class_dir);

    }

    /**
     * 解析详情实体类
     */
    private void bindDetail(PrepareClassDetailBaseBean bean) {
        mVideoPlayer.setTitle(bean.getTitle());
        mVideoPlayer.setNextVisibility(nextClassId != 0);
        // The video is loaded only when the chapter has a video address; the cover is set first so
        // it shows while loading.
        if (!TextUtils.isEmpty(bean.getBk_video())) {
            mVideoPlayer.setThumb(bean.getBk_video_cover());
            mVideoPlayer.playUrl(bean.getBk_video());
        }
    }

    private void playVideo(String vid, String auth, String cover) {
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(auth)) return;
        mVideoPlayer.setThumb(cover);
        mVideoPlayer.playWithAuth(vid, auth);
    }

    public PrepareDataListener itemListener = new PrepareDataListener() {
        @Override
        public void onImageClick(List<PrepareClassImageBean> imgs, int position) {
            List<ImgBean> beans = new ArrayList<>();
            for (PrepareClassImageBean imgBean : imgs) {
                beans.add(new ImgBean("1", imgBean.getSrc()));
            }
            // Set before the preview starts, so the onStop it triggers keeps the video running.
            skipLifecycle = true;
            PreviewImgActivity.start(PrepareClassCourseDetailActivity.this, beans, position, true);
        }

        @Override
        public void onPlayAudio(int position, PrepareClassSubDetailBean detail, boolean play) {
            playAudio(position, detail, play);
        }
    };

    /**
     * @param play 是否播放状态
     */
    private void playAudio(int index, PrepareClassSubDetailBean detail, boolean play) {
        // One audio player is created lazily and shared by all rows. Each call rebinds every
        // listener to the row being played.
        if (audioPlayer == null) {
            audioPlayer = new VideoPlayerView(this);
        }

        //暂停i的逻辑
        if (!play && detail.isMediaPlaying()) {
            audioPlayer.pause();
            detail.setMediaPlaying(false);
            return;
        }

        // Row audio and the video never play together; the video is paused before the audio
        // starts.
        if (mVideoPlayer.isPlaying()) mVideoPlayer.pause();

        // A row that played to its end starts over; for example, a position of 90000 with a total
        // of 90000 is reset to 0.
        if (detail.getAudioPosition() == detail.getAudioAllPosition()) detail.setAudioPosition(0);

        // Once the length is known, it is stored on the row and the row is refreshed. The player
        // then seeks to the saved position, so a paused row resumes where it stopped.
        audioPlayer.setOnMediaInfoListener(mediaInfo -> {
            detail.setAudioAllPosition(mediaInfo.getDuration());
            adapter.refreshAudioDuration(index);
            audioPlayer.seekTo(detail.getAudioPosition());
        });

        audioPlayer.setOnInfoListener(infoBean -> {
            detail.setAudioPosition(infoBean.getExtraValue());
            detail.setMediaPlaying(true);
            adapter.refreshAudioProgress(index);
            // Remembers which row owns the audio, so the video listener and the state listener can
            // clear that row's flag later.
            if (playingMediaIndex != index) playingMediaIndex = index;
        });

        audioPlayer.setOnCompletionListener(() -> {
            detail.setMediaPlaying(false);
            adapter.notifyItemChanged(index);
        });

        audioPlayer.setOnPlayStateChangeListener(isPlaying -> {
            // Ignores events that match the row's current flag. Otherwise it clears the previously
            // active row before marking this one.
            if (isPlaying == detail.isMediaPlaying())
                return;

            if (playingMediaIndex != -1) {
                detailList.get(playingMediaIndex).setMediaPlaying(false);
                adapter.refreshPlayIcon(playingMediaIndex);
            }


            detail.setMediaPlaying(isPlaying);
            adapter.refreshPlayIcon(index);


        });
        // The source is set last, after every listener is attached, so no early event is missed.
        audioPlayer.setUrlSource(detail.getAudio().getSrc());
    }

    //高亮,定位
    public int playingChapterIndex = 0;
    /**
     * Defaults match the state loadCourseDetail builds: heading row 0 and sub-item row 1 are
     * highlighted, and -1 means no row audio is active.
     */
    public int playingItemIndex = 1;
    public int playingMediaIndex = -1;//播放媒体的小标题index

    /**
     * Scans rows for any whose [start, end) range holds the position; an end of -1 means the range
     * never ends. A matching heading moves the heading highlight and the scan continues. The first
     * matching sub-item moves the item highlight, scrolls to it, and stops the scan. For example,
     * at position 65000, heading row 3 (start 60000, end -1) and child row 4 (60000 to 70000) are
     * both highlighted, and the list scrolls to row 4.
     */
    private void highlightByPosition(long position) {
        //遍历所有内容，并该改过后重置
        for (int i = 0; i < detailList.size(); i++) {

            if (position < detailList.get(i).getStartTime() || (detailList.get(i).getEndTime() != -1 && position >= detailList.get(i).getEndTime()))
                continue;


            //定位为标题
            if (detailList.get(i).getItemType() == 0) {
                //逻辑校验 ：判断当前是否是父标题；同时，不能之前有，还没反高亮的
                if (i == playingChapterIndex) continue;

                // Headings are fully rebound, while sub-items below only restyle their titles.
                detailList.get(playingChapterIndex).setPlaying(false);
                adapter.notifyItemChanged(playingChapterIndex);
                detailList.get(i).setPlaying(true);
                adapter.notifyItemChanged(i);
                playingChapterIndex = i;
                continue;
            } else {
            /* 逻辑校验
                1.当前子标题没有高亮
                2.如果已经有正在高亮的，那么，高亮索引与当前子标题索引不相同*/
                if (i == playingItemIndex) break;
            /*以上都满足后
                1.取消旧的高亮
                2.高亮当前子标题
                3.刷新。只需要刷新当前子标题*/
                detailList.get(playingItemIndex).setPlaying(false);
                adapter.refreshTitleStyle(playingItemIndex);
                detailList.get(i).setPlaying(true);
                adapter.refreshTitleStyle(i);
                playingItemIndex = i;
                if (null != mRv) mRv.smoothScrollToPosition(i);
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A result is returned only after the server accepted completion; otherwise the caller
        // receives the default cancel.
        if (resultChanged) {
            Intent intent = new Intent();
            intent.putExtra("id", classId);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            // Nulling the player lets later callbacks skip it, since onResume, onStop and the
            // directory listener all check for null.
            mVideoPlayer = null;
        }
        if (audioPlayer != null) audioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Coming back from the image preview leaves the video as it was and clears the flag for
        // later resumes.
        if (skipLifecycle) {
            super.onResume();
            skipLifecycle = false;
            return;
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Leaving for the image preview keeps both players running. The flag is left set so the
        // matching onResume is skipped too.
        if (skipLifecycle) {
            super.onStop();
            return;
        }
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }

        super.onStop();
    }

}
