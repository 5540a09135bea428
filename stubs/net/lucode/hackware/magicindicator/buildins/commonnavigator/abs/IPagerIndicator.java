// Stand-in for MagicIndicator 1.7's IPagerIndicator: the mark under the titles that follows the
// pager. The navigator tells it where the titles are and how the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /**
     * Where the titles are, in page order and in the navigator's scrolling content: titleBounds
     * are the title views' edges, contentBounds the part their text (or other content) takes.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
