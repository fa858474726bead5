/*
 * Shows a modal loading dialog styled by LoadingDialogStyle; it inflates loding_layout and keeps
 * its text view for an optional message. Only the boolean constructor changes whether the dialog
 * is cancelable. The other two constructors leave the Dialog default and turn off dismissal by
 * touching outside.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.teacher.R;

public class LoadingDialog extends Dialog {
  public TextView messageView;

  public LoadingDialog(Context context) {
    super(context, R.style.LoadingDialogStyle);

    // The layout is inflated with a null parent, so the root's layout attributes from XML are not
    // applied and setContentView decides the sizing.
    View view = LayoutInflater.from(context).inflate(R.layout.loding_layout, null);
    messageView = view.findViewById(R.id.tv_text);
    this.setContentView(view);
    this.setCanceledOnTouchOutside(false);
  }

  public LoadingDialog(Context context, String message) {
    super(context, R.style.LoadingDialogStyle);

    View view = LayoutInflater.from(context).inflate(R.layout.loding_layout, null);
    messageView = view.findViewById(R.id.tv_text);
    // setMessage can run before setContentView because messageView already belongs to the inflated
    // tree.
    setMessage(message);
    this.setContentView(view);
    this.setCanceledOnTouchOutside(false);
  }

  public LoadingDialog(Context context, boolean cancelable) {
    super(context, R.style.LoadingDialogStyle);

    View view = LayoutInflater.from(context).inflate(R.layout.loding_layout, null);
    messageView = view.findViewById(R.id.tv_text);
    this.setContentView(view);
    this.setCancelable(cancelable);
    this.setCanceledOnTouchOutside(cancelable);
  }

  public void setMessage(String message) {
    // An empty or null message hides the text view entirely rather than leaving a blank line.
    if (TextUtils.isEmpty(message)) {
      messageView.setVisibility(View.GONE);
    } else {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(message);
    }
  }


}
