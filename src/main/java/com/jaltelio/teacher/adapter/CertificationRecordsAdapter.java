/*
 * Renders each CertificationBean as a certification record row from
 * item_certification_records_layout, filling the package name, training time, failure message and
 * submission time, then picking a status icon. The base adapter calls onCreateDefViewHolder to
 * build plain holders and convert to fill them for each position.
 */
package com.jaltelio.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.CertificationBean;

import java.util.List;

public class CertificationRecordsAdapter extends BaseQuickAdapter<CertificationBean, BaseViewHolder> {
    public CertificationRecordsAdapter(@Nullable List<CertificationBean> data) {
        super(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CertificationBean item) {
        holder.setText(R.id.tv_title, item.getPackagename());
        // The training start time and the submission sign time get the fixed labels 培训时间： and
        // 提交时间： in front; the raw values are shown as they come.
        holder.setText(R.id.tv_certification_time, "培训时间：" + item.getStart_time());
        holder.setText(R.id.tv_des, item.getFail_msg());
        holder.setText(R.id.tv_push_time, "提交时间：" + item.getSign_time());

        // Status 2 shows the certified icon and 10 the failed icon. Every other value, including
        // unknown ones, falls back to icon_certification.
        holder.setImageResource(R.id.iv_status, item.getAuth_status() == 2 ? R.drawable.icon_certified : item.getAuth_status() == 10 ? R.drawable.icon_authentication_failed : R.drawable.icon_certification);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getItemView(R.layout.item_certification_records_layout, parent));
    }
}
