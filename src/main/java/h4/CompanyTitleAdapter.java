/*
 * Supplies TitleTabAdapter with each company's name as its tab title; the tab count, the
 * tap-to-page handling and the indicator line all come from the base class.
 */
package h4;

import androidx.viewpager.widget.ViewPager;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

import tab.TitleTabAdapter;

/**
 * Titles of the company pages, one per company name.
 */
public class CompanyTitleAdapter extends TitleTabAdapter<HelpResponse.DataDTO.UserInfosDTO> {

    public CompanyTitleAdapter(List<HelpResponse.DataDTO.UserInfosDTO> companyList, ViewPager viewPager) {
        super(companyList, viewPager);
    }

    @Override
    protected String getTitle(HelpResponse.DataDTO.UserInfosDTO item) {
        return item.getName();
    }
}
