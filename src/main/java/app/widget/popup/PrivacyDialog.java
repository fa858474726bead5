/*
 * Shows a full-screen agreement dialog with a transparent window background. Its body text comes
 * from a string resource and carries one tappable link. Link, agree and disagree taps are routed
 * to the AgreeListener, which is read at tap time and may be null. Views are wired in onCreate,
 * which the Dialog runs when it is first shown, so setListener can come before or after
 * construction but should come before the user taps.
 */
package app.widget.popup;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.teacher.aop.SingleClick;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.widget.RoundTextView;

public class PrivacyDialog extends Dialog {

    public AgreeListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_layout);
        initViews();
        // Touches outside the content do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting the window to MATCH_PARENT after setContentView makes the dialog fill the
        // screen, and the transparent background leaves all visible backing to the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        TextView tvContent = findViewById(R.id.tv_content);
        String content = getContext().getResources().getString(R.string.splash_pop_content);
        SpannableString sp = new SpannableString(content);
        ClickableSpan policySpan = new ClickableSpan() {
            @SingleClick
            @Override
            public void onClick(@NonNull View widget) {
                // Hands a fixed title and page address to the listener instead of opening anything
                // itself.
                if (listener != null) listener.onLinkClick("用户信息保护及隐私政策", "http://www.privacy-site.example/yinsizhengce3.html");
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };

        // Character range of the privacy policy link inside the content text
        sp.setSpan(policySpan, 47, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws if the resource text is shorter than 60 characters, so edits to the
        // string must keep the link text at those offsets.
        tvContent.setText(sp);
        // A transparent highlight hides the colored background a TextView draws behind a tapped
        // link.
        tvContent.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the span would render but never receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        RoundTextView tvDisagree = findViewById(R.id.rtv_disagree);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDisagree();
                dismiss();
            }
        });

        RoundTextView tvAgree = findViewById(R.id.rtv_agree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Disagree notifies before dismissing, while agree dismisses first, so onAgree
                // runs with the dialog already closing.
                dismiss();
                if (listener != null) listener.onAgree();
            }
        });
    }

    public void setListener(AgreeListener listener) {
        this.listener = listener;
    }

    public interface AgreeListener {

        void onAgree();

        void onDisagree();

        void onLinkClick(String title, String url);
    }
}
