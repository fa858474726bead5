/*
 * Shows one class as a header with its name, state, student count, date range, lesson progress, a
 * logo and the getBusname text, above a list of its courses. start passes the class id as the "id"
 * extra. initData sets up the list and adapter, attaches the header, and then loadClassInfo
 * fetches the class detail once and fills both the header and the course list. courseList is the
 * adapter's own backing list, so it is changed in place and then the adapter is notified.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.teacher.base.BaseActivity;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import c.e.a.util.DensityUtils;
import c.e.a.util.ImageLoader;
import c.e.a.util.ToastUtils;
import app.teacher.common.widget.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.CourseAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.ClassBean;
import com.jaltelio.teacher.bean.CourseBean;
import com.jaltelio.teacher.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.teacher.config.ApiService;
import app.teacher.aop.SingleClick;

public class ClassPreviewActivity extends BaseActivity {

    @BindView(R.id.rv)
    public RecyclerView mRv;
    public int classId;

    //课程列表
    public List<CourseBean> courseList;
    public CourseAdapter courseAdapter;

    //班级信息
    public TextView tvClassName, tvClassState, tvStudentNumber,
            tvClassDate, tvProgress, tvJgName;
    public ProgressBar progressBar;
    public RoundedImageView logoImage;

    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ClassPreviewActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        setTitle(resolveString(R.string.class_preview_title));

        // With no extra the id is 0, and loadClassInfo then sends no request, leaving the header
        // and list empty.
        classId = getIntent().getIntExtra("id", 0);

        courseList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new SpaceItemDecoration(this, DensityUtils.dp2px(this, 10.0F), false, true));
        // The adapter keeps this same list object, which is why later updates go through clear and
        // addAll rather than assigning a new list.
        courseAdapter = new CourseAdapter(this, courseList);

        // Must come after the adapter exists, since the header is added to it, and before any
        // load, since the callback writes into these header views.
        initHeaderView();

        //点击课程列表
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SingleClick
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter subtracts header rows before calling back, so position indexes
                // courseList directly.
                CourseDetailActivity.launch(ClassPreviewActivity.this, courseList.get(position).getSpc_id());
            }
        });
        mRv.setAdapter(courseAdapter);


        loadClassInfo();
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.class_preview_header_view, null);
        tvClassName = view.findViewById(R.id.tv_class_name);
        tvClassState = view.findViewById(R.id.tv_class_state);
        tvStudentNumber = view.findViewById(R.id.tv_student_number);
        tvClassDate = view.findViewById(R.id.tv_class_date);
        progressBar = view.findViewById(R.id.pro);
        tvProgress = view.findViewById(R.id.tv_pro);
        logoImage = view.findViewById(R.id.rtv_jg_logo);
        tvJgName = view.findViewById(R.id.tv_jg_name);
        courseAdapter.addHeaderView(view);
    }

    private void loadClassInfo() {
        // Guard for the missing-extra case.
        if (classId == 0) {
            return;
        }
        RetrofitClient.getInstance().createService(ApiService.class)
                .getClassDetail(APP.getInstance().getBaseUrl().packageinfo.url, classId)
                .compose(RxSchedulers.<BaseBean<ClassBean>>applySchedulers())
                .subscribe(new ApiObserver<BaseBean<ClassBean>>(this, this) {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onSuccess(BaseBean<ClassBean> bean) {
                        // Only code 200 fills the views; any other code shows the response message
                        // as a toast and leaves the screen as it was.
                        if (bean.getCode() == 200) {
                            ClassBean data = bean.getData();
                            tvClassName.setText(data.getSp_name());

                            // The state colour depends on the exact state text: "已结课" gets
                            // color_39ADFF, "开课中" gets color_F79B4C, and any other value, null
                            // included, gets color_CFD0D0.
                            if ("已结课".equals(data.getName())) {
                                tvClassState.setTextColor(resolveColor(R.color.color_39ADFF));
                            } else if ("开课中".equals(data.getName())) {
                                tvClassState.setTextColor(resolveColor(R.color.color_F79B4C));
                            } else {
                                tvClassState.setTextColor(resolveColor(R.color.color_CFD0D0));
                            }
                            tvClassState.setText(data.getName());

                            // Fills in the student count and date range, for example a count of 30
                            // gives "30人", and the two times are joined as "start - end".
                            tvStudentNumber.setText(String.format("%d人", data.getSz_student_count()));
                            tvClassDate.setText(String.format("%1s - %2s", data.getStart_time(), data.getEnd_time()));

                            // The bar runs from 0 to getSpc, filled up to getHave. Its drawable is
                            // chosen in order: have 0 gives the cfd0d0 bar, have equal to spc
                            // gives the 39adff one, and anything else gives ff9839. For example, 3
                            // of 10 gives ff9839, and 0 of 0 gives cfd0d0 because the zero test
                            // comes first.
                            progressBar.setMax(data.getSpc());
                            progressBar.setProgress(data.getHave());
                            progressBar.setProgressDrawable(getResources().getDrawable(
                                    data.getHave() == 0 ? R.drawable.pro_cfd0d0_cfd0d0 :
                                            (data.getHave() == data.getSpc() ? R.drawable.pro_39adff_cfd0d0 : R.drawable.pro_ff9839_cfd0d0)));

                            // For the same 3 of 10 this reads "3/10".
                            tvProgress.setText(String.format("%1$d/%2$d", data.getHave(), data.getSpc()));
                            ImageLoader.getInstance().loadImage(ClassPreviewActivity.this, data.getLogo(), logoImage);
                            tvJgName.setText(data.getBusname());

                            // Clearing first means a repeated load replaces the courses instead of
                            // appending duplicates.
                            courseList.clear();
                            courseList.addAll(data.getList());
                            courseAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_preview;
    }

}
