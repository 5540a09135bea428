package com.obvotix.midou.fragment;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

/**
 * Second page of the home quick entries: the entries after the first 5, so its first entry is
 * index 5 of the home payload's lbClass list.
 */
public class StartPagerTwoFragment extends StartPagerOneFragment {

    /**
     * Needed for recreation; the list then comes from the arguments that the other constructor
     * set.
     */
    public StartPagerTwoFragment() {
    }

    public StartPagerTwoFragment(List<HelpResponse.DataDTO.LbClassDTO> lbClassList) {
        super(lbClassList);
    }

    @Override
    protected int getFirstIndex() {
        // Must equal the number of entries on page one, which is its five-column grid.
        return 5;
    }
}
