/*
 * Shows prepare-class groups in a pull-to-refresh list and opens either the group detail screen or
 * a course detail screen, depending on what was tapped. The list is loaded from the URL stored
 * under grouplist in the app config. initView sets the height of the top view, builds the list
 * around one shared dataList and starts the first load, and a swipe repeats the load. Replies
 * refill dataList in place and notify the adapter; when no rows exist yet, failures go to the
 * empty view instead. A click on the fragment's root view starts the certification records screen.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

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

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CertificationRecordsActivity;
import com.jaltelio.teacher.activity.PrepareClassCourseDetailActivity;
import com.jaltelio.teacher.activity.PrepareGroupDetailActivity;
import com.jaltelio.teacher.adapter.PrepareClassNewAdapter;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.PrepareClassNewBean;

import java.util.ArrayList;
import java.util.List;

public class PrepareFragmentNew extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * The adapter holds this same list, so both click lambdas and every refresh work on one shared
     * list whose contents change in place.
     */
    public List<PrepareClassNewBean> dataList;

    public EmptyView emptyView;

    public PrepareClassNewAdapter adapter;

    public static PrepareFragmentNew newInstance() {
        return new PrepareFragmentNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_new;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        view.getLayoutParams().height = ScreenUtils.getScreenHeight(context);
        initRecyclerView();
        // loadData must run after initRecyclerView, because its callbacks use dataList, emptyView
        // and adapter.
        loadData();
    }

    // no id given: the click is bound to the fragment's root view
    @OnClick
    public void onViewClick(View view) {
        CertificationRecordsActivity.start(context, 0);
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mRefresh.setColorSchemeResources(R.color.color_61B9C5);
        mRefresh.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a dp_13 divider.
        mRv.addItemDecoration(new DividerItemDecoration(context, getDimenPixelSize(R.dimen.dp_13), true, true));
        emptyView = new EmptyView(context);
        adapter = new PrepareClassNewAdapter(context, dataList);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
        // A row tap passes the item's title, not a package name, together with its id, both read
        // from dataList at the clicked position.
        adapter.setOnItemClickListener((adapter1, view, position) -> PrepareGroupDetailActivity.start(context, dataList.get(position).getTitle(), dataList.get(position).getId()));
        // A child-view tap takes both the package id and the course id from the item's courseware,
        // unlike Prepare20211129Fragment, which passes the item's own id. It also passes the title
        // and the fixed values 1 and true.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> PrepareClassCourseDetailActivity.start(getActivity(), 1, dataList.get(position).getCourseware().getPackage_id(), dataList.get(position).getCourseware().getCourse_id(), true, dataList.get(position).getTitle()));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPrepareClassList(APP.getInstance().getBaseUrl().grouplist.url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<PrepareClassNewBean>>>(context, this) {
                    @Override
                    public void onError(Throwable e) {
                        // The spinner is cleared on both outcomes, so a failed refresh does not
                        // leave it running.
                        mRefresh.setRefreshing(false);
                        if (dataList.isEmpty()) {
                            // nothing loaded yet: the empty view shows the failure
                            emptyView.showState(0);
                        } else {
                            ToastUtils.show("请检查网络连接");
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<List<PrepareClassNewBean>> response) {
                        mRefresh.setRefreshing(false);
                        // Only code 200 is success. Otherwise the server message goes to the empty
                        // view when there are no rows, or to a toast when there are.
                        if (response.getCode() == 200) {
                            // An empty reply only updates the empty view while no rows exist. With
                            // rows present it falls to the else branch, which clears them to zero.
                            if (dataList.isEmpty() && (response.getData() == null || response.getData().isEmpty())) {
                                emptyView.showState(3, response.getMsg());
                            } else {
                                dataList.clear();
                                // A null data list on this path still leaves the list cleared
                                // before the adapter is notified.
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
