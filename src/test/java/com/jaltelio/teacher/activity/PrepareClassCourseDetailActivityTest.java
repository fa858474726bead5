/*
 * Robolectric tests of the lesson screen, which plays a prepared lesson's video beside a list of
 * its steps. media() tells ShadowMediaPlayer how long a server file lasts, and this must happen
 * before the player loads that URL if playback is to start. launch() builds the activity from the
 * intent that PrepareClassCourseDetailActivity.start records on a host, and keeps the controller
 * for later lifecycle steps; open() also waits for playback. play() advances the main looper's
 * clock, which is what moves the shadow players forward. The tests cover position-based
 * highlighting, reload after a failed load, chapter seeking, a row's audio clip against the video,
 * image preview, completion and the next lesson, and pausing when the network switches to mobile
 * data.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrepareClassCourseDetailActivityTest extends AppTestBase {
    /**
     * Both fields are set by each launch; the controller is used later to pause and stop the
     * activity.
     */
    private Activity host;
    private ActivityController<PrepareClassCourseDetailActivity> controller;

    /** The device's part: the media at a server path plays for the given time. */
    private void media(String path, int duration) {
        // The DataSource key is built from the same server URL that the activity requests, so the
        // shadow player finds it. MediaInfo takes the length in milliseconds and a preparation
        // delay, which is 0 here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url(path)), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private PrepareClassCourseDetailActivity open(int packageId, int lessonId, boolean fromList) {
        PrepareClassCourseDetailActivity activity = launch(packageId, lessonId, fromList);
        waitFor(() -> activity.mVideoPlayer.isPlaying());
        return activity;
    }

    private PrepareClassCourseDetailActivity launch(int packageId, int lessonId, boolean fromList) {
        signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 1101 and the title are the same in every test; only packageId, lessonId and fromList
        // vary.
        PrepareClassCourseDetailActivity.start(host, 1101, packageId, lessonId, fromList, "创意绘画 L1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(PrepareClassCourseDetailActivity.class, intent).setup();
        return controller.get();
    }

    private static void play(Duration duration) {
        // Shadow media players advance with the main looper's clock, so idling for a duration
        // plays that much media.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static View row(PrepareClassCourseDetailActivity activity, int position) {
        // This returns null while the row is not laid out, so tests wait on row(...) != null
        // before reading it.
        RecyclerView.ViewHolder holder = activity.mRv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theVideoPlaysAndTheLineAtItsPositionIsHighlighted() {
        // 180000 ms is a three-minute video.
        media("/media/prepare_111.mp4", 180000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        assertEquals("第1课 认识三原色", activity.mVideoPlayer.controlView.titleView.getText().toString());
        // Lesson 111 gives 8 step rows grouped under 3 chapters.
        assertEquals(8, activity.detailList.size());
        assertEquals(3, activity.chapterList.size());
        waitFor(() -> row(activity, 0) != null);
        assertEquals("课前导入", text(row(activity, 0), R.id.tv_first_step_title));
        // The list starts scrolled to the top.
        assertEquals(0, activity.mRv.computeVerticalScrollOffset());

        // After 65 s the playing chapter is at index 3 and the playing item at index 4 of
        // detailList, and the list scrolls so that row 4 is on screen.
        play(Duration.ofSeconds(65));
        String position = activity.mVideoPlayer.controlView.positionView.getText().toString();
        // Only the 01:0 prefix is checked, which leaves the last digit of the seconds free.
        assertTrue(position, position.startsWith("01:0"));
        assertEquals(3, activity.playingChapterIndex);
        assertEquals(4, activity.playingItemIndex);
        waitFor(() -> activity.mRv.computeVerticalScrollOffset() > 0 && row(activity, 4) != null);
        assertEquals("三原色儿歌", text(row(activity, 4), R.id.tv_second_step_title));
        // Row 3 is the chapter heading at playingChapterIndex, and its title takes colour
        // 0xFF61C5D4.
        assertEquals(0xFF61C5D4, ((TextView) row(activity, 3).findViewById(R.id.tv_first_step_title)).getCurrentTextColor());

        // A click on play while the video is playing pauses it. Idling another 30 s must then
        // leave the shown position unchanged.
        activity.mVideoPlayer.controlView.playView.performClick();
        assertFalse(activity.mVideoPlayer.isPlaying());
        play(Duration.ofSeconds(30));
        assertEquals(position, activity.mVideoPlayer.controlView.positionView.getText().toString());
    }

    @Test
    public void aVideoThatFailsToLoadOffersReload() {
        // Launched without media(), so the shadow player has nothing registered for the URL and
        // the error view appears.
        PrepareClassCourseDetailActivity activity = launch(11, 111, false);
        TextView error = activity.mVideoPlayer.stateView.errorView;
        waitFor(() -> error.isShown());
        assertEquals("视频加载失败", error.getText().toString());
        // The media is registered only now, so a successful reload shows that the reload button
        // loads the source again.
        media("/media/prepare_111.mp4", 180000);
        activity.mVideoPlayer.stateView.findViewById(R.id.tv_state_reload).performClick();
        waitFor(() -> activity.mVideoPlayer.isPlaying());
        assertFalse(activity.mVideoPlayer.stateView.isShowing());
    }

    @Test
    public void aChapterChosenInTheListSeeksTheVideo() {
        media("/media/prepare_111.mp4", 180000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        // mIvDir opens the chapter popup. Its list holds 3 rows, each reading the chapter number,
        // two spaces and the title.
        activity.mIvDir.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView chapters = popup.getContentView().findViewById(R.id.rv);
        waitFor(() -> chapters.getChildCount() == 3);
        assertEquals("3  动手创作", ((TextView) chapters.getChildAt(2)).getText().toString());
        chapters.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        // Picking chapter 3 closes the popup and seeks the video: playingChapterIndex becomes 6,
        // that chapter's row in detailList, and the position reads 02:00.
        waitFor(() -> activity.playingChapterIndex == 6);
        assertEquals("02:00", activity.mVideoPlayer.controlView.positionView.getText().toString());
        assertTrue(activity.mVideoPlayer.isPlaying());
    }

    @Test
    public void aLessonClipPlaysInItsRowAndTheVideoPausesIt() {
        media("/media/prepare_111.mp4", 180000);
        // The clip in row 4 is registered separately, with a length of 45000 ms.
        media("/media/prepare_111_song.mp3", 45000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        activity.mRv.scrollToPosition(4);
        waitFor(() -> row(activity, 4) != null);
        // Tapping the row's play button starts audioPlayer and pauses the video, so only one of
        // them plays at a time.
        row(activity, 4).findViewById(R.id.iv_second_step_play).performClick();
        waitFor(() -> activity.audioPlayer.isPlaying());
        assertFalse(activity.mVideoPlayer.isPlaying());
        play(Duration.ofSeconds(10));
        SeekBar seekBar = row(activity, 4).findViewById(R.id.seek_bar);
        assertEquals(45000, seekBar.getMax());
        // After 10 s the seek bar's maximum equals the clip length of 45000 and its progress is
        // past 9000 ms, while the time label shows the total, 00:45.
        assertTrue(seekBar.getProgress() > 9000);
        assertEquals("00:45", text(row(activity, 4), R.id.tv_second_step_audio_time));

        // Resuming the video stops the clip, the reverse of the check above.
        activity.mVideoPlayer.controlView.playView.performClick();
        assertTrue(activity.mVideoPlayer.isPlaying());
        assertFalse(activity.audioPlayer.isPlaying());
    }

    @Test
    public void aLessonImageOpensTheViewerWhileTheVideoPlaysOn() {
        media("/media/prepare_111.mp4", 180000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        waitFor(() -> row(activity, 2) != null);
        ((ViewGroup) row(activity, 2).findViewById(R.id.ll_second_step_imgs)).getChildAt(1).performClick();
        // Tapping the second image in row 2 starts PreviewImgActivity. The image URLs travel as a
        // string extra, together with click_position 1 and the download flag.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("picture_list").contains(server.url("/img/prepare_111_b.png")));
        assertEquals(1, preview.getIntExtra("click_position", 0));
        assertTrue(preview.getBooleanExtra("is_show_download", false));
        // The controller pauses and stops this activity, as happens when the viewer covers it, and
        // the video must keep playing.
        controller.pause().stop();
        assertTrue(activity.mVideoPlayer.isPlaying());
    }

    @Test
    public void theVideosEndMarksTheLessonDoneAndAFailureAsksToRetry() {
        media("/media/prepare_112.mp4", 150000);
        PrepareClassCourseDetailActivity activity = open(11, 112, false);
        // The lesson record is removed before the video ends, so the completion report fails with
        // 课程不存在 and the error popup appears.
        JsonObject lesson = server.find("prepare_lessons", "id", 112);
        server.list("prepare_lessons").remove(lesson);
        // 151 s passes the 150000 ms length, so the video reaches its end and shows 备课完成.
        play(Duration.ofSeconds(151));
        assertEquals("备课完成", activity.mVideoPlayer.stateView.completionView.getText().toString());
        waitFor(() -> activity.errorPopup != null && activity.errorPopup.isShowing());
        assertEquals("课程不存在", text(activity.errorPopup.getContentView(), R.id.tv_msg));

        // With the record restored, tapping tv_sure retries the report; resultChanged then becomes
        // true and prepare_done contains 112.
        server.list("prepare_lessons").add(lesson);
        activity.errorPopup.getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> activity.resultChanged);
        assertTrue(server.list("prepare_done").toString().contains("112"));
        // Going back returns RESULT_OK with id 112, which is the result the package screen test
        // feeds back to trigger its reload.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(112, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void afterALessonTheNextOneAndThenBackToTheList() {
        media("/media/prepare_112.mp4", 150000);
        media("/media/prepare_113.mp4", 120000);
        // With fromList true, lesson 112 is followed by lesson 113, which is its last.
        PrepareClassCourseDetailActivity activity = open(11, 112, true);
        play(Duration.ofSeconds(151));
        View next = activity.mVideoPlayer.stateView.findViewById(R.id.tv_state_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(() -> activity.mVideoPlayer.isPlaying());
        assertEquals("第3课 春天的花园", activity.mVideoPlayer.controlView.titleView.getText().toString());
        // The next lesson loads in place: the title and detailList (now 2 rows) change without
        // starting a new activity.
        assertEquals(2, activity.detailList.size());

        play(Duration.ofSeconds(121));
        // At the end of lesson 113 the next button is GONE. Back-to-list then starts
        // PrepareGroupDetail20211129Activity with package id 11 and finishes this screen.
        assertEquals(View.GONE, next.getVisibility());
        activity.mVideoPlayer.stateView.findViewById(R.id.tv_state_back_list).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrepareGroupDetail20211129Activity.class.getName(), list.getComponent().getClassName());
        assertEquals(11, list.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNextLessonStopsARowsClip() {
        media("/media/prepare_111.mp4", 180000);
        media("/media/prepare_111_song.mp3", 45000);
        media("/media/prepare_112.mp4", 150000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        // 181 s ends lesson 111 (180000 ms), so the completion state with its next button is
        // already showing when the clip starts.
        play(Duration.ofSeconds(181));
        activity.mRv.scrollToPosition(4);
        waitFor(() -> row(activity, 4) != null);
        row(activity, 4).findViewById(R.id.iv_second_step_play).performClick();
        waitFor(() -> activity.audioPlayer.isPlaying());
        activity.mVideoPlayer.stateView.findViewById(R.id.tv_state_next).performClick();
        waitFor(() -> activity.mVideoPlayer.isPlaying());
        // Two more seconds pass before the checks, so the shown title, 4 rows and stopped clip
        // reflect lesson 112 after the switch.
        play(Duration.ofSeconds(2));
        assertEquals("第2课 线条的魔法", activity.mVideoPlayer.controlView.titleView.getText().toString());
        assertEquals(4, activity.detailList.size());
        assertFalse(activity.audioPlayer.isPlaying());
    }

    @Test
    public void theNextLessonsImageRowWithoutImagesShowsNoneOfTheLastOnes() {
        media("/media/prepare_111.mp4", 180000);
        media("/media/prepare_112.mp4", 150000);
        // Removes imgs from the first sub-item of lesson 112's first chapter before launch, giving
        // the next lesson an image row with no images.
        JsonArray chapters = server.find("prepare_lessons", "id", 112).getAsJsonArray("chapters");
        chapters.get(0).getAsJsonObject().getAsJsonArray("sublist").get(0).getAsJsonObject().remove("imgs");
        PrepareClassCourseDetailActivity activity = open(11, 111, true);
        waitFor(() -> row(activity, 2) != null);
        // In lesson 111, row 2 holds 2 image views. After the move, row 1 of lesson 112 must hold
        // none, not views left from the earlier lesson's rows.
        assertEquals(2, ((ViewGroup) row(activity, 2).findViewById(R.id.ll_second_step_imgs)).getChildCount());
        play(Duration.ofSeconds(181));
        activity.mVideoPlayer.stateView.findViewById(R.id.tv_state_next).performClick();
        waitFor(() -> activity.detailList.size() == 4 && row(activity, 1) != null);
        assertEquals("生活中的线条", text(row(activity, 1), R.id.tv_second_step_title));
        assertEquals(0, ((ViewGroup) row(activity, 1).findViewById(R.id.ll_second_step_imgs)).getChildCount());
    }

    /** The device's part: the default network now goes over the given transport. */
    private static void network(Activity activity, int transport) {
        // Gives the active network capabilities that carry only the given transport, then idles
        // the main looper so that work posted to it runs.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVideoPausesWhenWifiGivesWayToMobileData() {
        media("/media/prepare_111.mp4", 180000);
        PrepareClassCourseDetailActivity activity = open(11, 111, false);
        // Wi-Fi keeps the video playing; a later switch to cellular must pause it.
        network(activity, NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(activity.mVideoPlayer.isPlaying());
        network(activity, NetworkCapabilities.TRANSPORT_CELLULAR);
        waitFor(() -> !activity.mVideoPlayer.isPlaying());
    }
}
