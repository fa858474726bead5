/*
 * Shows the courses of one preparation group in a list and opens a course's detail screen on tap.
 * initData reads the group id and title from the launching intent and closes the screen when the
 * id is missing. It then builds the adapter over courseList, and loadCourses fills that same list
 * from the server. When a detail screen returns RESULT_OK with a course id, onActivityResult sets
 * that course's status to 1 and redraws only its row.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.teacher.base.BaseActivity;
import app.http.RetrofitClient;
import app.http.ApiObserver;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ToastUtils;
import app.teacher.aop.SingleClick;
import app.teacher.config.ApiService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.PrepareClassGroupDetailAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.PrepareClassBean;
import com.jaltelio.teacher.bean.PrepareClassCourseBean;

import java.util.ArrayList;
import java.util.List;

public class PrepareClassGroupDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView mRv;
    /**
     * Shared by the adapter and the click handler, so it is changed in place and never replaced
     * after initCourseList.
     */
    private List<PrepareClassCourseBean> courseList;
    private PrepareClassGroupDetailAdapter adapter;

    private int groupId;

    /**
     * Matched in onActivityResult to tell results from the course detail screen apart from other
     * results.
     */
    private final int requestCode = 1111;

    private void initCourseList() {
        courseList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrepareClassGroupDetailAdapter(courseList);
        mRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The position indexes courseList directly, which holds because the adapter was
                // built over this same list.
                PrepareClassCourseDetailActivity.start(PrepareClassGroupDetailActivity.this, requestCode,
                        groupId, courseList.get(position).getId(), false ,"");
            }
        });
    }

    private void loadCourses() {
        // Guards direct calls, since initData already finishes the screen for a zero id.
        if (groupId == 0) {
            return;
        }
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPrepareClass(APP.getInstance().getBaseUrl().bcourselist.url, groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<PrepareClassBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<PrepareClassBean> bean) {
                        // A missing or empty course list is handled like a failed response:
                        // nothing is added and the server message is shown.
                        if (bean.getCode() == 200 && bean.getData() != null
                                && bean.getData().getCwlist() != null
                                && !bean.getData().getCwlist().isEmpty()) {
                            // Appends to the list the adapter already holds, then redraws all
                            // rows.
                            courseList.addAll(bean.getData().getCwlist());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || requestCode != this.requestCode || data == null) {
            return;
        }
        // A missing extra yields 0, which is never taken as a course id.
        int id = data.getIntExtra("id", 0);
        if (id == 0) return;
        //找到条目，改状态
        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i).getId() == id) {
                courseList.get(i).setBkc_status(1);
                adapter.notifyItemChanged(i);
                // Only the first row with a matching id is updated and redrawn.
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_class_group_detail;
    }

    public static void start(Context context, int id, String name) {
        Intent intent = new Intent(context, PrepareClassGroupDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("name"));
        // Read from the same "id" extra key that start writes.
        groupId = getIntent().getIntExtra("id", 0);
        if (groupId == 0) {
            finish();
            return;
        }

        initCourseList();
        loadCourses();
    }
}
