/*
 * Builds a centered confirmation popup holding a message, a cancel button and a confirm button.
 * The setters return the popup so calls can chain before show. show centers it over the activity's
 * decor view and dims the whole window to 0.6 alpha, and the dismiss override puts the alpha back
 * to 1.0. Confirm calls the listener, if any, and then dismisses; cancel only dismisses.
 */
package app.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.teacher.aop.SingleClick;

import com.jaltelio.teacher.R;

public class MessagePopup extends PopupWindow {
    public Activity activity;
    public TextView messageView;
    public TextView cancelView;
    public TextView sureView;

    /**
     * Read only when confirm is tapped, so it can be set after construction.
     */
    public MessagePopup.ConfirmListener listener;

    public MessagePopup(final Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.message_pop_layout, null);
        setContentView(contentView);
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_300));
        // Width is fixed and height follows the content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        messageView = contentView.findViewById(R.id.tv_msg);

        cancelView = contentView.findViewById(R.id.tv_cancel);
        sureView = contentView.findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // A hidden cancel button does nothing when clicked.
                if (cancelView.getVisibility() != View.VISIBLE) return;
                dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
               if (listener != null) {
                   listener.onConfirm();
               }
               dismiss();
            }
        });
    }

    public MessagePopup setSureText(String text) {
        // Null or empty text keeps the layout's own label.
        if (!TextUtils.isEmpty(text)) sureView.setText(text);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the dimming applied by show.
        setWindowAlpha(1.0f);
    }

    public MessagePopup setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            cancelView.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public MessagePopup setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessagePopup show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Lowers the activity window's opacity to 0.6 while the popup is up.
        setWindowAlpha(0.6f);
        return this;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = alpha;
        activity.getWindow().setAttributes(wl);
    }

    public MessagePopup setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
