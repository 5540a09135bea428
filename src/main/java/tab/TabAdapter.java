package tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obvotix.midou.response.HelpResponse;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Titles of the home class tabs, one per class title; tapping a title shows that page of the
 * ViewPager, and a blue line marks the selected one.
 */
public class TabAdapter extends CommonNavigatorAdapter {

    private List<HelpResponse.DataDTO.ClassDTO> classList;
    private ViewPager viewPager;

    public TabAdapter(List<HelpResponse.DataDTO.ClassDTO> classList, ViewPager viewPager) {
        this.classList = classList;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(classList.get(index).getTitle());
        titleView.setNormalColor(Color.parseColor("#666666"));
        titleView.setSelectedColor(Color.parseColor("#333333"));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(Color.parseColor("#73CFFB"));
        return indicator;
    }
}
