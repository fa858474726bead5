/*
 * Tests the student report editor that CourseReportListActivity holds as editFragment, which is
 * null once the editor has gone. The tests cover the rule toasts in order, photos picked through a
 * result intent, the viewer and the nine-photo cap, and hold-to-record voice notes through
 * RecordSelfService. They also cover uploads before the save, leaving while uploads run, the
 * keyboard spacer, and refused or failed saves. Each test opens the list for one student course
 * id. While a test holds the server object's lock, the server's answers wait until the teacher has
 * left.
 */
package com.jaltelio.teacher.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CourseReportListActivity;
import com.jaltelio.teacher.activity.PreviewImgActivity;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.service.RecordSelfService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.TeacherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditReportFragmentTest extends AppTestBase {
    private CourseReportListActivity activity;
    /**
     * Reassigned whenever a test reopens the editor, so it always points at the current one.
     */
    private EditReportFragment editor;

    /** The lesson's reports opened for one student, as course detail opens them. */
    private void open(int scId) {
        signIn();
        // Storage, camera and microphone are granted up front, so picking, shooting and recording
        // are not stopped by a permission request.
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity courseDetail = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare host stands in for course detail. The class name, 101 and scId go into the
        // extras the list screen reads.
        CourseReportListActivity.start(courseDetail, "创意绘画启蒙班", 101, scId);
        activity = Robolectric.buildActivity(CourseReportListActivity.class,
                shadowOf(courseDetail).getNextStartedActivity()).setup().get();
        editor = activity.editFragment;
        // Ready means the student's name is shown and three rating rows exist.
        // fillRatingsAndComment and the saved scores rely on that count.
        waitFor(() -> editor.mTvStudentName.getText().length() > 0 && editor.mRbLayout.getChildCount() == 3);
    }

    /** The teacher leaves the editor, so its keyboard listener goes with it, not on into the next test. */
    @After
    public void leave() {
        activity.onBackPressed();
    }

    /** A tap, then the main looper runs, as it would before the next tap. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each tap lets posted work such as results and toasts finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(String toast) {
        click(R.id.tv_push);
        // Rule failures are read right after the tap, so each check must toast before any upload
        // starts.
        assertEquals(toast, latestToast());
    }

    private void fillRatingsAndComment() {
        // The second child of each rating row is its RatingBar. 4.5 on all three is later saved as
        // [4.5,4.5,4.5].
        for (int i = 0; i < editor.mRbLayout.getChildCount(); i++) {
            ((RatingBar) ((ViewGroup) editor.mRbLayout.getChildAt(i)).getChildAt(1)).setRating(4.5f);
        }
        ((EditText) activity.findViewById(R.id.et_evaluate)).setText("一鸣观察得很仔细，调色很有想法。");
    }

    /** Picks photos in the gallery (or shoots them with the camera) and hands them back. */
    private List<String> addPhotos(int button, int count) throws Exception {
        // The button must start an activity for result. Its request intent is answered below as a
        // picker would answer it.
        click(button);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".png", activity.getFilesDir());
            // Each file holds the start of a PNG signature plus the loop index, so no two photos
            // have the same bytes.
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            paths.add(photo.getPath());
        }
        // The paths go back under path_list, and the editor makes one thumbnail per path.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("path_list", paths));
        return paths;
    }

    @Test
    public void writeReportChecksEachRuleThenUploadsThePhotoAndSaves() throws Exception {
        open(1004);
        assertEquals("张一鸣", editor.mTvStudentName.getText().toString());
        // With nothing filled in, the first rating rule is the one reported.
        push("请完成专注力的点评");
        fillRatingsAndComment();
        ((EditText) activity.findViewById(R.id.et_evaluate)).setText(" ");
        // A comment of only a space counts as empty, so the text is trimmed before the check.
        push("请输入文字点评内容");
        fillRatingsAndComment();
        // The counter shows the typed length over the 300 limit: the filled comment is 16
        // characters long.
        assertEquals("16/300", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // Once ratings and text pass, a photo is the last requirement.
        push("请至少上传一张照片");

        addPhotos(R.id.iv_select_img, 1);
        assertEquals(1, editor.mFlowLayout.getChildCount());
        click(R.id.tv_push);
        // Saving uploads the photo, saves the report, closes the editor and adds the report to
        // reportList.
        waitFor(() -> activity.editFragment == null && activity.reportList.size() == 1);
        assertEquals("1", activity.mTvReportPro.getText().toString());
        // The student's entry, index 3 of the list's flow layout, must now have status 4.
        assertEquals(4, activity.mFlowLayout.getData().get(3).getStatus());
        JsonObject saved = server.find("student_reports", "sc_id", 1004);
        // Scores are stored in the order of the rating rows.
        assertEquals("[4.5,4.5,4.5]", saved.get("scores").toString());
        String imageId = saved.getAsJsonArray("img_ids").get(0).getAsString();
        // The stored file's name starts with its image id and an underscore, which ties img_ids to
        // the uploaded file.
        assertTrue(server.files.keySet().stream().anyMatch(name -> name.startsWith(imageId + "_")));

        // The saved report reads back into the editor, its photo now on the server
        waitFor(() -> activity.mRv.getChildCount() == 2);
        // Child 1 of the report list holds the saved report's edit button.
        activity.mRv.getChildAt(1).findViewById(R.id.tv_edit_report).performClick();
        editor = activity.editFragment;
        // A new editor is created, and its photo row fills only after the saved report has been
        // read back.
        waitFor(() -> editor.mFlowLayout.getChildCount() == 1);
        assertEquals("一鸣观察得很仔细，调色很有想法。", editor.mEtEvaluate.getText().toString());
        // The reopened photo carries the id it was saved with.
        assertEquals(imageId, editor.images.get(0).getId());
    }

    @Test
    public void photosOpenTheViewerAreRemovedAndStopAtNine() throws Exception {
        open(1004);
        addPhotos(R.id.iv_select_img, 2);
        // Tapping the second thumbnail sends its index, 1, as click_position.
        editor.mFlowLayout.getChildAt(1).findViewById(R.id.riv_thumb).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("click_position", -1));

        editor.mFlowLayout.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        // Cancelling the first photo leaves one, so eight camera shots reach exactly nine.
        assertEquals(1, editor.images.size());
        addPhotos(R.id.iv_select_camera, 8);
        assertEquals(9, editor.mFlowLayout.getChildCount());
        click(R.id.iv_select_img);
        // At nine the gallery is not opened, and a limit toast shows instead.
        assertEquals("最多添加9张图片", latestToast());
    }

    /** The recorder's service, running in the app as Android binds it. */
    private static RecordSelfService recordingService() {
        // The service is created directly and its binder registered for the app, so the recorder's
        // bind reaches this instance and the test can read its outputPath.
        RecordSelfService service = Robolectric.buildService(RecordSelfService.class).create().get();
        shadowOf(APP.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(APP.getInstance(), RecordSelfService.class), service.onBind(new Intent()));
        return service;
    }

    private static void touch(RecordAudioFragment recorder, int action) {
        // The event has zero time and position. Only the action matters to the record button.
        recorder.mIvRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the open recorder's button, speaks and lets go: the voice note joins the report. */
    private void recordVoice(RecordSelfService service) throws Exception {
        // Recording needs the bound service, so the test waits for the connection before pressing.
        waitFor(() -> editor.recordAudioFragment != null && editor.recordAudioFragment.serviceBinder != null);
        RecordAudioFragment recorder = editor.recordAudioFragment;
        touch(recorder, MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.down_speck_ing), recorder.mTvRecordState.getText().toString());
        // The test writes bytes to the service's output path, giving the later upload a file to
        // read.
        Files.write(new File(service.outputPath).toPath(), "voice".getBytes());
        touch(recorder, MotionEvent.ACTION_UP);
        assertEquals(activity.getString(R.string.down_speck), recorder.mTvRecordState.getText().toString());
        // Letting go ends the note. The recorder closes and one voice item joins the flow layout.
        waitFor(() -> editor.recordAudioFragment == null && editor.mFlowLayout.getChildCount() == 1);
        assertEquals(service.outputPath, editor.audioPath);
    }

    /** Back to the report list, once the editor has slid away. */
    private void leaveEditor() {
        activity.onBackPressed();
        // One second of main-looper time lets the editor finish sliding away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper a while, for answers that come after the editor was left. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Wall-clock time, not looper time, gives answers arriving on other threads half a second.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void holdToRecordAddsOneVoiceNoteThatPlaysAndUploadsWithTheReport() throws Exception {
        RecordSelfService service = recordingService();
        open(1004);
        // Held before the recorder has its service: nothing is recorded
        activity.findViewById(R.id.iv_show_audio).performClick();
        // The recorder is added by a transaction. Running it now makes recordAudioFragment
        // readable before its service is bound.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecordAudioFragment recorder = editor.recordAudioFragment;
        touch(recorder, MotionEvent.ACTION_DOWN);
        // Without a binder, pressing must not start a recording.
        assertFalse(recorder.isRecording());
        touch(recorder, MotionEvent.ACTION_UP);
        recordVoice(service);
        // The closed recorder lets its service go
        assertTrue(shadowOf(APP.getInstance()).getBoundServiceConnections().isEmpty());

        click(R.id.iv_show_audio);
        // Only one voice note is allowed per report.
        assertEquals("只能添加一段音频", latestToast());
        // ShadowMediaPlayer needs media info for the path, here one second long with no
        // preparation delay, before it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor.audioPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        editor.mFlowLayout.getChildAt(0).findViewById(R.id.iv_audio).performClick();
        assertTrue(editor.audioPlayer.isPlaying());

        fillRatingsAndComment();
        addPhotos(R.id.iv_select_img, 1);
        File recording = new File(editor.audioPath);
        // With the recording deleted, the voice upload fails. The toast names the file and the
        // editor stays open.
        assertTrue(recording.delete());
        click(R.id.tv_push);
        waitFor(() -> latestToast().contains(recording.getName()));
        assertTrue(activity.editFragment == editor);

        // Restoring the file lets the next save upload it and finish.
        Files.write(recording.toPath(), "voice".getBytes());
        click(R.id.tv_push);
        waitFor(() -> activity.editFragment == null);
        // The report's voice field holds the uploaded file's id, 2 here, which matches the stored
        // file's name prefix.
        assertEquals(2, server.find("student_reports", "sc_id", 1004).get("voice").getAsInt());
        assertEquals("voice", new String(server.files.get("2_" + recording.getName())));
    }

    @Test
    public void leavingWhileThePhotoOrTheVoiceUploadsKeepsTheReportList() throws Exception {
        open(1004);
        fillRatingsAndComment();
        addPhotos(R.id.iv_select_img, 1);
        // Counting files lets the test see when the held-back photo upload lands.
        int files = server.files.size();
        // The server answers once the teacher has left
        synchronized (server) {
            click(R.id.tv_push);
            leaveEditor();
        }
        // The photo upload still completes after the editor has gone.
        waitFor(() -> server.files.size() > files);
        // The save that follows it is given time to answer into the closed editor.
        settle();

        // Tapping the student's entry opens a new editor, so editor is read again.
        activity.mFlowLayout.getChildAt(3).performClick();
        editor = activity.editFragment;
        waitFor(() -> editor.mRbLayout.getChildCount() == 3);
        // A new recorder binds again, so the service is registered again.
        RecordSelfService service = recordingService();
        click(R.id.iv_show_audio);
        recordVoice(service);
        fillRatingsAndComment();
        addPhotos(R.id.iv_select_img, 1);
        File recording = new File(editor.audioPath);
        synchronized (server) {
            click(R.id.tv_push);
            leaveEditor();
            // The uploader has the recording open, so leaving does not take it away
            Files.write(recording.toPath(), "voice".getBytes());
        }
        // The voice upload also completes after the teacher has left.
        waitFor(() -> server.files.keySet().stream().anyMatch(name -> name.endsWith("_" + recording.getName())));
        settle();
        // Neither attempt saved a report for the student, and the list screen stays open.
        assertNull(server.find("student_reports", "sc_id", 1004));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSpacerMakesRoomForTheKeyboardEachTimeItOpens() {
        open(1004);
        // The loop runs twice, so the spacer must grow again after it has shrunk back.
        for (int i = 0; i < 2; i++) {
            // Robolectric shows no keyboard: what one covers is handed over as the layout listener
            // posts it
            editor.handler.handleMessage(editor.handler.obtainMessage(2, 400));
            assertTrue(editor.mViewKeyboard.getLayoutParams().height > 0);
            // The next layout pass finds the keyboard closed
            shadowOf(Looper.getMainLooper()).idle();
            // Once the keyboard is found closed, the spacer goes back to zero height.
            assertEquals(0, editor.mViewKeyboard.getLayoutParams().height);
        }
    }

    @Test
    public void refusedSaveAndFailedUploadAreToldAndKeepTheEditor() throws Exception {
        // Student course 1003 is refused by the server with a not-attended message.
        open(1003);
        fillRatingsAndComment();
        addPhotos(R.id.iv_select_img, 1);
        click(R.id.tv_push);
        waitFor(() -> "该学生未到课".equals(latestToast()));
        // A refused save leaves the same editor open with its input intact.
        assertTrue(activity.editFragment == editor);

        // With the server stopped, the upload fails with the network toast and the editor still
        // stays.
        TeacherServer.stop();
        click(R.id.tv_push);
        waitFor(() -> "请检查网络连接".equals(latestToast()));
        assertTrue(activity.editFragment == editor);
    }
}
