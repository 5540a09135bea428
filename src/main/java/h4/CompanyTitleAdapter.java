package h4;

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
 * Titles of the company pages, one per company name; tapping a title shows that page of the
 * ViewPager, and a blue line marks the selected one.
 */
public class CompanyTitleAdapter extends CommonNavigatorAdapter {

    private List<HelpResponse.DataDTO.UserInfosDTO> companyList;
    private ViewPager viewPager;

    public CompanyTitleAdapter(List<HelpResponse.DataDTO.UserInfosDTO> companyList, ViewPager viewPager) {
        this.companyList = companyList;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(companyList.get(index).getName());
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
