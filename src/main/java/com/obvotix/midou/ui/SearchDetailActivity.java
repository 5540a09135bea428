/*
 * Shows paged job search results for the query, category or hot-category id passed in the starting
 * intent's extras. loadData sends the current page with those extras and the cached city and
 * token. onRequestSuccess clears the list for page 0, appends the reply, switches between the list
 * and an empty view, and refreshes the adapter. Pull-to-refresh resets to page 0 and load-more
 * advances the page; both rely on onRequestSuccess or onRequestFailure to stop the indicators.
 * Tapping a result opens DetailActivity with its id.
 */
package com.obvotix.midou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.adapter.FirstPageClassAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.response.TaskResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import utils.DeviceUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 搜索结果界面
 */

public class SearchDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * The adapter holds this same list, so the list is cleared and appended in place rather than
     * replaced.
     */
    private FirstPageClassAdapter adapter;
    private List<TaskResponse.DataDTO.DataDTO2> dataList;

    /**
     * Zero-based page number sent with each request; 0 means a fresh list.
     */
    private int page = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initView() {
        // The extras must be present, because a null bundle throws here. Every path in
        // SearchActivity supplies search, class, id and title.
        tv_title.setText(getIntent().getExtras().getString("title"));
        dataList = new ArrayList<>();
        //下拉刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // One column, so the grid behaves as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new FirstPageClassAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Page 0 is requested before the item listener is attached. The listener reads dataList
        // only at tap time, so this order does not affect clicks.
        loadData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    Bundle bundle = new Bundle();
                    // The tapped row's id is passed as job_id; the tap opens nothing unless
                    // isFastClick returns true.
                    bundle.putString("job_id", dataList.get(position).getId());
                    openActivityWithBundle(DetailActivity.class, bundle);
                }
            }
        });
    }


    private void loadData() {
        avi.show();
        Map<String, String> params = new HashMap<>();
        // The token is read from the cache key token, and area falls back to 北京市 when no city is
        // cached.
        params.put("token", PrefsHelper.getInstance().getString("token", ""));
        params.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        // class, search and lbtclass come straight from the extras, so the server receives empty
        // strings for whatever the caller left blank; for a typed query, only search is filled.
        params.put("class", getIntent().getExtras().getString("class"));
        params.put("search", getIntent().getExtras().getString("search"));
        // page is sent as text; for example, it is "2" on the second load-more after a refresh.
        params.put("page", page + "");
        params.put("app_id", ApiConfig.getAppId());
        // is_az is "0" when DeviceUtils.isInChina returns true, otherwise "1".
        params.put("is_az", DeviceUtils.isInChina(this) ? "0" : "1");
        params.put("lbtclass", getIntent().getExtras().getString("id"));
        params.put("fxid", "");
        params.put("uid", "");
        // The HttpParams repeats every entry of the map; keep the two in step when a parameter
        // changes.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        httpParams.put("class", getIntent().getExtras().getString("class"));
        httpParams.put("search", getIntent().getExtras().getString("search"));
        httpParams.put("page", page + "");
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("is_az", DeviceUtils.isInChina(this) ? "0" : "1");
        httpParams.put("lbtclass", getIntent().getExtras().getString("id"));
        httpParams.put("fxid", "");
        httpParams.put("uid", "");
        new ApiClient().post(ApiConfig.LIST_URL, params, httpParams, this);
    }


    @Override
    public void onRequestSuccess(String response) {
        // The indicators are stopped before parsing, so they stop even when the reply cannot be
        // parsed.
        avi.hide();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        try {
            TaskResponse taskResponse = new Gson().fromJson(response, TaskResponse.class);
            if (taskResponse.getCode() == 200) {
                // For page 0 the old rows are dropped; for later pages, the reply's rows are
                // appended after them.
                if (page == 0) {
                    dataList.clear();
                }
                dataList.addAll(taskResponse.getData().getData());
                // The empty view replaces the list only when the first page comes back with no
                // rows. An empty later page keeps the list shown; for example, if page 3 returns
                // nothing, the earlier rows stay visible.
                if (page == 0 && dataList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != taskResponse.getCode()) {
                ToastUtils.show(taskResponse.getMsg());
            }
        } catch (Exception e) {
            ToastUtils.show("数据解析错误");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied and the adapter is told at once, so the old rows disappear while
        // page 0 loads.
        page = 0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is advanced before the request, so the request asks for the next page;
        // a failed request takes it back.
        page += 1;
        loadData();
    }

    @Override
    public void onRequestFailure(String msg) {
        // Stops the indicators and takes back the page of a failed load-more. The message text is
        // not displayed.
        avi.hide();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 0) {
            page--;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
        }
    }
}
