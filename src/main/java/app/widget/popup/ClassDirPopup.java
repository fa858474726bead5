/*
 * Shows a fixed-width, focusable popup listing the given sub-detail beans in a RecyclerView, with
 * its height sized to the item count up to a cap. Tapping a row hands that bean to the listener
 * and dismisses. Every dismiss goes through the override, which calls the listener's onDismiss and
 * resets the activity window alpha to 1.0. The offset computed in the constructor is read by
 * showAt to center the popup vertically on the requested y. The listener may be null or set later
 * through the chained setListener, since it is read only at tap and dismiss time.
 */
package app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.teacher.aop.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.PrepareClassDirAdapter;
import com.jaltelio.teacher.bean.PrepareClassSubDetailBean;

import java.util.List;

public class ClassDirPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public DirItemListener  listener;
    public List<PrepareClassSubDetailBean> items;
    public int offset;

    public ClassDirPopup(final Activity activity, List<PrepareClassSubDetailBean> items) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.prepare_class_dir_pop_layout, null);
        setContentView(contentView);
        // Height is a fixed header part plus one row part per item; if those resolved to 51 and 36
        // px, 5 items would give 51 + 180 = 231.
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_51) + items.size() *
                activity.getResources().getDimensionPixelOffset(R.dimen.dp_36);
        // Caps the height so long lists scroll inside the RecyclerView; 9 items in the same
        // example give 375, which is clamped to the dp_330 value.
        if (height >= activity.getResources().getDimensionPixelOffset(R.dimen.dp_330)) {
            height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_330);
        }
        // Half the final height, subtracted from the y passed to showAt.
        offset = height / 2;
        setHeight(height);
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_175));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());

        this.items = items;
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter gets the same list reference, so a click position indexes items directly.
        BaseQuickAdapter<PrepareClassSubDetailBean, BaseViewHolder> adapter = new PrepareClassDirAdapter(this.items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onItemSelected(ClassDirPopup.this.items.get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // After a row tap the listener sees onItemSelected first, then onDismiss.
        if (listener != null) listener.onDismiss();
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public ClassDirPopup setListener(DirItemListener listener) {
        this.listener = listener;
        return this;
    }

    public ClassDirPopup showAt(int xoff, int yoff) {
        // Center the popup vertically on the given y position
        showAtLocation(activity.getWindow().getDecorView(), 0, xoff, yoff - offset);
        setWindowAlpha(1.0f);
        return this;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = alpha;
        activity.getWindow().setAttributes(wl);
    }

    public interface DirItemListener {
        void onItemSelected(PrepareClassSubDetailBean subBean);
        void onDismiss();
    }
}
