/*
 * Walks the user down three levels of a region tree read from assets/area.json. The list shows the
 * children of the node picked one level up; a tap stores the child in picked and moves one level
 * down, and a tab tap jumps back to that level. showLevel and pick share level, picked and names,
 * and names is the adapter's own backing list, so it is refilled in place and the adapter
 * notified. After the third pick the six ids and names go to the listener, which must be set
 * before that pick.
 */
package app.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区依次选择（数据为 assets/area.json），点标签回到该级
 */
public class AreaPickerDialog extends Dialog {

    /**
     * Top node made here: its parents list holds the provinces read from the asset, so level 0 is
     * handled like the other levels.
     */
    public ProvinceBean root;
    /**
     * picked[i] is the choice made at level i; entries past the current level may hold earlier
     * choices, but they are overwritten before they are read.
     */
    public ProvinceBean[] picked = new ProvinceBean[3];
    public int level;
    public TextView[] tabs;
    public List<String> names = new ArrayList<>();
    public BaseQuickAdapter<String, BaseViewHolder> adapter;
    public AreaPickerListener listener;

    public AreaPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_picker_layout);
        root = new ProvinceBean();
        try (Reader reader = new InputStreamReader(getContext().getAssets().open("area.json"), StandardCharsets.UTF_8)) {
            root.parents = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            // Only an IOException lands here, and the dialog then opens with an empty province
            // list.
            root.parents = new ArrayList<>();
        }
        root.initList();
        tabs = new TextView[]{findViewById(R.id.tv_province), findViewById(R.id.tv_city), findViewById(R.id.tv_district)};
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
        }
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_dict_layout, names) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> pick(position));
        recyclerView.setAdapter(adapter);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showLevel(0);
    }

    /**
     * Tabs up to level are visible: earlier ones show their picked name, and the current one shows
     * the prompt and is highlighted. For example, level 1 shows the province name, then "请选择"
     * highlighted, and hides the district tab.
     */
    private void showLevel(int level) {
        this.level = level;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            tabs[i].setText(i < level ? picked[i].getName() : "请选择");
            tabs[i].setTextColor(ContextCompat.getColor(getContext(), i == level ? R.color.color_61B9C5 : R.color.color_333333));
        }
        names.clear();
        // The node whose children are listed is root at level 0, otherwise the pick one level up.
        names.addAll((level == 0 ? root : picked[level - 1]).getProvinces());
        adapter.notifyDataSetChanged();
    }

    private void pick(int position) {
        // position indexes getParents() of the same node whose getProvinces() filled names, so the
        // two lists must stay in the same order.
        picked[level] = (level == 0 ? root : picked[level - 1]).getParents().get(position);
        if (level < 2) {
            showLevel(level + 1);
            return;
        }
        listener.onPick(picked[0].getId(), picked[0].getName(), picked[1].getId(), picked[1].getName(),
                picked[2].getId(), picked[2].getName());
        dismiss();
    }

    public void setListener(AreaPickerListener listener) {
        this.listener = listener;
    }

    public interface AreaPickerListener {
        void onPick(int provinceId, String province, int cityId, String city, int districtId, String district);
    }
}
