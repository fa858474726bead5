/*
 * Shows a pull-to-refresh list of reports fetched for the organization id held in selectedId.
 * initView sizes a status-bar spacer, creates both lists and the adapter, then starts two
 * requests: one fills the organization choices and one loads reports. Picking an organization from
 * the dialog sets selectedId and reloads. Tapping a report opens its course list and marks it read
 * locally. A swipe refresh or an Event with code 5 reloads as well.
 */
package com.jaltelio.teacher.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;
import app.widget.EmptyView;
import app.widget.DividerItemDecoration;
import app.widget.popup.DictPickerDialog;
import app.event.Event;
import app.teacher.base.BasePermissionFragment;
import app.teacher.config.ApiService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CourseReportListActivity;
import com.jaltelio.teacher.adapter.ReportAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.DictDataBean;
import com.jaltelio.teacher.bean.JGBean;
import com.jaltelio.teacher.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * A spacer whose height is set to the status bar height in initView.
     */
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    /**
     * Created once in initView and handed to the adapter at creation. After that it is changed
     * only in place, with clear and addAll.
     */
    public List<ReportBean> reports;
    public ReportAdapter adapter;
    public EmptyView emptyView;
    public DictPickerDialog picker;
    /**
     * Filled by loadOperateInfo and handed to the picker when the picker is first created.
     */
    public List<DictDataBean> dictionaries;
    // 当前选择的机构编号
    public int selectedId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    private void initList() {
        mRefresh.setColorSchemeResources(R.color.color_61B9C5);
        mRefresh.setOnRefreshListener(this);

        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.addItemDecoration(new DividerItemDecoration(context, getDimenPixelSize(R.dimen.dp_10), R.color.transparent, getDimenPixelSize(R.dimen.dp_20), getDimenPixelSize(R.dimen.dp_20)));

        emptyView = new EmptyView(context);
        adapter = new ReportAdapter(context, reports);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the report's course list, then marks an unread item (is_read 1) as read
                // (2) and redraws only that row. The change is local and no request is sent for
                // it.
                CourseReportListActivity.start(context, reports.get(position).getSp_name(), reports.get(position).getId(), 0);
                if (reports.get(position).getIs_read() == 1) {
                    reports.get(position).setIs_read(2);
                    ReportFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });
        mRv.setAdapter(adapter);
    }

    private void loadReports() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getReportList(APP.getInstance().getBaseUrl().reportlist.url, selectedId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<ReportBean>>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<List<ReportBean>> result) {
                        mRefresh.setRefreshing(false);
                        // Only code 200 replaces the list: empty data clears it and shows state 4
                        // with the server message. Any other code keeps the current rows, shows
                        // state 4 only if the list is empty, and otherwise shows a toast.
                        if (result.getCode() == 200) {
                            if (result.getData() == null || result.getData().isEmpty()) {
                                reports.clear();
                                emptyView.showState(4, result.getMsg());
                            } else {
                                reports.clear();
                                reports.addAll(result.getData());
                            }
                            // Runs for both the empty and the filled result, so cleared rows
                            // disappear too.
                            adapter.notifyDataSetChanged();
                        } else if (reports.isEmpty()) {
                            emptyView.showState(4, result.getMsg());
                        } else ToastUtils.show(result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on both success and error.
                        mRefresh.setRefreshing(false);
                        // Existing rows stay on screen after a failed request. Only an empty list
                        // shows error state 0; otherwise a toast asks the user to check the
                        // network connection.
                        if (reports.isEmpty()) emptyView.showState(0);
                        else ToastUtils.show("请检查网络连接");
                    }
                });
    }

    private void loadOperateInfo() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getJgList(APP.getInstance().getBaseUrl().operateinfo.url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<JGBean>>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<List<JGBean>> result) {
                        // This request also stops the spinner. It has no onError override, so
                        // failures get ApiObserver's default handling.
                        mRefresh.setRefreshing(false);
                        if (result.getCode() == 200 && result.getData() != null) {
                            for (JGBean bean : result.getData()) {
                                // Entries are appended without clearing first. The shown code
                                // calls this only from initView.
                                dictionaries.add(new DictDataBean(bean.getOperate_id(), bean.getBusname()));
                            }
                        }
                    }
                });
    }

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    public void onRefresh() {
        loadReports();
    }

    @OnClick(R.id.iv_operation)
    public void onViewClicked() {
        // The picker cannot open until loadOperateInfo has added at least one choice.
        if (dictionaries.isEmpty()) return;
        // The dialog is created once. The pick listener is set again on every click and replaces
        // the previous one.
        if (picker == null) {
            picker = new DictPickerDialog(getActivity(), dictionaries);
        }
        picker.setOnItemPickedListener(result -> {
            selectedId = result.getId();
            loadReports();
        });
        picker.show();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(context);
        // Both lists must exist before initList, which passes reports to the adapter, and before
        // the requests that fill them.
        reports = new ArrayList<>();
        dictionaries = new ArrayList<>();
        initList();
        loadOperateInfo();
        loadReports();
    }

    @Override
    public void onEvent(Event event) {
        // Only event code 5 triggers a reload; every other code is ignored here.
        if (event.getCode() == 5) loadReports();
    }
}
