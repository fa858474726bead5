/*
 * Shows a pull-to-refresh list of prepare-class packages loaded from the getPackageList call, and
 * opens detail screens when a row or a child view in a row is tapped. initView sets the height of
 * the top view, builds the RecyclerView around one shared dataList, then starts the first load; a
 * swipe runs the same loadData. Each reply either refills dataList in place and notifies the
 * adapter, or sets a state on the empty view when nothing has been shown yet. The bound view
 * fields must be set before initView runs, because it uses them straight away.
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
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;
import app.widget.DividerItemDecoration;
import app.widget.EmptyView;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CertificationRecordsActivity;
import com.jaltelio.teacher.activity.PrepareClassCourseDetailActivity;
import com.jaltelio.teacher.activity.PrepareGroupDetail20211129Activity;
import com.jaltelio.teacher.adapter.PrepareClassNew20211129Adapter;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.PrepareClassNew20211129Bean;

import java.util.ArrayList;
import java.util.List;

public class Prepare20211129Fragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * The adapter holds this same list, so loadData updates the screen by changing its contents
     * and never by replacing it; the click lambdas index into it by adapter position.
     */
    public List<PrepareClassNew20211129Bean> dataList;

    public EmptyView emptyView;

    public PrepareClassNew20211129Adapter adapter;

    public static Prepare20211129Fragment newInstance() {
        return new Prepare20211129Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_new;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        view.getLayoutParams().height = ScreenUtils.getScreenHeight(context);
        // The list and empty view must exist before loadData, because its callbacks read dataList
        // and emptyView.
        initRecyclerView();
        loadData();
    }

    @OnClick({R.id.iv_ren_zheng})
    public void onViewClick(View view) {
        CertificationRecordsActivity.start(context, 0);
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mRefresh.setColorSchemeResources(R.color.color_61B9C5);
        mRefresh.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // Items are spaced by dp_15 here, against dp_10 and dp_13 in the other prepare fragments.
        mRv.addItemDecoration(new DividerItemDecoration(context, getDimenPixelSize(R.dimen.dp_15), true, true));
        emptyView = new EmptyView(context);
        adapter = new PrepareClassNew20211129Adapter(context, dataList);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
        // A row tap passes the tapped item's package name and id, read from dataList at the
        // clicked position, so the adapter's row order must match the list.
        adapter.setOnItemClickListener((adapter1, view, position) -> PrepareGroupDetail20211129Activity.start(context, dataList.get(position).getPackagename(), dataList.get(position).getId()));
        // A child-view tap opens the course detail with the item's own id as the third argument
        // and its courseware course id as the fourth, plus the fixed values 1 and true.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> PrepareClassCourseDetailActivity.start(getActivity(), 1, dataList.get(position).getId(),dataList.get(position).getCourseware().getCourse_id(), true, dataList.get(position).getPackagename()));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getPackageList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<PrepareClassNew20211129Bean>>>(context, this) {
                    @Override
                    public void onError(Throwable e) {
                        // The spinner is cleared on both outcomes, so a failed swipe does not
                        // leave it spinning.
                        mRefresh.setRefreshing(false);
                        if (dataList.isEmpty()) {
                            // nothing loaded yet: the empty view shows the failure
                            emptyView.showState(0);
                        } else {
                            // When rows are already shown they stay visible, and the failure only
                            // shows a fixed toast.
                            ToastUtils.show("请检查网络连接");
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean<List<PrepareClassNew20211129Bean>> response) {
                        mRefresh.setRefreshing(false);
                        // Only code 200 takes the success path. Any other code shows the server's
                        // message, either on the empty view or as a toast.
                        if (response.getCode() == 200) {
                            // The empty view gets the server message only when the list was
                            // already empty. If rows are shown and the reply is empty or null, the
                            // else branch clears them: 5 rows plus an empty reply leaves 0 rows.
                            if (dataList.isEmpty() && (response.getData() == null || response.getData().isEmpty())) {
                                emptyView.showState(3, response.getMsg());
                            } else {
                                dataList.clear();
                                // A null data list on this path still clears the old rows before
                                // the adapter is notified.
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
