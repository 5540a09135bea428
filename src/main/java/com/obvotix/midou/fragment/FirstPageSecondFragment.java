/*
 * Shows one class tab's job list as a paged, single-column list that grows with each load-more.
 * The fragment reads its class name from the arguments that setClassName stored, so setClassName
 * must be called before the view is created. Page numbers start at 0: page 0 replaces the list,
 * higher pages append, and a failed request steps the page back. Becoming visible or receiving a
 * RefreshEvent resets to page 0; the first lazy load alone shows the loading indicator.
 */
package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.adapter.FirstPageClassAdapter;
import com.obvotix.midou.base.BaseSecondFragment;
import com.obvotix.midou.response.TaskResponse;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.yipinsc.R;

import event.RefreshEvent;

import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import utils.DeviceUtils;

public class FirstPageSecondFragment extends BaseSecondFragment implements OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private FirstPageClassAdapter classAdapter;
    private String className;
    private Unbinder unbinder;
    /**
     * Created in initRecycler and shared with classAdapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<TaskResponse.DataDTO.DataDTO2> itemList;

    /**
     * Zero-based page sent with each request; 0 makes onRequestSuccess clear the list before
     * adding.
     */
    private int page = 0;

    private int reserved = 0;

    /**
     * The same values go into both the map and the HttpParams handed to ApiClient.post.
     */
    private void requestClassList(boolean showLoading) {
        if (showLoading) {
            avi.show();
        }
        HashMap map = new HashMap();
        map.put("token", PrefsHelper.getInstance().getString("token", ""));
        map.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        // The synthetic home tab sends no class filter; every other tab filters by its title.
        if (!"首页".equals(getClassName())) {
            map.put("class", getClassName());
        }
        map.put("search", "");
        map.put("page", page+"");
        map.put("app_id", ApiConfig.getAppId());
        // is_az is "0" when DeviceUtils.isInChina reports true, otherwise "1".
        map.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        map.put("lbtclass", "");
        map.put("fxid", "");
        map.put("uid", "");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        if (!"首页".equals(getClassName())) {
            httpParams.put("class", getClassName());
        }
        httpParams.put("search", "");
        httpParams.put("page", page+"");
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("is_az", DeviceUtils.isInChina(getActivity()) ? "0" : "1");
        httpParams.put("lbtclass", "");
        httpParams.put("fxid", "");
        httpParams.put("uid", "");

        new ApiClient().post(ApiConfig.LIST_URL, map, httpParams, this);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page advances before the reply arrives; a failed request rolls it back.
        page++;
        requestClassList(false);
    }

    @Override
    public void onRequestSuccess(String result) {
        // The load-more indicator is closed whatever the outcome.
        refreshLayout.finishLoadMore();
        try {
            TaskResponse taskResponse = new Gson().fromJson(result, TaskResponse.class);
            if (taskResponse.getCode() == 200) {
                // Page 0 replaces the list: a first reply of 10 items shows 10, and a page 1 reply
                // of 10 more raises it to 20.
                if (page==0){
                    itemList.clear();
                }
                itemList.addAll(taskResponse.getData().getData());
                classAdapter.notifyDataSetChanged();
                Log.e("sujd****",getClassName()+"    "+page+"  "+itemList.size());
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != taskResponse.getCode()) {
                ToastUtils.show(taskResponse.getMsg());
            }

        } catch (Exception exception) {
            ToastUtils.show("数据解析错误");
        }

        // The click listener is attached again after every reply, replacing the previous one; it
        // reads the item from itemList at the tapped position.
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("job_id", itemList.get(position).getId());
                    openActivity(getActivity(), DetailActivity.class, bundle);
                }
            }
        });
        // Reached after a parse error too, because the exception is caught above.
        avi.hide();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_start_class, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Reads the title that setClassName put in the arguments; className is therefore available
        // even after the system recreates the fragment.
        className = getArguments().getString("class");
        initRecycler();
        return v;
    }

    /**
     * Posted by FirstPageFragment after a refreshed home load; runs on the main thread and reloads
     * page 0 without the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(RefreshEvent event) {
        page = 0;
        requestClassList(false);
    }

    protected void initRecycler() {
        // Registers once per created view; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // Only load-more is active here; pull-to-refresh is left to the parent screen.
        refreshLayout.setEnableRefresh(false);
        itemList = new ArrayList<>();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        // A grid with a span of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        classAdapter = new FirstPageClassAdapter(getContext(), itemList);
        recyclerView.setAdapter(classAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestFailure(String error) {
        refreshLayout.finishLoadMore();
        // Rolls back the page advanced by onLoadMore, never going below 0.
        if (page > 0) {
            page--;
        }
        avi.hide();
    }

    @Override
    protected void lazyLoad() {
        // The first load of a tab is the only request that shows the loading indicator.
        requestClassList(true);
    }

    /**
     * Every time the tab becomes visible, the list is requested again from page 0 without the loader.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            page = 0;
            requestClassList(false);
        }

    }

    public String getClassName() {
        return className;
    }

    /**
     * Also kept in the arguments, which outlive a recreation by the system.
     */
    public void setClassName(String className) {
        this.className = className;
        // A new Bundle replaces any arguments set before, keeping only the class name.
        Bundle arguments = new Bundle();
        arguments.putString("class", className);
        setArguments(arguments);
    }
}
