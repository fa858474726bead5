/*
 * Bottom-anchored list dialog built in onCreate from the items passed to the constructor; a tap
 * reports items.get(position) to the optional listener and then dismisses.
 */
package app.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.SelectDictAdapter;
import com.jaltelio.teacher.bean.DictDataBean;

import java.util.List;

/**
 * Bottom list of choices. A tap hands the picked item to the listener and closes the dialog.
 */
public class DictPickerDialog extends Dialog {

    /**
     * The same list is given to SelectDictAdapter, so positions from the adapter index this list.
     */
    public List<DictDataBean> items;
    public OnItemPickedListener listener;

    public DictPickerDialog(@NonNull Context context, List<DictDataBean> items) {
        super(context);
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_dict_layout);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectDictAdapter adapter = new SelectDictAdapter(items);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                // The listener is optional, and the dialog closes on a tap whether or not one is
                // set.
                listener.onSelected(items.get(position));
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        // A transparent background, bottom gravity and full width make the layout sit along the
        // screen's bottom edge, with its height following the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this so the listener can be set in the same chain that creates the dialog.
     */
    public DictPickerDialog setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemPickedListener {
        void onSelected(DictDataBean item);
    }
}
