/*
 * Lists dictionary entries, each row showing only the item's name. The layout id goes to the super
 * constructor, so no onCreateDefViewHolder override is needed.
 */
package com.jaltelio.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.DictDataBean;

import java.util.List;

public class SelectDictAdapter extends BaseQuickAdapter<DictDataBean, BaseViewHolder> {

    public SelectDictAdapter(List<DictDataBean> data) {
        super(R.layout.item_select_dict_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DictDataBean item) {
        helper.setText(R.id.tv, item.getName());
    }
}
