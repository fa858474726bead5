/*
 * Lists prepare-class groups in a pull-to-refresh RecyclerView and opens the group detail screen
 * for a tapped row. The list is loaded from the URL stored under pklist in the app's base-URL
 * config. initView sets the height of the top view, wires the list around one shared dataList and
 * runs the first load, and a swipe calls the same loadData. A reply either refills dataList in
 * place or, when nothing is shown yet, puts a state on the empty view. Once rows are shown,
 * failures produce only a toast.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.teacher.aop.SingleClick;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import com.jaltelio.teacher.base.APP;
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;
import app.widget.DividerItemDecoration;
import app.widget.EmptyView;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.PrepareClassGroupDetailActivity;
import com.jaltelio.teacher.adapter.PrepareClassAdapter;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.PrepareClassBean;

import java.util.ArrayList;
import java.util.List;

public class PrepareFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * The adapter holds this same list, so refreshes change its contents in place and the
     * item-click handler reads rows from it by position.
     */
    public List<PrepareClassBean> dataList;

    public EmptyView emptyView;

    public PrepareClassAdapter adapter;

    public static PrepareFragment newInstance() {
        return new PrepareFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        view.getLayoutParams().height = ScreenUtils.getScreenHeight(context);
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mRefresh.setColorSchemeResources(R.color.color_61B9C5);
        mRefresh.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a dp_10 divider.
        mRv.addItemDecoration(new DividerItemDecoration(context, getDimenPixelSize(R.dimen.dp_10), true, true));
        emptyView = new EmptyView(context);
        // This adapter takes only the list, unlike the other prepare adapters, which also take the
        // context.
        adapter = new PrepareClassAdapter(dataList);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here the id comes before the package name, which is the reverse of the order
                // used by the row launches in the other prepare fragments.
                PrepareClassGroupDetailActivity.start(context, dataList.get(position).getId(), dataList.get(position).getPackagename());
            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPrepareClasses(APP.getInstance().getBaseUrl().pklist.url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<PrepareClassBean>>>(context, this) {
                    @Override
                    public void onError(Throwable e) {
                        // The spinner is cleared first on every outcome, including the first load,
                        // where it was never shown.
                        mRefresh.setRefreshing(false);
                        // The fallback depends on whether anything has been loaded: an empty list
                        // puts the failure on the empty view, and existing rows are kept with a
                        // toast.
                        if (dataList.isEmpty()) {
                            // nothing loaded yet: the empty view shows the failure
                            emptyView.showState(0);
                        } else {
                            ToastUtils.show("请检查网络连接");
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<List<PrepareClassBean>> response) {
                        mRefresh.setRefreshing(false);
                        // Only code 200 counts as success. Other codes surface the server message
                        // in the same empty-or-toast way.
                        if (response.getCode() == 200) {
                            // An empty or null result fills the empty view only when no rows exist
                            // yet. If there are 3 rows and the reply is empty, the else branch
                            // clears them to 0.
                            if (dataList.isEmpty() && (response.getData() == null || response.getData().isEmpty())) {
                                emptyView.showState(3, response.getMsg());
                            } else {
                                dataList.clear();
                                // A null data list still clears the old rows, and the adapter is
                                // then notified.
                                if (response.getData() != null) {
                                    dataList.addAll(response.getData());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (dataList.isEmpty()) {
                                emptyView.showState(3, response.getMsg());
                            } else {
                                ToastUtils.show(response.getMsg());
                            }
                        }
                    }
                });
    }
}
