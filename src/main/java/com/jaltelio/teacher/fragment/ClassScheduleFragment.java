/*
 * Shows a course schedule as a refreshable list grouped by date. initView sizes a status-bar
 * spacer, builds three range options with ids 1 to 3, sets up the list, and then runs loadCourses.
 * loadCourses requests the courselist URL for the current days value and turns each date group
 * into one header item followed by that date's courses. It writes them all into the courses list
 * that the adapter draws. Swipe refresh, event code 5, and picking a range in the dialog each
 * trigger a reload; picking a range also updates days and the title text.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.config.ApiService;
import app.teacher.base.BasePermissionFragment;
import app.widget.popup.DictPickerDialog;
import app.event.Event;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;
import app.widget.EmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.activity.CourseDetailActivity;
import com.jaltelio.teacher.adapter.ClassScheduleAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.CourseBean;
import com.jaltelio.teacher.bean.DictDataBean;
import com.jaltelio.teacher.bean.NetCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表
 */
public class ClassScheduleFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_operation)
    public TextView mTvDateTitle;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    public List<CourseBean> courses;
    public List<DictDataBean> dateOptions;
    public EmptyView emptyView;
    public ClassScheduleAdapter adapter;
    public DictPickerDialog datePicker;
    /**
     * This is the range id sent to the server. It starts at 1, the first option, and is replaced
     * by the id of whichever option is picked.
     */
    public int days = 1;

    public static ClassScheduleFragment newInstance() {
        return new ClassScheduleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the spacer view's height to the status bar height, so the content below it starts
        // beneath the status bar.
        view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(context);
        courses = new ArrayList<>();
        dateOptions = new ArrayList<>();
        dateOptions.add(new DictDataBean(1, "本周"));
        dateOptions.add(new DictDataBean(2, "30天"));
        dateOptions.add(new DictDataBean(3, "90天"));
        initViews();
        loadCourses();
    }

    /**
     * Only event code 5 triggers a reload; every other event is ignored here.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getCode() == 5) {
            loadCourses();
        }
    }

    /** 初始化页面 */
    private void initViews() {
        mRefresh.setColorSchemeResources(R.color.color_61B9C5);
        mRefresh.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        emptyView = new EmptyView(context);
        adapter = new ClassScheduleAdapter(courses);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SingleClick
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of type 1 are the date headers built in loadCourses, not courses, so
                // tapping one does nothing.
                if (courses.get(position).getItemType() == 1) {
                    return;
                }
                CourseDetailActivity.launch(context, courses.get(position).getId());
            }
        });
        mRv.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadCourses();
    }

    /**
     * Reloads the whole list for the current days value; the results replace the old items and are
     * never appended to them.
     */
    private void loadCourses() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getNetCourses(APP.getInstance().getBaseUrl().courselist.url, days)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<NetCourseBean>>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<List<NetCourseBean>> bean) {
                        // Both callbacks stop the refresh spinner first, whatever the outcome.
                        mRefresh.setRefreshing(false);
                        if (bean.getCode() == 200) {
                            // The list is rebuilt when there is something to show or something to
                            // clear: existing items with an empty reply leave the list empty. With
                            // no existing items and no new data, empty state 3 shows the server
                            // message instead.
                            if (!courses.isEmpty() || (bean.getData() != null && !bean.getData().isEmpty())) {
                                courses.clear();
                                if (bean.getData() != null) {
                                    // 每个日期先插入一个标题项，再放当天的课程
                                    for (NetCourseBean netCourse : bean.getData()) {
                                        // For example, two dates with 2 and 3 courses give 7
                                        // items: a header, 2 courses, a header, then 3 courses.
                                        CourseBean course = new CourseBean();
                                        course.setItemType(1);
                                        course.setTime(netCourse.getTime());
                                        courses.add(course);
                                        courses.addAll(netCourse.getData());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.showState(3, bean.getMsg());
                            }
                        } else {
                            // A reply other than 200 shows its message in the empty view when
                            // nothing is listed, or as a toast when items exist, so those items
                            // stay visible.
                            if (courses.isEmpty()) {
                                emptyView.showState(3, bean.getMsg());
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mRefresh.setRefreshing(false);
                        // Errors follow the same split: empty state 0 when nothing is listed,
                        // otherwise a toast that leaves the current items in place.
                        if (courses.isEmpty()) {
                            emptyView.showState(0);
                        } else {
                            ToastUtils.show("请检查网络连接");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_operation)
    @SingleClick
    public void onViewClick() {
        // The dialog is built once and reused. Its listener sets the title text, stores the picked
        // id in days and reloads the list.
        if (datePicker == null) {
            datePicker = new DictPickerDialog(getActivity(), dateOptions);
            datePicker.setOnItemPickedListener(bean -> {
                mTvDateTitle.setText(bean.getName());
                // days takes the option id, which is 1, 2 or 3, the only ids dateOptions offers.
                days = bean.getId();
                loadCourses();
            });
        }
        datePicker.show();
    }
}
