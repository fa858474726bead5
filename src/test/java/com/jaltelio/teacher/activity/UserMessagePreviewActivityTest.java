/*
 * Checks the profile preview against the test server's teacher record. The preview shows stored
 * codes as labels and loads five images. Each edit icon starts PushUserMessageActivity at its own
 * step. Saving from the third step brings the new value back into the preview, which stays open.
 * The record is changed before sign-in, so every fetch sees the finished profile.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jaltelio.teacher.activity.PushUserMessageActivityTest.pick;
import static com.jaltelio.teacher.activity.PushUserMessageActivityTest.view;
import static com.jaltelio.teacher.picture.PictureSelectActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserMessagePreviewActivityTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsTheProfileAndEachEditIconOpensItsStep() {
        // The server's teacher object is edited in place, and the same object is read again at the
        // end to see what the save wrote.
        JsonObject teacher = server.state().getAsJsonObject("teacher");
        // sub_step 3 marks all three steps complete, which the edit intents pass on as
        // complete_step.
        teacher.addProperty("sub_step", 3);
        teacher.addProperty("identity_card", "44030519900101123X");
        teacher.addProperty("lperson_cardimg1", "901");
        teacher.addProperty("lperson_cardimg1_url", "/img/card_front.png");
        teacher.addProperty("lperson_cardimg2", "902");
        teacher.addProperty("lperson_cardimg2_url", "/img/card_back.png");
        teacher.addProperty("edu_school", "华南师范大学");
        // The numeric codes must be mapped to labels: major 2, education 3 and eduage 3 give the
        // three labels asserted below.
        teacher.addProperty("edu_major", 2);
        teacher.addProperty("education", 3);
        teacher.addProperty("eduage", 3);
        teacher.addProperty("education_img", "903");
        teacher.addProperty("education_img_url", "/img/diploma.png");
        teacher.addProperty("certificate_img", "904");
        teacher.addProperty("certificate_img_url", "/img/certificate.png");
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserMessagePreviewActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserMessagePreviewActivity activity = Robolectric.buildActivity(UserMessagePreviewActivity.class, intent).setup().get();
        // The profile loads asynchronously. The name appearing is the signal that the text fields
        // have been filled.
        waitFor(() -> "林晓雯".equals(text(activity, R.id.tv_name)));
        assertEquals("个人资料", text(activity, R.id.base_title));
        assertEquals("女", text(activity, R.id.tv_sex));
        assertEquals("13800138000", text(activity, R.id.tv_phone));
        assertEquals("广东省 深圳市 南山区", text(activity, R.id.tv_area));
        assertEquals("44030519900101123X", text(activity, R.id.tv_identity));
        assertEquals("华南师范大学", text(activity, R.id.tv_school));
        assertEquals("学前教育类", text(activity, R.id.tv_specialty));
        assertEquals("本科", text(activity, R.id.tv_education));
        assertEquals("5年以上", text(activity, R.id.tv_teaching_date));
        // Each image is polled on its own, because the avatar and the four document images load
        // independently.
        for (int id : new int[]{R.id.riv_avatar, R.id.iv_identity_front, R.id.iv_identity_back, R.id.iv_education, R.id.iv_qualification}) {
            waitFor(() -> ((ImageView) activity.findViewById(id)).getDrawable() != null);
        }

        // The icons are listed in step order, so the icon at index i must ask for step i + 1.
        int[] icons = {R.id.iv_edit_user, R.id.iv_edit_identity, R.id.iv_edit_education};
        Intent edit = null;
        for (int i = 0; i < icons.length; i++) {
            click(activity.findViewById(icons[i]));
            edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(PushUserMessageActivity.class.getName(), edit.getComponent().getClassName());
            // Every edit carries type 2 and the stored sub_step. Only should_step differs between
            // the icons.
            assertEquals(2, edit.getIntExtra("type", 0));
            assertEquals(3, edit.getIntExtra("complete_step", 0));
            assertEquals(i + 1, edit.getIntExtra("should_step", 0));
        }

        // edit still holds the last intent, the education icon's, so the form opens on its third
        // step.
        PushUserMessageActivity form = Robolectric.buildActivity(PushUserMessageActivity.class, edit).setup().get();
        // step3Fragment fills its fields from the fetched profile, so the test waits for the
        // stored teaching years before changing them.
        waitFor(() -> "5年以上".equals(((TextView) view(form.step3Fragment, R.id.tv_teaching_date)).getText().toString()));
        // In this edit mode the step button reads save.
        assertEquals("保存", ((TextView) view(form.step3Fragment, R.id.tv_push)).getText().toString());
        click(view(form.step3Fragment, R.id.iv_teaching_date_more));
        // pick chooses the middle teaching-years option, which should be stored as code 2.
        pick("1-5年");
        click(view(form.step3Fragment, R.id.tv_push));
        waitFor(form::isFinishing);
        // The preview was never recreated, so it must reload once the form finishes.
        waitFor(() -> "1-5年".equals(text(activity, R.id.tv_teaching_date)));
        assertEquals(2, teacher.get("eduage").getAsInt());
        // Saving one step's edit leaves sub_step at 3.
        assertEquals(3, teacher.get("sub_step").getAsInt());
    }
}
