/*
 * Shows one company's jobs with pull-to-refresh and load-more. The background image and company id
 * must be set before initView and loadData read them; initView loads the image and builds an empty
 * single-column list, and initData requests page 0. Refresh resets the page to 0 and load-more
 * increments it, and both call loadData. The shared reply handlers close both loading indicators,
 * replace or append items according to the current page, and roll the page back on failure. A tap
 * on an item opens DetailActivity with that job's id.
 */
package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiConfig;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvotix.midou.adapter.FirstPageClassAdapter;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.response.TaskResponse;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.yipinsc.R;

import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.DeviceUtils;

/**
 * One company's page in StartSecondCompanyActivity: the company's background image over its paged
 * job list (ApiConfig.LIST_URL with the company id as "uid").
 */
public class FirstPageCompanyFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_company_bg)
    ImageView iv_company_bg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FirstPageClassAdapter adapter;
    /**
     * This is the same list object the adapter shows, so replies change it in place.
     */
    private List<TaskResponse.DataDTO.DataDTO2> items;
    /**
     * Zero-based page; a reply for page 0 replaces the list, any other page appends to it.
     */
    private int page = 0;
    private String backgroundImage;
    private String companyId;

    /**
     * Background image URL of the company (UserInfosDTO.getBjimg).
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Id of the company (UserInfosDTO.getId); the job list is filtered by it.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_page_company;
    }

    /**
     * Sends the same ten key-value pairs both as the map and as HttpParams to ApiConfig.LIST_URL.
     * The token and the city come from PrefsHelper, with a fixed city when none is saved, and uid
     * is the company id.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        param.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        param.put("class", "");
        param.put("search", "");
        param.put("page", String.valueOf(page));
        param.put("app_id", ApiConfig.getAppId());
        param.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        param.put("lbtclass", "");
        param.put("fxid", "");
        param.put("uid", companyId);
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        httpParams.put("class", "");
        httpParams.put("search", "");
        httpParams.put("page", String.valueOf(page));
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        httpParams.put("lbtclass", "");
        httpParams.put("fxid", "");
        httpParams.put("uid", companyId);

        new ApiClient().post(ApiConfig.LIST_URL, param, httpParams, this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Incremented before the request so that loadData sends the next page; onRequestFailure
        // undoes this.
        page++;
        loadData();
    }

    @Override
    public void onRequestSuccess(String response) {
        // The ViewPager may have detached this page (view unbound) before the reply arrived.
        if (refreshLayout == null) {
            return;
        }
        // One handler serves both gestures, so both indicators are finished whichever one started
        // the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        try {
            TaskResponse taskResponse = new Gson().fromJson(response, TaskResponse.class);
            if (taskResponse.getCode() == 200) {
                if (page == 0) {
                    items.clear();
                }
                // getData().getData() is the job array nested in the reply's data object; a null
                // array makes addAll throw, which is caught below as a parse error.
                items.addAll(taskResponse.getData().getData());
                adapter.notifyDataSetChanged();
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != taskResponse.getCode()) {
                ToastUtils.show(taskResponse.getMsg());
            }
        } catch (Exception e) {
            ToastUtils.show("数据解析错误");
        }
    }

    @Override
    public void onRequestFailure(String error) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Rolls back the increment from onLoadMore so the next load-more asks for the same page
        // again. For example, a failed request for page 2 leaves page at 1, and the next load-more
        // sends 2 again; page 0 stays 0.
        if (page > 0) {
            page--;
        }
        ToastUtils.show("请求失败");
    }

    @Override
    protected void initView() {
        items = new ArrayList<>();
        Glide.with(this).load(backgroundImage).into(iv_company_bg);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A grid with a span count of 1 lays items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new FirstPageClassAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();

        // The listener looks items up by adapter position, so it relies on items being the list
        // the adapter shows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when isFastClick returns true; the job id goes into
                // the bundle under the key job_id.
                if (isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("job_id", items.get(position).getId());
                    openActivity(getActivity(), DetailActivity.class, bundle);
                }
            }
        });
    }
}
