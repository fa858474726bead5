package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Stand-in for MagicIndicator, which no registry here serves: the mark under the titles (a View
 * laid over them), told the titles and where the pager is.
 */
public interface IPagerIndicator {
    void onScroll(List<View> titles, int position, float positionOffset);
}
