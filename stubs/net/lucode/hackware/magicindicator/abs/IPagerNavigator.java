// Stand-in for MagicIndicator 1.7's IPagerNavigator: the view a MagicIndicator shows; it follows
// the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
