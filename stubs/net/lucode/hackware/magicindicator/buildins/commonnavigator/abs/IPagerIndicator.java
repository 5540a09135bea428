// Stand-in for MagicIndicator 1.7's IPagerIndicator: the mark under the titles that follows the
// pager. The navigator tells it where the titles' text is and how the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** Where each title's text is, in page order and in the navigator's scrolling content. */
    void onPositionDataProvide(List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
