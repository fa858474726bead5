/*
 * Shows the privacy dialog over a login screen, with a listener that records each callback in call
 * order. The test taps the content's first link and then the agree button. It checks the link's
 * text, that agreeing closes the dialog, and that the listener heard the link first and the
 * agreement second.
 */
package com.jaltelio.teacher.widget;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jaltelio.teacher.AppTestBase;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.widget.popup.PrivacyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PrivacyDialogTest extends AppTestBase {

    @Test
    public void linkAndAgreeReachTheListener() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(host);
        dialog.setListener(new PrivacyDialog.AgreeListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onDisagree() {
                calls.add("disagree");
            }

            @Override
            public void onLinkClick(String title, String url) {
                calls.add(title + " " + url);
            }
        });
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Only the first clickable span is checked; its text includes the 《》 brackets.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户信息保护及隐私政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // The span is fired directly rather than through a touch on the text.
        link.onClick(content);
        dialog.findViewById(R.id.rtv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The listener receives the link title without the 《》 brackets shown in the text, followed
        // by its URL.
        assertEquals("用户信息保护及隐私政策 http://www.privacy-site.example/yinsizhengce3.html", calls.get(0));
        assertEquals("agree", calls.get(1));
    }
}
