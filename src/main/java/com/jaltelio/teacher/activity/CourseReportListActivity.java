/*
 * Shows one course report: a header with course name, progress counts, description and teacher
 * avatar, a collapsible flow of students, and a list of submitted student reports, all filled from
 * one report request keyed by the launch id. Tapping an eligible student or a report's edit button
 * opens EditReportFragment in the mFl container on the back stack. Back presses, destruction and a
 * delayed handler message take that fragment down again. An event with code 5 appends a newly
 * submitted report and marks its student done, and the handler scrolls the list to its end after
 * each addition.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ViewSizeAnimator;
import c.e.a.util.ActivityStack;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;
import c.e.a.util.ToastUtils;
import app.widget.DividerItemDecoration;
import app.event.Event;
import app.http.ApiObserver;
import app.teacher.config.ApiService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.CourseReportListAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ChatReportBean;
import com.jaltelio.teacher.bean.InWebBean;
import com.jaltelio.teacher.bean.ReportBean;
import com.jaltelio.teacher.fragment.EditReportFragment;
import com.jaltelio.teacher.view.StudentListFlowLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CourseReportListActivity extends BaseActivity {

    /**
     * Report being shown; 0 means none, which stops loading and the course detail link. After a
     * successful load it is replaced by the id the server returns, and it is passed to every
     * EditReportFragment opened afterwards.
     */
    public int reportId;
    /**
     * Backing list shared with reportAdapter by reference, so adding to it and then calling
     * notifyDataSetChanged is how the list view is updated.
     */
    public List<ChatReportBean> reportList;
    public CourseReportListAdapter reportAdapter;
    /**
     * Header views found in the inflated header layout rather than bound by Butter Knife, because
     * that layout lives inside the adapter.
     */
    public TextView descText;
    public RoundedImageView avatarView;

    /**
     * False at start, matching the flow layout's initial height being set to one item height after
     * the first load.
     */
    public boolean studentListExpanded;
    public ViewSizeAnimator studentListAnimator;

    /**
     * Editor currently shown in mFl, or null when none is; hideRecordFragment clears it.
     */
    public EditReportFragment editFragment;

    /**
     * Launches the screen with the report id as "id", the student entry id as "id2" and the title
     * as "name"; a nonzero id2 opens the editor straight away. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * instance already in the task by finishing the activities above it.
     */
    public static void start(Context context, String name, int id, int sc_id) {
        Intent intent = new Intent(context, CourseReportListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("id2", sc_id);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_course_name)
    public TextView mTvCourseName;
    @BindView(R.id.tv_report_pro)
    public TextView mTvReportPro;
    @BindView(R.id.tv_report_number)
    public TextView mTvReportNumber;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.ll_student_latout)
    public LinearLayout mLlStudentLayout;
    @BindView(R.id.flow_student_layout)
    public StudentListFlowLayout mFlowLayout;
    @BindView(R.id.fl)
    public FrameLayout mFl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_report_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ActivityStack.fitStatusBar(this);
        setTitle(getIntent().getStringExtra("name"));
        // The placeholder view is sized to the status bar height so content starts below the
        // status bar after fitStatusBar.
        view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        initStudentList();
        // Must run before loadReportData, whose callback writes into reportAdapter, descText and
        // avatarView created here.
        initReportList();
        studentListAnimator = new ViewSizeAnimator(this);
        reportId = getIntent().getIntExtra("id", 0);
        loadReportData();
        // Missing extras read as 0, which openEditFragment ignores, so a plain launch shows no
        // editor.
        openEditFragment(getIntent().getIntExtra("id2", 0));
    }

    private void initStudentList() {
        mFlowLayout.setOnViewClickListener(bean -> {
            // Only students with status 1 or 4 open the editor; taps on any other status do
            // nothing.
            if (bean.getStatus() == 1 || bean.getStatus() == 4) {
                openEditFragment(bean.getSc_id());
            }
        });
    }

    private void initReportList() {
        reportList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Divider spacing comes from the dp_20 dimension resource, converted to pixels.
        mRv.addItemDecoration(new DividerItemDecoration(this,
                resolveDimenPixelSize(R.dimen.dp_20), true,true));
        reportAdapter = new CourseReportListAdapter(this, reportList);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.header_course_report_list_layout, null);
        avatarView = headerView.findViewById(R.id.riv_avatar);
        descText = headerView.findViewById(R.id.tv_des);
        reportAdapter.addHeaderView(headerView);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SingleClick
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_report:
                        InWebBean bean = new InWebBean();
                        // The web page title is the course name followed by the fixed suffix
                        // "学习报告".
                        bean.setTitle(reportList.get(position).getCoursename()+"学习报告");
                        bean.setUrl(reportList.get(position).getUrl());
                        GeneralWebActivity.start(CourseReportListActivity.this,bean);
                        break;
                    case R.id.tv_edit_report:
                        openEditFragment(reportList.get(position).getSc_id());
                        break;
                    default:
                        break;
                }
            }
        });
        mRv.setAdapter(reportAdapter);
    }

    private void loadReportData() {
        // With no report id there is nothing to request, so the header and lists stay empty.
        if (reportId == 0) {
            return;
        }
        RetrofitClient.getInstance().createService(ApiService.class)
                .getReport(APP.getInstance().getBaseUrl().reportinfo.url, reportId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<ReportBean>>(this, this) {
                    @Override
                    public void onSuccess(BaseBean<ReportBean> reportBeanBaseBean) {
                        // Data is shown only when the server code is 200 and a payload is present;
                        // any other reply only shows its message as a toast.
                        if (reportBeanBaseBean.getCode() == 200 && reportBeanBaseBean.getData() != null) {
                            ReportBean bean = reportBeanBaseBean.getData();
                            reportId = bean.getId();
                            // Title is the name followed by the student count in brackets, e.g. 3
                            // children give "name(3人)"; a null children list counts as 0.
                            setTitle(bean.getSp_name() + "("
                                    + (bean.getChildren() == null ? 0 : bean.getChildren().size()) +"人)");
                            mTvCourseName.setText(bean.getCoursename());
                            mTvReportPro.setText(String.valueOf(bean.getBgc()));
                            // Together with the previous line this shows progress as bgc over qdc,
                            // e.g. "5" and "/12".
                            mTvReportNumber.setText("/" + bean.getQdc());
                            descText.setText(bean.getDes());
                            ImageLoader.getInstance().loadImage(CourseReportListActivity.this, bean.getTeacher_img(), avatarView);
                            if (bean.getChildren() != null && !bean.getChildren().isEmpty()) {
                                mLlStudentLayout.setVisibility(View.VISIBLE);
                                mFlowLayout.setData(bean.getChildren());
                                // Posted so the height is set after the flow layout has laid out
                                // its children, which collapses it to a single item height.
                                mFlowLayout.post(() -> {
                                    mFlowLayout.getLayoutParams().height = mFlowLayout.getItemHeight();
                                });
                            } else {
                                mLlStudentLayout.setVisibility(View.GONE);
                            }
                            if (bean.getReport() != null && !bean.getReport().isEmpty()) {
                                // Reports are appended, not replaced, so a second successful load
                                // would add them to the existing entries.
                                reportList.addAll(bean.getReport());
                                reportAdapter.notifyDataSetChanged();
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            ToastUtils.show(reportBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    // 1: hide the edit container, 2: scroll the report list to its end
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    mFl.setVisibility(View.GONE);
                    break;
                case 2:
                    // The count includes the header view, so scrolling happens from three reports
                    // upward, e.g. header plus 3 reports gives 4 items and scrolls to position 3.
                    if (reportAdapter.getItemCount() > 3) {
                        mRv.scrollToPosition(reportAdapter.getItemCount() - 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void handleEvent(Event event) {
        switch (event.getCode()) {
            case 4:
                // Event code 4 acts like a back press only when its data equals the string "1".
                if ("1".equals(event.getData())) {
                    onBackPressed();
                }
                break;
            case 5:
                // Event code 5 carries a report, which is marked with isnew 2 before any further
                // handling.
                ChatReportBean report = (ChatReportBean) event.getData();
                report.setIsnew(2);
                boolean isHas = false;
                // A report whose sc_id is already in the list is treated as a duplicate and
                // dropped, so repeated events add nothing.
                for (ChatReportBean rep : reportList) {
                    if (rep.getSc_id() == report.getSc_id()) {
                        isHas = true;
                    }
                }
                if (!isHas) {
                    reportList.add(report);
                    reportAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(2);
                    // Progress is recomputed from the list size instead of the server's bgc, so it
                    // counts only loaded and added reports.
                    mTvReportPro.setText(String.valueOf(reportList.size()));
                    mFlowLayout.markItemComplete(report.getSc_id());
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.fl_in_course_detail, R.id.iv_in_course_detail, R.id.iv_student_list_switch})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_in_course_detail:
            case R.id.iv_in_course_detail:
                if (reportId == 0) {
                    return;
                }
                CourseDetailActivity.launch(CourseReportListActivity.this,reportId);
                break;
            case R.id.iv_student_list_switch:
                // Nothing toggles when there are no students or when all of them already fit in
                // one item height.
                if (mFlowLayout.getChildCount() == 0
                        || mFlowLayout.getActualHeight() == mFlowLayout.getItemHeight()) {
                    return;
                }
                if (studentListExpanded) {
                    // Animates over 300 ms between one item height and the full content height,
                    // then flips the flag so the next tap goes the other way.
                    studentListAnimator.animateHeight(mFlowLayout,
                            mFlowLayout.getActualHeight(), mFlowLayout.getItemHeight(), 300);
                } else {
                    studentListAnimator.animateHeight(mFlowLayout,
                            mFlowLayout.getItemHeight(), mFlowLayout.getActualHeight(), 300);
                }
                studentListExpanded = !studentListExpanded;
                break;
            default:
                break;
        }
    }

    private void openEditFragment(int sc_id) {
        // 0 is the default for a missing id, so it means no student to edit.
        if (sc_id == 0) {
            return;
        }
        mFl.setVisibility(View.VISIBLE);
        // Uses the current reportId, which is still the intent's value if the report has not
        // finished loading.
        editFragment = EditReportFragment.newInstance(reportId, sc_id);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.pop_bottom_in,R.anim.pop_bottom_out);
        ft.replace(R.id.fl, editFragment);
        // Each opening is pushed on the back stack, so a back press can pop it.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (editFragment != null) {
            // Results delivered to this activity are forwarded to the hosted editor, which started
            // the request.
            editFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the editor a chance to tear itself down, with its exit animation, before default
        // back handling runs.
        hideRecordFragment(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Hides at once, because no delayed message may run after destruction.
        hideRecordFragment(true);
        // Drops a pending delayed hide before the handler reference is cleared.
        handler.removeMessages(1);
        handler = null;
        super.onDestroy();
    }

    private void hideRecordFragment(boolean immediately) {
        if (editFragment == null) {
            return;
        } else if (!editFragment.hideRecordFragment(immediately)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.pop_bottom_in,R.anim.pop_bottom_out);
        ft.remove(editFragment);
        ft.commit();
        if (immediately) {
            mFl.setVisibility(View.GONE);
        } else {
            // The container stays visible for 300 ms so the removal animation can play, then
            // message 1 hides it.
            handler.sendEmptyMessageDelayed(1, 300);
        }
        editFragment = null;
    }
}
