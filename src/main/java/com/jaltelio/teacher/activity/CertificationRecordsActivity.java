/*
 * Shows certification records on two swipeable pages, "全部" and "已认证", each a
 * CertificationRecordsFragment built with 0 or 1, under a MagicIndicator tab strip. start passes
 * the starting page as the "position" extra. initData builds the pager first, which selects that
 * page, and then builds the tab strip, binds it to the pager and tells it the current page. The
 * titles list and the fragments list must keep the same order and length, because a tab click
 * selects the pager item with that tab's index.
 */
package com.jaltelio.teacher.activity;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.teacher.adapter.FragmentPageAdapter;
import app.teacher.base.BaseActivity;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.fragment.CertificationRecordsFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import app.teacher.aop.SingleClick;

public class CertificationRecordsActivity extends BaseActivity {

    /**
     * Assigned by CertificationRecordsActivity_ViewBinding from R.id.magic and R.id.view_pager;
     * both are set back to null on unbind.
     */
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.view_pager)
    public ViewPager mVp;

    /**
     * position picks the first page shown: 0 for all records, 1 for certified ones. ViewPager
     * clamps an out-of-range index to the nearest page.
     */
    public static void start(Context context, int position) {
        Intent starter = new Intent(context, CertificationRecordsActivity.class);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        setTitle("我的认证");
        // This order matters, because initTopBar reads mVp.getCurrentItem(). Built the other way
        // round, the tab highlight would stay on tab 0 even when the extra asked for page 1.
        initViewPager();
        initTopBar();
    }

    private void initTopBar() {
        final List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("已认证");

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode shares the strip width evenly between the two titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from #666666 to #61C5D4 as its page becomes selected, the same
                // colour as the underline.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#61C5D4"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        // Only the pager is moved here; the indicator follows through the
                        // ViewPagerHelper binding below.
                        mVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at a fixed 26dp whatever the title width;
                // dip2px converts to pixels, so on a density 3.0 screen that is 78px wide and 9px
                // high.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 26));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#61C5D4"));
                return indicator;
            }
        });
        mMagic.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and page changes to the indicator, so swiping also moves
        // the highlight. The page set from the extra was selected before the binding, so it is
        // handed over here.
        ViewPagerHelper.bind(mMagic, mVp);
        mMagic.onPageSelected(mVp.getCurrentItem());
    }

    /**
     * 0全部 1已认证
     */
    private void initViewPager() {
        // Fragment i belongs to title i in initTopBar, so add, remove or reorder both lists
        // together.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CertificationRecordsFragment.newInstance(0));
        fragments.add(CertificationRecordsFragment.newInstance(1));
        mVp.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), fragments));
        // When the extra is missing, the first page (0, all records) is shown.
        mVp.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_records;
    }
}
