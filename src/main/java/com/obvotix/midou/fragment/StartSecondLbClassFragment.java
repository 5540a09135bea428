package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvotix.midou.adapter.FirstPageClassAdapter;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.response.TaskResponse;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.yipinsc.R;

import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import utils.DeviceUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Paged list of entries for one lbtclass id; pulls pages from ApiConfig.LIST_URL and feeds them to
 * a one-column grid, acting as the refresh and load-more listener itself.
 */
public class StartSecondLbClassFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FirstPageClassAdapter adapter;
    private List<TaskResponse.DataDTO.DataDTO2> items;
    /**
     * Zero-based page number; zero means the next successful response replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    private String lbtClassId;
    private String categoryName;
    /**
     * Used when the system recreates the page; initView then reads lbtClassId from the arguments.
     */
    public StartSecondLbClassFragment() {
    }

    /**
     * categoryName is never read in this class, and lbtClassId is sent as the "lbtclass"
     * parameter; it is also kept in the arguments, which outlive a recreation.
     */
    public StartSecondLbClassFragment(String categoryName,String lbtClassId) {
        this.categoryName = categoryName;
        this.lbtClassId=lbtClassId;
        Bundle arguments = new Bundle();
        arguments.putString("lbtclass", lbtClassId);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_class_second;
    }

    //获取数据
    private void loadData(){
        // The same fields go into both the map and the HttpParams; ApiClient receives both, so a
        // field added or renamed in one must be changed in the other too.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        // Without a stored location_city the area falls back to 北京市.
        param.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        param.put("class", "");
        param.put("search", "");
        param.put("page", String.valueOf(page));
        param.put("app_id", ApiConfig.getAppId());
        // is_az is "0" when DeviceUtils.isInChina is true for the host activity, otherwise "1".
        param.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        param.put("lbtclass", lbtClassId);
        param.put("fxid","");
        param.put("uid","");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        httpParams.put("class", "");
        httpParams.put("search", "");
        httpParams.put("page", String.valueOf(page));
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        httpParams.put("lbtclass", lbtClassId);
        httpParams.put("fxid","");
        httpParams.put("uid","");

        new ApiClient().post(ApiConfig.LIST_URL, param, httpParams, this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page is raised before the request; a failed load lowers it again, so the next
        // load-more asks for the page that failed.
        page++;
        loadData();
    }

    @Override
    public void onRequestSuccess(String response) {
        // The ViewPager may have detached this page (view unbound) before the reply arrived.
        if (refreshLayout == null) {
            return;
        }
        // Both refresh and load-more indicators are finished before parsing, so neither spinner
        // stays up when parsing throws.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        try {
            TaskResponse taskResponse = new Gson().fromJson(response, TaskResponse.class);
            //成功
            if (taskResponse.getCode() == 200) {

                // Clearing here as well as in onRefresh makes any page-0 response replace the
                // list, including the first load from initData.
                if (page == 0) {
                    items.clear();
                }

                items.addAll(taskResponse.getData().getData());
                adapter.notifyDataSetChanged();
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != taskResponse.getCode()){
                ToastUtils.show(taskResponse.getMsg());
            }

        } catch (Exception e) {
            ToastUtils.show("数据解析错误");
        }
    }

    /**
     * A failure finishes both indicators, takes back the page that failed and says so.
     */
    @Override
    public void onRequestFailure(String errMsg) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 0) {
            page--;
        }
        ToastUtils.show("请求失败");
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page = 0;
        // Cleared before the reply arrives, so the list stays empty until it comes back.
        items.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void initData() {
        // The first page is requested here, so initView must already have created items and
        // adapter.
        page = 0;
        loadData();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    Bundle bundle = new Bundle();
                    // The position indexes the same list the adapter was built on, so items must
                    // stay the list passed to FirstPageClassAdapter.
                    bundle.putString("job_id", items.get(position).getId());
                    openActivity(getActivity(), DetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // This list is shared with the adapter; it is cleared and filled in place and must never
        // be reassigned.
        items = new ArrayList<>();
        lbtClassId = getArguments().getString("lbtclass");

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new FirstPageClassAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
