/*
 * Shows a paged list of classes for one type. newInstance stores the type in the arguments;
 * initView reads it, builds the list and the adapter, and requests page 1. Pull-to-refresh resets
 * page to 1 and load-more increments it. Both then call loadClasses, whose callbacks replace the
 * list on page 1 or append later pages, and step page back when a request fails or returns
 * nothing. classes is shared with the adapter, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.teacher.aop.SingleClick;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.teacher.config.ApiService;
import app.teacher.base.BasePermissionFragment;
import app.widget.EmptyView;
import app.widget.DividerItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import c.e.a.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.ClassPreviewActivity;
import com.jaltelio.teacher.adapter.ClassAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ClassBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyClassFragment extends BasePermissionFragment implements OnRefreshListener, OnLoadMoreListener {
    public ClassAdapter adapter;
    /**
     * This same list object is handed to ClassAdapter in initView; after that it is only cleared
     * and refilled in place.
     */
    public List<ClassBean> classes;
    public EmptyView emptyView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    /**
     * Number of the page last requested; it starts at 1 and can drop to 0 when the first page
     * fails, so the next load-more asks for page 1 again.
     */
    public int page = 1;
    /**
     * Read from the fragment arguments in initView and sent with every request; it stays 0 if no
     * arguments were set.
     */
    public int type;

    private void loadClasses() {
        RetrofitClient.getInstance().createService(ApiService.class).getClassList(APP.getInstance().getBaseUrl().packagelist.url, this.type, this.page).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<BaseBean<List<ClassBean>>>(this.context, this) {
            @Override
            public void onSuccess(BaseBean<List<ClassBean>> baseBean) {
                // page is read here before any decrement below, so a page 1 response ends the
                // refresh animation and any other response ends the load-more animation.
                MyClassFragment.this.finishRefresh(MyClassFragment.this.page == 1);
                if (baseBean.getCode() == 200) {
                    final List<ClassBean> data = baseBean.getData();
                    // A null or empty page ends the list, and an empty page 1 clears the old rows.
                    // The empty view shows only if nothing is loaded yet. page steps back so that
                    // the next load-more, which increments it, asks for the same page again.
                    if (data == null || data.isEmpty()) {
                        if (MyClassFragment.this.page == 1) {
                            MyClassFragment.this.classes.clear();
                            MyClassFragment.this.adapter.notifyDataSetChanged();
                        }
                        if (MyClassFragment.this.classes.isEmpty()) {
                            MyClassFragment.this.emptyView.showState(5, baseBean.getMsg());
                        }
                        MyClassFragment.this.mRefresh.setEnableLoadMore(false);
                        MyClassFragment.this.page--;
                    } else {
                        if (MyClassFragment.this.page == 1) {
                            MyClassFragment.this.classes.clear();
                        }
                        MyClassFragment.this.classes.addAll(baseBean.getData());
                        MyClassFragment.this.adapter.notifyDataSetChanged();
                        // Fewer than 5 items passes false to setEnableLoadMore, the same value used when a page
                        // comes back empty.
                        MyClassFragment.this.mRefresh.setEnableLoadMore(data.size() >= 5);
                    }
                } else {
                    // A failure on page 1 with nothing loaded shows the message in the empty view;
                    // otherwise rows are already on screen, so the message goes to a toast and the
                    // rows stay.
                    if (MyClassFragment.this.page != 1 || !MyClassFragment.this.classes.isEmpty()) {
                        ToastUtils.show(baseBean.getMsg());
                    } else {
                        MyClassFragment.this.emptyView.showState(5, baseBean.getMsg());
                    }
                    MyClassFragment.this.mRefresh.setEnableLoadMore(false);
                    MyClassFragment.this.page--;
                }
            }

            @Override
            public void onError(Throwable th) {
                MyClassFragment.this.finishRefresh(MyClassFragment.this.page == 1);
                if (MyClassFragment.this.page != 1 || !MyClassFragment.this.classes.isEmpty()) {
                    ToastUtils.show("请检查网络连接");
                } else {
                    MyClassFragment.this.emptyView.showState(5);
                }
                // Example: load-more moved page from 2 to 3 and the request fails; page goes back
                // to 2, and load-more stays off until a later success returns at least 5 items.
                MyClassFragment.this.page--;
                MyClassFragment.this.mRefresh.setEnableLoadMore(false);
            }
        });
    }

    public static MyClassFragment newInstance(int type) {
        MyClassFragment myClassFragment = new MyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myClassFragment.setArguments(bundle);
        return myClassFragment;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
        this.mRefresh.setOnRefreshListener(this);
        this.mRefresh.setOnLoadMoreListener(this);
        this.classes = new ArrayList<>();
        this.emptyView = new EmptyView(this.context);
        this.mRv.setLayoutManager(new LinearLayoutManager(this.context));
        this.mRv.addItemDecoration(new DividerItemDecoration(this.context, getDimenPixelSize(R.dimen.dp_10), R.color.transparent, getDimenPixelSize(R.dimen.dp_10), getDimenPixelSize(R.dimen.dp_20)));
        this.adapter = new ClassAdapter(this.context, this.classes);
        // BaseQuickAdapter shows this view while the list is empty; the load callbacks pick its
        // state through showState.
        this.adapter.setEmptyView(this.emptyView);
        this.mRv.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SingleClick
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes classes directly, which lines up with the rows because the
                // adapter was built on this same list.
                ClassPreviewActivity.start(MyClassFragment.this.context, MyClassFragment.this.classes.get(position).getSp_id());
            }
        });
        loadClasses();
    }

    // Loads the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.page++;
        loadClasses();
    }

    // Reloads from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.page = 1;
        loadClasses();
    }

    /**
     * Chooses which SmartRefreshLayout animation to end: true for a page 1 refresh, false for a
     * load-more.
     */
    public void finishRefresh(boolean firstPage) {
        if (firstPage) {
            this.mRefresh.finishRefresh();
        } else {
            this.mRefresh.finishLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_class;
    }
}
