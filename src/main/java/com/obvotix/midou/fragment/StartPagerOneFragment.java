package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.midou.adapter.StartPagerAdapter;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.midou.ui.StartSecondLbClassActivity;
import com.obvotix.yipinsc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the home quick entries: up to 5 entries in one row. Tapping one opens
 * StartSecondLbClassActivity on the tab of that entry.
 */
public class StartPagerOneFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<HelpResponse.DataDTO.LbClassDTO> lbClassList;
    private StartPagerAdapter adapter;

    /**
     * Used when the system recreates the page; initView then takes the entries from the arguments.
     */
    public StartPagerOneFragment() {
    }

    /**
     * Keeps the list for immediate use and puts a copy in the arguments for recreation. The copy
     * is an ArrayList, which is Serializable, and its elements are too.
     */
    public StartPagerOneFragment(List<HelpResponse.DataDTO.LbClassDTO> lbClassList) {
        this.lbClassList = lbClassList;
        Bundle arguments = new Bundle();
        arguments.putSerializable("lbClass", new ArrayList<>(lbClassList));
        setArguments(arguments);
    }

    /**
     * Index of this page's first entry in the home payload's lbClass list, which is also the tab
     * index of StartSecondLbClassActivity.
     */
    protected int getFirstIndex() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // After recreation only the no-arg constructor ran, so the list is still null here and
        // comes from the arguments. The cast is unchecked.
        if (lbClassList == null) {
            lbClassList = (List<HelpResponse.DataDTO.LbClassDTO>) getArguments().getSerializable("lbClass");
        }
        // Five columns match the five entries per page and the offset of 5 in
        // StartPagerTwoFragment.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new StartPagerAdapter(getContext(), lbClassList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a login nothing opens here; isLoggedIn opens the login page instead.
                if (isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // Page offset plus grid position. For example, the third entry on page two
                    // gives 5 + 2 = 7.
                    bundle.putInt("pos", getFirstIndex() + position);
                    openActivity(getActivity(), StartSecondLbClassActivity.class, bundle);
                }
            }
        });
    }
}
