/*
 * Base adapter for a MagicIndicator CommonNavigator that builds one text tab for each list element
 * over a ViewPager. Subclasses only supply getTitle; the count, the title views and the indicator
 * come from here. The list and pager are kept by reference, not copied. The list must therefore
 * match the pager's pages in size and order.
 */
package tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Title tabs over a ViewPager, one per item of the list; tapping a title shows that page, and a
 * blue line marks the selected one.
 */
public abstract class TitleTabAdapter<T> extends CommonNavigatorAdapter {

    private List<T> items;
    private ViewPager viewPager;

    protected TitleTabAdapter(List<T> items, ViewPager viewPager) {
        this.items = items;
        this.viewPager = viewPager;
    }

    /** The title shown for one item. */
    protected abstract String getTitle(T item);

    @Override
    public int getCount() {
        // The count is read from the list on every call, so it follows the list's current size.
        return items.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(getTitle(items.get(index)));
        // Unselected titles are drawn in #666666 and the selected one in the darker #333333.
        titleView.setNormalColor(Color.parseColor("#666666"));
        titleView.setSelectedColor(Color.parseColor("#333333"));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the tab's position, which is also the page's position because tabs and
                // pages follow one list order.
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the selected title's text instead of the whole tab
        // width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(Color.parseColor("#73CFFB"));
        return indicator;
    }
}
