/*
 * Shows a tabbed class list: four MyClassFragment pages in a ViewPager, with a MagicIndicator tab
 * strip above them. initData sets the screen title, builds the pager, and only then builds the tab
 * bar. That order matters because the tab bar binds to mVp's adapter and its tab clicks call
 * mVp.setCurrentItem. Tab titles and fragments are matched by list position, so title i always
 * labels page i.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.teacher.adapter.FragmentPageAdapter;
import app.teacher.aop.SingleClick;
import app.teacher.base.BaseActivity;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.fragment.MyClassFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

// 我的班级
public class MyClassActivity extends BaseActivity {
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.view_pager)
    public ViewPager mVp;

    /**
     * Opens the screen with no extras, since every page's setup is fixed in initPager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyClassActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_class;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(resolveString(R.string.my_class_title));
        initPager();
        initTopBar();
    }


    /**
     * Each page is a MyClassFragment built with a different integer argument. Insertion order
     * fixes page indexes 0 to 3, and these must stay in the same order as the titles added in
     * initTopBar.
     */
    private void initPager(){
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyClassFragment.newInstance(0));
        fragments.add(MyClassFragment.newInstance(3));
        fragments.add(MyClassFragment.newInstance(2));
        fragments.add(MyClassFragment.newInstance(4));

        mVp.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 is more than the three neighbours any page can have, so every fragment
        // stays alive and swiping never rebuilds a page.
        mVp.setOffscreenPageLimit(4);
    }

    private void initTopBar(){
        // The four titles line up one-to-one with the fragments added in initPager, and their
        // count also sets the number of tabs.
        List<String> titles = new ArrayList<>();
        titles.add("\u5168\u90e8");
        titles.add("\u5f00\u8bfe\u4e2d");
        titles.add("\u672a\u5f00\u8bfe");
        titles.add("\u5df2\u7ed3\u8bfe");
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true); //平分宽度
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab title blends between the normal and selected colors as the pager
                // scrolls, so the highlight follows a drag instead of jumping at the end.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#61C5D4"));
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setText(titles.get(index));
                // index is captured per tab, so each click jumps the pager to the page at that
                // title's position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View view) {
                        mVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed width set below, whatever the
                // title's width. For example, at a density of 3, 26dp becomes 78px and 3dp becomes
                // 9px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 26));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#61C5D4"));
                return indicator;
            }
        });
        mMagic.setNavigator(commonNavigator);
       // Forwards the pager's scroll and selection events to the indicator, so the tab highlight
       // follows swipes as well as clicks.
       ViewPagerHelper.bind(mMagic, mVp);
    }
}
