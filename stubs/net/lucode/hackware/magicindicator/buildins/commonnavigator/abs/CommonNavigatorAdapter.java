// Stand-in for MagicIndicator 1.7's CommonNavigatorAdapter: supplies a CommonNavigator with its
// number of tabs, one title view per tab and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The mark under the titles. */
    public abstract IPagerIndicator getIndicator(Context context);
}
