/*
 * Pages one fragment per company and titles each tab with the name of the UserInfosDTO at the same
 * index; the page count comes from the fragment list only.
 */
package com.obvotix.midou.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

public class FragmentCompanyAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * getPageTitle reads this list by page position, so it needs at least as many entries as there
     * are fragments.
     */
    private List<HelpResponse.DataDTO.UserInfosDTO> companyDTOS;

    public FragmentCompanyAdapter(FragmentManager fm, List<Fragment> fragments, List<HelpResponse.DataDTO.UserInfosDTO> companyDTOS) {
        super(fm);
        this.fragments=fragments;
        this.companyDTOS = companyDTOS;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return companyDTOS.get(position).getName();
    }
}
