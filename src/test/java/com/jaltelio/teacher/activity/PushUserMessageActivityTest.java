/*
 * Robolectric tests of the three-step profile form: personal data with an SMS code and an avatar,
 * an identity card with front and back photos, and education with two certificate photos.
 * Package-visible static helpers open the form through PushUserMessageActivity.start, read and
 * type into step fragments, read a drawable's resource id, tap a row in the picker dialog, and run
 * a gallery pick through PictureSelectActivity. Each save is checked against the teacher object in
 * the server state, whose sub_step goes to 1, 2 and 3. Other tests cover the step indicators,
 * refused input and recreation.
 */
package com.jaltelio.teacher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.picture.PictureSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.TeacherServer;

import static com.jaltelio.teacher.picture.PictureSelectActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushUserMessageActivityTest extends AppTestBase {

    /** Opens the form from a screen, as the mine tab and the preview do. */
    static PushUserMessageActivity open(int type, int completeStep, int step) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PushUserMessageActivity.start(host, type, completeStep, step);
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).clearNextStartedActivities();
        return Robolectric.buildActivity(PushUserMessageActivity.class, intent).setup().get();
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    static int drawable(View imageView) {
        // Returns the resource id the shadow drawable was created from, so step icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row with this text in the picker dialog on screen. */
    static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        // The dialog's list is measured and laid out by hand at 1080 wide and at most 2000 tall,
        // so its rows exist as children before the search. Rows below that height are not
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv);
            if (text.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        // If no row matches, the test fails with the missing text.
        throw new AssertionError("no row " + text);
    }

    /** Taps a photo slot, picks a picture in the gallery and waits until the screen has its upload. */
    static void pickPhoto(Activity activity, View slot, BooleanSupplier uploaded) throws IOException {
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(slot);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picked file gets four bytes; only its absolute path is handed back, in the path_list
        // extra of an OK result.
        File photo = File.createTempFile("photo", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path_list", paths));
        // uploaded is the caller's condition showing that the upload has reached the screen.
        waitFor(uploaded);
    }

    private JsonObject teacher() {
        return server.state().getAsJsonObject("teacher");
    }

    @Test
    public void openingShowsTheProgressAndPrefillsTheSteps() {
        signIn();
        // open(1, 1, 2) means step 1 is complete and step 2 is current, so the indicators read
        // complete, current and not yet, and only step 2 is shown.
        PushUserMessageActivity activity = open(1, 1, 2);
        waitFor(() -> "林晓雯".equals(text(activity.step1Fragment, R.id.et_name)));
        assertEquals("完善资料", ((TextView) activity.findViewById(R.id.base_title)).getText().toString());
        assertEquals(R.drawable.icon_circle_complete, drawable(activity.mIvUser));
        assertEquals(R.drawable.icon_circle_current, drawable(activity.mIvIdentity));
        assertEquals(R.drawable.icon_circle_not, drawable(activity.mIvEducation));
        assertTrue(activity.step1Fragment.isHidden());
        assertFalse(activity.step2Fragment.isHidden());
        assertEquals("女", text(activity.step1Fragment, R.id.tv_sex));
        assertEquals("13800138000", text(activity.step1Fragment, R.id.et_phone));
        assertEquals("广东省 深圳市 南山区", text(activity.step1Fragment, R.id.tv_area));
        // The hint is INVISIBLE, the same state the next test waits for after an avatar upload.
        assertEquals(View.INVISIBLE, view(activity.step1Fragment, R.id.tv_push_avatar_hint).getVisibility());
        // a new SMS code is needed to save the personal data again
        assertFalse(view(activity.step1Fragment, R.id.tv_push).isEnabled());
        assertEquals("下一步", text(activity.step2Fragment, R.id.tv_push));
        // no education saved yet: its pickers stay empty
        assertEquals("", text(activity.step3Fragment, R.id.tv_education));
        assertEquals("", text(activity.step3Fragment, R.id.tv_teaching_date));

        // Tapping tv_user brings step 1 back and hides step 2.
        click(activity.findViewById(R.id.tv_user));
        assertFalse(activity.step1Fragment.isHidden());
        assertTrue(activity.step2Fragment.isHidden());
    }

    @Test
    public void personalDataIsSavedWithTheSmsCode() throws IOException {
        // The teacher's personal fields are blanked on the server before sign-in, so step 1 opens
        // empty.
        for (String field : new String[]{"head_img", "head_img_url", "real_name", "contact_tel"}) {
            teacher().addProperty(field, "");
        }
        for (String field : new String[]{"sex", "province_id", "city_id", "area_id", "sub_step"}) {
            teacher().addProperty(field, 0);
        }
        signIn();
        PushUserMessageActivity activity = open(1, 0, 1);
        Fragment step1 = activity.step1Fragment;
        waitFor(() -> activity.step1Fragment.avatar != null);
        View push = view(step1, R.id.tv_push);

        type(step1, R.id.et_name, "林晓雯");
        click(view(step1, R.id.tv_sex));
        pick("女");
        click(view(step1, R.id.iv_area_more));
        // Area picking goes province, city, district. For 北京市 the city row repeats the province
        // name, and the shown area reads 北京市 海淀区 rather than three parts.
        pick("北京市");
        pick("北京市");
        pick("海淀区");
        assertEquals("北京市 海淀区", text(step1, R.id.tv_area));
        type(step1, R.id.et_phone, "13912345678");
        click(view(step1, R.id.tv_get_code));
        waitFor(() -> text(step1, R.id.tv_get_code).endsWith("秒后重新获取"));
        // Push stays disabled after the code is requested and after it is typed, and enables only
        // once the avatar upload lands.
        assertFalse(push.isEnabled());
        // server.captchas holds the code sent to each phone number.
        type(step1, R.id.et_code, server.captchas.get("13912345678"));
        assertFalse(push.isEnabled());
        // the avatar last
        pickPhoto(activity, view(step1, R.id.riv_avatar), () -> view(step1, R.id.tv_push_avatar_hint).getVisibility() == View.INVISIBLE);
        assertTrue(push.isEnabled());
        click(push);

        waitFor(() -> !activity.step2Fragment.isHidden());
        assertTrue(activity.step1Fragment.isHidden());
        assertEquals(R.drawable.icon_circle_current, drawable(activity.mIvIdentity));
        JsonObject teacher = teacher();
        assertEquals(1, teacher.get("sub_step").getAsInt());
        assertEquals("林晓雯", teacher.get("real_name").getAsString());
        assertEquals(2, teacher.get("sex").getAsInt());
        assertEquals("13912345678", teacher.get("contact_tel").getAsString());
        // The saved values are sex 2 for 女 and area_id 110108 for the district. head_img is 1001,
        // the id of this test's first upload; the later tests get 1001 and 1002 in upload order.
        assertEquals(110108, teacher.get("area_id").getAsInt());
        assertEquals("1001", teacher.get("head_img").getAsString());
    }

    @Test
    public void identityCardIsSavedWithBothPhotos() throws IOException {
        signIn();
        PushUserMessageActivity activity = open(1, 1, 2);
        Fragment step2 = activity.step2Fragment;
        waitFor(() -> activity.step1Fragment.avatar != null);
        // An 18-character identity number; the refusal test shows 17 is not enough.
        type(step2, R.id.et_identity, "44030519900101123X");
        pickPhoto(activity, view(step2, R.id.rtv_camera_front), () -> !TextUtils.isEmpty(activity.step2Fragment.frontImageId));
        // One photo is not enough: push enables only after the back photo is uploaded too.
        assertFalse(view(step2, R.id.tv_push).isEnabled());
        pickPhoto(activity, view(step2, R.id.fl_back), () -> !TextUtils.isEmpty(activity.step2Fragment.backImageId));
        assertTrue(view(step2, R.id.tv_push).isEnabled());
        click(view(step2, R.id.tv_push));

        waitFor(() -> !activity.step3Fragment.isHidden());
        assertEquals(R.drawable.icon_circle_current, drawable(activity.mIvEducation));
        JsonObject teacher = teacher();
        assertEquals(2, teacher.get("sub_step").getAsInt());
        assertEquals("44030519900101123X", teacher.get("identity_card").getAsString());
        assertEquals("1001", teacher.get("lperson_cardimg1").getAsString());
        assertEquals("1002", teacher.get("lperson_cardimg2").getAsString());
    }

    @Test
    public void educationIsSavedAndTheFormCloses() throws IOException {
        // sub_step 2 on the server matches opening the form with step 2 complete and step 3
        // current.
        teacher().addProperty("sub_step", 2);
        signIn();
        PushUserMessageActivity activity = open(1, 2, 3);
        Fragment step3 = activity.step3Fragment;
        waitFor(() -> activity.step1Fragment.avatar != null);
        assertEquals(R.drawable.icon_circle_current, drawable(activity.mIvEducation));
        type(step3, R.id.et_school, "华南师范大学");
        click(view(step3, R.id.tv_specialty));
        pick("学前教育类");
        click(view(step3, R.id.iv_education_more));
        pick("本科");
        click(view(step3, R.id.tv_teaching_date));
        pick("1-5年");
        pickPhoto(activity, view(step3, R.id.iv_education), () -> !TextUtils.isEmpty(activity.step3Fragment.educationImageId));
        pickPhoto(activity, view(step3, R.id.riv_qualification), () -> !TextUtils.isEmpty(activity.step3Fragment.certificateImageId));
        assertTrue(view(step3, R.id.tv_push).isEnabled());
        click(view(step3, R.id.tv_push));

        waitFor(activity::isFinishing);
        JsonObject teacher = teacher();
        assertEquals(3, teacher.get("sub_step").getAsInt());
        assertEquals("华南师范大学", teacher.get("edu_school").getAsString());
        // The picked rows are saved as codes: edu_major 2, education 3, eduage 2.
        assertEquals(2, teacher.get("edu_major").getAsInt());
        assertEquals(3, teacher.get("education").getAsInt());
        assertEquals(2, teacher.get("eduage").getAsInt());
        assertEquals("1001", teacher.get("education_img").getAsString());
        assertEquals("1002", teacher.get("certificate_img").getAsString());
    }

    @Test
    public void badPhoneWrongCodeShortIdAndNoNetworkAreRefused() {
        signIn();
        PushUserMessageActivity activity = open(1, 1, 1);
        Fragment step1 = activity.step1Fragment;
        waitFor(() -> activity.step1Fragment.avatar != null);
        // Ten digits are refused on the device with a toast, and no code is sent.
        type(step1, R.id.et_phone, "1391234567");
        click(view(step1, R.id.tv_get_code));
        assertEquals("请输入正确的手机号", latestToast());
        assertTrue(server.captchas.isEmpty());

        type(step1, R.id.et_phone, "13912345678");
        click(view(step1, R.id.tv_get_code));
        waitFor(() -> server.captchas.containsKey("13912345678"));
        // Whatever code the server sent, the other six-digit value is typed, so the save is
        // refused with 验证码错误 and contact_tel keeps its old value.
        type(step1, R.id.et_code, "000000".equals(server.captchas.get("13912345678")) ? "111111" : "000000");
        click(view(step1, R.id.tv_push));
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(step1.isHidden());
        assertEquals("13800138000", teacher().get("contact_tel").getAsString());

        // Seventeen characters leave step 2's push disabled.
        type(activity.step2Fragment, R.id.et_identity, "44030519900101123");
        assertFalse(view(activity.step2Fragment, R.id.tv_push).isEnabled());

        // With the server stopped, the same save ends in the network error toast and step 1 stays
        // shown.
        TeacherServer.stop();
        click(view(step1, R.id.tv_push));
        waitFor(() -> "网络请求失败".equals(latestToast()));
        assertFalse(step1.isHidden());
    }

    @Test
    public void afterARotationOnlyTheCurrentStepShows() {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PushUserMessageActivity.start(host, 1, 1, 2);
        ActivityController<PushUserMessageActivity> controller = Robolectric.buildActivity(PushUserMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> controller.get().step1Fragment.avatar != null);
        // After recreate, exactly one fragment in fragment_layout may be visible, and it must be
        // step 2.
        controller.recreate();
        PushUserMessageActivity activity = controller.get();
        waitFor(() -> activity.step1Fragment.avatar != null);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_layout && !f.isHidden()).count());
        assertFalse(activity.step2Fragment.isHidden());
    }
}
