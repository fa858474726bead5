/*
 * Shows one course to a teacher and lets them mark and review each student's attendance. launch
 * starts the screen with a course id, initData builds the three attendance choices and wires the
 * student flow layout's clicks, and then loadCourse fetches the course and fills every view. The
 * students list and the course fields stored from that response are shared state: click handlers,
 * saveAttendance and handleEvent all read or update them, and each update redraws one student item
 * and recounts the totals. Click handlers index students by position, so they depend on loadCourse
 * having filled the list first.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.teacher.base.BaseActivity;
import app.teacher.aop.SingleClick;
import app.teacher.config.ApiService;
import app.event.Event;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.ImageLoader;
import c.e.a.util.ToastUtils;
import app.widget.popup.DictPickerDialog;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ChatReportBean;
import com.jaltelio.teacher.bean.CourseBean;
import com.jaltelio.teacher.bean.DictDataBean;
import com.jaltelio.teacher.bean.StudentBean;
import com.jaltelio.teacher.widget.CourseDetailFlowLayout;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：课程详情
 */

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.scroll)
    ScrollView              mScrollView;
    @BindView(R.id.ll_course)
    LinearLayout            mLLCourse;
    @BindView(R.id.view_footer)
    View                    mFooter;
    @BindView(R.id.tv_course_state)
    TextView                mTvCourseState;
    @BindView(R.id.tv_course_name)
    TextView                mTvCourseName;
    @BindView(R.id.tv_class_name)
    TextView                mTvClassName;
    @BindView(R.id.tv_class_time)
    TextView                mTvClassTime;
    @BindView(R.id.pro)
    ProgressBar             mPro;
    @BindView(R.id.tv_pro)
    TextView                mTvPro;
    @BindView(R.id.tv_student_num)
    TextView                mTvStudentNum;
    @BindView(R.id.tv_state_preview)
    TextView                mTvStatePreview;
    @BindView(R.id.fl_student)
    CourseDetailFlowLayout  mFLStudent;
    @BindView(R.id.riv_jg_logo)
    RoundedImageView        mRivJGLogo;
    @BindView(R.id.tv_jg_name)
    TextView                mTvJGName;
    @BindView(R.id.tv_jg_tel)
    TextView                mTvJGTel;
    @BindView(R.id.tv_jg_address)
    TextView                mTvJGAddress;

    private int courseType;//角色权限 1：无操作权限
    private int courseId; //课程id
    private int spId;    //班级Id
    private String spName;    //班级名称

    private List<StudentBean> students;

    private List<DictDataBean> statusDicts;
    private DictPickerDialog statusPicker;

    /**
     * Passes the course id as the "id" extra, which initData reads back. FLAG_ACTIVITY_CLEAR_TOP
     * means that if this screen is already in the task, the activities above it are closed rather
     * than another copy being stacked on top.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(resolveString(R.string.course_detail_title));
        // The ids 1, 2 and 3 are sent unchanged as the attendance type in saveAttendance. The same
        // codes are what showAttendanceCounts reads back from each student's status.
        statusDicts = new ArrayList<>();
        statusDicts.add(new DictDataBean(1, resolveString(R.string.sign_in)));
        statusDicts.add(new DictDataBean(2, resolveString(R.string.leave)));
        statusDicts.add(new DictDataBean(3, resolveString(R.string.absent)));

        mFLStudent.setOnClickViewListener(new CourseDetailFlowLayout.ItemClickListener() {
            @Override
            public void onClassStateClick(final int position) {
                // A courseType of 1 blocks every action in the flow layout, and each such click
                // only shows a toast.
                if (courseType == 1) {
                    ToastUtils.show("您无权操作");
                } else {
                    // A student with Isnew 1 and any status other than 4 is refused with a toast.
                    // The Isnew 1 and status 4 case, which handleEvent produces, falls to the
                    // empty branch. All other students open the picker.
                    if (students.get(position).getIsnew()== 1 && students.get(position).getStatus() != 4) {
                        ToastUtils.show("课前2小时开始点名");
                    } else {
                        if (students.get(position).getIsnew()== 1 && students.get(position).getStatus() == 4) {
                        } else {
                            // The dialog is created once and then reused. Its listener is replaced
                            // on every click, so a pick always saves the position tapped most
                            // recently.
                            if (statusPicker == null) {
                                statusPicker = new DictPickerDialog(CourseDetailActivity.this, statusDicts);
                            }
                            statusPicker.setOnItemPickedListener(new DictPickerDialog.OnItemPickedListener() {
                                @Override
                                public void onSelected(DictDataBean dictDataBean) {
                                    saveAttendance(position, dictDataBean.getId());
                                }
                            });
                            statusPicker.show();
                        }
                    }
                }
            }

            @Override
            public void onReportClick(int position) {
                if (courseType == 1) {
                    ToastUtils.show("您无权操作");
                } else {
                    // With Isno 1, a status of 2 or 3 gives one toast and any other status gives
                    // another. The report list opens only when Isno is not 1, and it receives the
                    // class name, the course id and the student's Sc_id.
                    if(students.get(position).getIsno()== 1&&(students.get(position).getStatus() == 2||students.get(position).getStatus() == 3)){
                        ToastUtils.show("该学生未到课");
                    }else if(students.get(position).getIsno()== 1&&!(students.get(position).getStatus() == 2)&&!(students.get(position).getStatus() == 3)){
                        ToastUtils.show("未结课不可操作");
                    }else {
                        CourseReportListActivity.start(CourseDetailActivity.this, spName, courseId, students.get(position).getSc_id());
                    }
                }
            }
        });

        // An id of 0, which is also the default when the extra is missing, makes loadCourse return
        // without a request.
        loadCourse(getIntent().getIntExtra("id", 0));
    }

    @SingleClick
    @OnClick({R.id.tv_jg_tel})
    public void onViewClicked() {

    }

    @Override
    public void handleEvent(Event event) {
        // Event code 5 carries a ChatReportBean. Every student whose Sc_id matches is set to
        // status 4 and Isnew 1, then redrawn and recounted. The loop does not stop at the first
        // match, so duplicate entries are all updated.
        if (event.getCode() == 5) {
            ChatReportBean bean = (ChatReportBean) event.getData();
            for (int j = 0; j < students.size(); j++) {
                if (students.get(j).getSc_id() == bean.getSc_id()) {
                    StudentBean item = students.get(j);
                    item.setStatus(4);
                    item.setIsnew(1);
                    mFLStudent.updateStudentItem(item, j);
                    showAttendanceCounts();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showAttendanceCounts() {
        int sign = 0, leave = 0, absent = 0;
        for (StudentBean bean : students) {
            if (bean.getStatus() == 2) {
                leave++;
            } else if (bean.getStatus() == 3) {
                absent++;
            } else {
                sign++;
            }
        }
        mTvStudentNum.setText("(" + students.size() + "人)");
        mTvStatePreview.setText("签到" + sign + " | 请假" + leave + " | 缺勤" + absent);
    }

    private void loadCourse(int id) {
        if (id == 0) return;
        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .getCourse(APP.getInstance().getBaseUrl().courseinfo.url,id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<CourseBean>>(this, this) {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onSuccess(BaseBean<CourseBean> bean) {
                        // Only code 200 fills the screen. Any other code shows the server's
                        // message and leaves the views and stored fields unchanged.
                        if (bean.getCode() == 200) {
                            //课程权限信息
                            CourseBean item = bean.getData();
                            // These fields feed the click handlers. courseType gates every action,
                            // while courseId and spName are passed to the report list.
                            courseType = item.getType();
                            courseId = item.getId();
                            spId = item.getSp_id();
                            spName = item.getSp_name();

                            mTvCourseState.setText(item.getStatus());
                            mTvCourseName.setText(item.getCoursename());
                            mTvClassName.setText(item.getSp_name());
                            mTvClassTime.setText(item.getKc_time());
                            mPro.setMax(item.getSpc());//班级总课恒数
                            mPro.setProgress(item.getHave());//已上课恒数
                            // The bar drawable is picked from have and spc. It uses one drawable
                            // when have is 0, another when have equals spc, and a third otherwise.
                            // For example, have 3 and spc 10 picks the third drawable and shows
                            // "3/10".
                            mPro.setProgressDrawable(getResources().getDrawable(
                                    item.getHave() == 0 ? R.drawable.pro_cfd0d0_cfd0d0 : (item.getHave() == item.getSpc() ? R.drawable.pro_39adff_cfd0d0 : R.drawable.pro_ff9839_cfd0d0)
                            ));
                            mTvPro.setText(String.format("%1$d/%2$d", item.getHave(),item.getSpc()));

                            students = item.getChildren();
                            // The counts and the flow layout are filled only for a non-empty list.
                            // With no children, the student views keep what they showed before.
                            if (statusDicts != null && !students.isEmpty()) {
                                showAttendanceCounts();
                                mFLStudent.setData(students);
                            }

                            ImageLoader.getInstance().loadImage(CourseDetailActivity.this, item.getLogo(), mRivJGLogo);
                            mTvJGName.setText(item.getBusname());
                            mTvJGTel.setText(item.getReciverTel());
                            mTvJGAddress.setText(item.getAllAddress());
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    private void saveAttendance(final int position, final int type) {
        RetrofitClient.getInstance()
                .createService(ApiService.class)
                .saveAttendance(APP.getInstance().getBaseUrl().clocksave.url, students.get(position).getSc_id(), type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<StudentBean>>(this) {
                    @Override
                    public void onSuccess(BaseBean<StudentBean> bean) {
                        if (bean.getCode() == 200) {
                            StudentBean item = bean.getData();
                            // Only Status, Isno and Isnew are copied from the response onto the
                            // local student. Its other fields stay as loadCourse set them, and
                            // then that one item is redrawn and the totals recounted.
                            StudentBean studentBean = students.get(position);
                            studentBean.setStatus(item.getStatus());
                            studentBean.setIsno(item.getIsno());
                            studentBean.setIsnew(item.getIsnew());
                            mFLStudent.updateStudentItem(studentBean, position);
                            showAttendanceCounts();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    int contentHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                    int scrollHeight = mScrollView.getMeasuredHeight();
                    if (contentHeight < scrollHeight + mLLCourse.getHeight() + resolveDimenPixelSize(R.dimen.dp_50)) {
                        ViewGroup.LayoutParams params = mFooter.getLayoutParams();
                        params.height = mLLCourse.getHeight() + resolveDimenPixelSize(R.dimen.dp_50) + scrollHeight - contentHeight;
                        mFooter.setLayoutParams(params);
                    }
                    scrollHandler.sendEmptyMessageDelayed(1, 100);
                    break;
                case 1:
                    mScrollView.scrollTo(0, mLLCourse.getHeight() + resolveDimenPixelSize(R.dimen.dp_50));
                    break;
            }
        }
    };
}
