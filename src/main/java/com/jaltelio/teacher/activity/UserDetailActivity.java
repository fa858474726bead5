/*
 * Screen with a fixed title and an operation icon set through BaseActivity. Tapping that icon
 * opens EditDetailActivity through handleOperationClick. initData only sets the title and icon, so
 * the rest of the screen comes from the layout.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.teacher.base.BaseActivity;

import com.jaltelio.teacher.R;

public class UserDetailActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserDetailActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(resolveString(R.string.home_page_title));

        setOperationIcon(R.drawable.icon_nav1_un_select);
    }

    @Override
    public void handleOperationClick() {
        EditDetailActivity.start(this);
    }
}
