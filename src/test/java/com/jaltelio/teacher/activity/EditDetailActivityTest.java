/*
 * Opens the profile page without signing in and goes from its title-bar icon to the profile
 * editor. It checks the two character counters and that saving hides the soft keyboard.
 */
package com.jaltelio.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import c.e.a.util.KeyboardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditDetailActivityTest extends AppTestBase {

    @Test
    public void profilePageOpensTheEditorWhichCountsAndHidesTheKeyboard() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserDetailActivity.start(from);
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("个人主页", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        page.findViewById(R.id.base_operation_icon).performClick();
        EditDetailActivity editor = Robolectric.buildActivity(EditDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        // The counter shows characters typed over the limit: six here against 20.
        editor.mEtDes.setText("热爱美术教育");
        assertEquals("6/20", editor.mTvDesNum.getText().toString());
        // Thirteen characters, punctuation included, against a limit of 300.
        editor.mEtTeDian.setText("寓教于乐，鼓励孩子大胆表达");
        assertEquals("13/300", editor.mTvTeDianNum.getText().toString());

        // The keyboard is shown first, so the save click has something to hide.
        KeyboardUtils.showKeyboard(editor.mEtTeDian);
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        editor.findViewById(R.id.base_operation_text).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
