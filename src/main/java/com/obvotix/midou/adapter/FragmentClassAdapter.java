/*
 * Pages category fragments and titles each tab from the ClassDTO at the same index. Count and
 * pages come from the fragment list alone, so the class list only feeds titles.
 */
package com.obvotix.midou.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

public class FragmentClassAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Must have at least as many entries as there are fragments, since getPageTitle reads it by
     * page position and a shorter list throws for the last tabs.
     */
    private List<HelpResponse.DataDTO.ClassDTO> classDTOS;

    public FragmentClassAdapter(FragmentManager fm, List<Fragment> fragments, List<HelpResponse.DataDTO.ClassDTO> classDTOS) {
        super(fm);
        this.fragments=fragments;
        this.classDTOS = classDTOS;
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
        return classDTOS.get(position).getTitle();
    }

    // Intentionally empty: pages are kept instead of being destroyed.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
