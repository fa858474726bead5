package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator, which no registry here serves: a tab title (a View). The fraction
 * is 1 when its page is shown, 0 when not, and in between while the pager scrolls.
 */
public interface IPagerTitleView {
    void setSelectionFraction(float fraction);
}
