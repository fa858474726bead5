/*
 * Edit screen with two text fields whose counters show the current length against 20 and 300. The
 * save action only hides the keyboard; no field content is read or sent.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import app.teacher.base.BaseActivity;
import c.e.a.util.KeyboardUtils;
import app.prepare.callback.SimpleTextWatcher;

import com.jaltelio.teacher.R;

public class EditDetailActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, so both fields open empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditDetailActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.et_des)
    public EditText mEtDes;
    @BindView(R.id.tv_des_num)
    public TextView mTvDesNum;
    @BindView(R.id.et_te_dian)
    public EditText mEtTeDian;
    @BindView(R.id.tv_te_dian_num)
    public TextView mTvTeDianNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The operation text set here is what handleOperationTextClick answers to.
        setTitle(resolveString(R.string.edit_title));
        setOperationText(resolveString(R.string.save));

        mEtDes.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows length over 20, e.g. 5 typed characters give "5/20"; the limit
                // is only displayed, not applied.
                mTvDesNum.setText(String.format("%1d/%2d", s.toString().length(), 20));
            }
        });

        mEtTeDian.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same counting for the second field against 300, e.g. 42 characters give
                // "42/300".
                mTvTeDianNum.setText(String.format("%1d/%2d", s.toString().length(), 300));
            }
        });
    }

    @Override
    public void handleOperationTextClick() {
        // Only the keyboard is hidden; the activity stays open.
        KeyboardUtils.hideKeyboard(this);
    }
}
