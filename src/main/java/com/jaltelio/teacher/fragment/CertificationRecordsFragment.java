/*
 * Shows a list of certification records fetched from the server. newInstance puts a type into the
 * fragment's arguments. initView builds the RecyclerView, the adapter and the empty view, then
 * loadCertificates requests the list using that type and the dictlist URL. A successful reply that
 * has data refills the certificates list and notifies the adapter. Any other outcome shows empty
 * state 6.
 */
package com.jaltelio.teacher.fragment;

import androidx.annotation.Nullable;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.teacher.config.ApiService;
import app.teacher.base.BasePermissionFragment;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.teacher.common.http.rx.RxSchedulers;
import app.widget.EmptyView;
import app.teacher.common.widget.SpaceItemDecoration;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.adapter.CertificationRecordsAdapter;
import com.jaltelio.teacher.base.APP;
import com.jaltelio.teacher.bean.BaseBean;
import com.jaltelio.teacher.bean.CertificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证记录
 */
public class CertificationRecordsFragment extends BasePermissionFragment {
    @BindView(R.id.rv)
    public RecyclerView mRv;
    public List<CertificationBean> certificates;
    public CertificationRecordsAdapter adapter;
    public EmptyView emptyView;

    /**
     * Create the fragment through this factory: loadCertificates reads "type" from getArguments(),
     * and those arguments exist only when they are set here.
     */
    public static CertificationRecordsFragment newInstance(int type) {
        CertificationRecordsFragment fragment = new CertificationRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certification_records;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // initViews must run first, because the callback in loadCertificates writes into
        // certificates, adapter and emptyView, which initViews creates.
        initViews();
        loadCertificates();
    }

    /** 初始化页面 */
    private void initViews() {
        certificates = new ArrayList<>();
        emptyView = new EmptyView(context);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.addItemDecoration(new SpaceItemDecoration(context, getDimenPixelSize(R.dimen.dp_13), getDimenPixelSize(R.dimen.dp_15), getDimenPixelSize(R.dimen.dp_15)));
        // The adapter is given this same list instance, and loadCertificates refills that instance
        // in place before calling notifyDataSetChanged.
        adapter = new CertificationRecordsAdapter(certificates);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    /** 加载认证记录 */
    private void loadCertificates() {
        RetrofitClient.getInstance().createService(ApiService.class)
                .getCertificationList(APP.getInstance().getBaseUrl().dictlist.url, getArguments().getInt("type"))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<BaseBean<List<CertificationBean>>>(context, this) {
                    @Override
                    public void onSuccess(BaseBean<List<CertificationBean>> bean) {
                        // Success needs code 200 and a non-empty data list. A 200 reply with null
                        // or empty data is handled like a failure and shows empty state 6, which
                        // leaves any earlier items in the list.
                        if (bean.getCode() == 200 && bean.getData() != null && !bean.getData().isEmpty()) {
                            certificates.clear();
                            certificates.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyView.showState(6);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request errors show the same state 6 as an empty or unsuccessful reply.
                        emptyView.showState(6);
                    }
                });
    }
}
