/*
 * Hosts four fragments behind a custom bottom bar. tabs and fragments are parallel lists, and the
 * bar's children are inflated in the same order, so index i means the same tab in all three.
 * selectTab does the switching: it hides the current fragment, shows or first adds the new one,
 * then repaints every tab's icon and colour. currentIndex starts at -1, so the first call has
 * nothing to hide.
 */
package com.jaltelio.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.BottomNavigationBean;
import com.jaltelio.teacher.fragment.ClassScheduleFragment;
import com.jaltelio.teacher.fragment.MineFragment;
import com.jaltelio.teacher.fragment.Prepare20211129Fragment;
import com.jaltelio.teacher.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

import app.event.Event;
import app.teacher.base.BaseActivity;
import c.e.a.util.ActivityStack;

/**
 * The main screen: schedule, preparation, reports and mine, one tab each in the bottom bar. A tab's
 * fragment is added the first time it is chosen. Logout (event 3) closes it.
 */
public class MainActivity extends BaseActivity {
    public final List<BottomNavigationBean> tabs = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public ViewGroup mLlBottomNavigation;
    /**
     * Holds -1 until selectTab(0) runs in initData; after that it is an index chosen from the tab
     * loop.
     */
    public int currentIndex = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ActivityStack.fitStatusBar(this);
        tabs.add(new BottomNavigationBean(R.drawable.icon_nav1_select, R.drawable.icon_nav1_un_select, R.string.main_tab_schedule));
        tabs.add(new BottomNavigationBean(R.drawable.icon_nav2_select, R.drawable.icon_nav2_un_select, R.string.main_tab_prepare));
        tabs.add(new BottomNavigationBean(R.drawable.icon_nav3_select, R.drawable.icon_nav3_un_select, R.string.main_tab_report));
        tabs.add(new BottomNavigationBean(R.drawable.icon_nav4_select, R.drawable.icon_nav4_un_select, R.string.main_tab_mine));
        fragments.add(ClassScheduleFragment.newInstance());
        fragments.add(Prepare20211129Fragment.newInstance());
        fragments.add(ReportFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        mLlBottomNavigation = findViewById(R.id.ll_bottom_navigation);
        for (int i = 0; i < tabs.size(); i++) {
            // attachToRoot is false, so each tab gets the container's layout params and is added
            // explicitly, which keeps child i aligned with tab i.
            View tab = getLayoutInflater().inflate(R.layout.item_bottom_navigation, mLlBottomNavigation, false);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            mLlBottomNavigation.addView(tab);
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        // Tapping the current tab does nothing, so no empty transaction is committed.
        if (index == currentIndex) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        // Fragments are hidden rather than removed, so a tab keeps its state when the user returns
        // to it.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_container, fragment);
        }
        // Allows state loss so a tap after onSaveInstanceState does not throw.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            BottomNavigationBean bean = tabs.get(i);
            // getChildAt(i) matches tab i only while the container holds just the inflated tabs,
            // in order.
            View tab = mLlBottomNavigation.getChildAt(i);
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(i == index ? bean.getIconSelectResId() : bean.getIconUnSelectResId());
            TextView text = tab.findViewById(R.id.tv_tab_text);
            text.setText(bean.getTextResId());
            text.setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_60C6D5 : R.color.color_999999));
        }
    }

    @Override
    public void handleEvent(Event event) {
        if (event.getCode() == 3) {
            finish();
        }
    }
}
