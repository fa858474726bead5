package com.jaltelio.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.MySchoolListAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.JGBean;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.base.BaseActivity;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.common.widget.SpaceItemDecoration;
import app.teacher.config.ApiService;
import app.widget.EmptyView;

/**
 * 我的机构：the teacher's institutions.
 */
public class JGListActivity extends BaseActivity {
    public RecyclerView mRv;
    public List<JGBean> institutions = new ArrayList<>();
    public MySchoolListAdapter adapter;
    public EmptyView emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, JGListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jg_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的机构");
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new SpaceItemDecoration(this, resolveDimenPixelSize(R.dimen.dp_13), resolveDimenPixelSize(R.dimen.dp_15), resolveDimenPixelSize(R.dimen.dp_15)));
        adapter = new MySchoolListAdapter(this, institutions);
        emptyView = new EmptyView(this);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
        loadInstitutions();
    }

    private void loadInstitutions() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getJgList(APP.getInstance().getBaseUrl().operateinfo.url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<JGBean>>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<List<JGBean>> bean) {
                        institutions.clear();
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            institutions.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (institutions.isEmpty()) {
                            emptyView.showState(EmptyView.STATE_LOAD_FAILED, bean.getCode() == 200 ? "暂无机构信息" : bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        emptyView.showState(EmptyView.STATE_NO_NET);
                    }
                });
    }
}
