/*
 * Pages fragments whose tab titles come from the LbClassDTO at the same index, keeping
 * FragmentPagerAdapter's default handling of destroyed pages.
 */
package com.obvotix.midou.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

public class FragmentClassLbAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Indexed by page position in getPageTitle, so it needs an entry for each fragment; a shorter
     * list throws when a later tab is titled.
     */
    private List<HelpResponse.DataDTO.LbClassDTO> lbClassDTOS;

    public FragmentClassLbAdapter(FragmentManager fm, List<Fragment> fragments, List<HelpResponse.DataDTO.LbClassDTO> lbClassDTOS) {
        super(fm);
        this.fragments=fragments;
        this.lbClassDTOS = lbClassDTOS;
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
        return lbClassDTOS.get(position).getTitle();
    }
}
