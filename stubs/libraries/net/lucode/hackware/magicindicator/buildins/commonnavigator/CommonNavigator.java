/*
 * Lays the adapter's titles in one row with the indicator on top and remembers the last pager
 * position. A new adapter, each scroll and each selection while idle then repaint every title's
 * fraction and the indicator from that position.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator, which no registry here serves: a row of titles from the adapter
 * with its indicator laid over them; both follow the pager. In adjust mode the titles share the
 * width equally; otherwise each takes its own width.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int position;
    private float positionOffset;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // Outside adjust mode titles keep their own widths, but this row cannot scroll, unlike
            // the library's navigator, which scrolls its titles horizontally.
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(position, positionOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        show(position, positionOffset);
    }

    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            show(position, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void show(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        for (int i = 0; i < titles.size(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titles.get(i)).setSelectionFraction(fraction);
        }
        if (indicator != null) {
            indicator.onScroll(titles, position, positionOffset);
        }
    }
}
