/*
 * Shows hot and recommended job categories fetched from the help endpoint, and opens
 * SearchDetailActivity for a tapped category or a typed query. initView creates the two lists,
 * hands them to the adapters and wires the item taps. initData sends the request, and
 * onRequestSuccess refills the same lists and refreshes both adapters. Every way into
 * SearchDetailActivity puts the same four string extras, search, class, id and title, filling the
 * ones that apply and leaving the rest empty.
 */
package com.obvotix.midou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.obvotix.midou.adapter.SearchHotAdapter;
import com.obvotix.midou.adapter.SearchRecommendAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiConfig;

/**
 * 全站搜索界面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_start_search)
    EditText et_start_search;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;

    /**
     * These lists are shared with the adapters. onRequestSuccess refills them in place, so replacing
     * them with new list objects would leave the adapters showing stale data.
     */
    private List<HelpResponse.DataDTO.LbClassDTO> lbClassList;//热门职位
    private List<HelpResponse.DataDTO.ClassDTO> classList;
    private HelpResponse helpResponse;

    private SearchHotAdapter hotAdapter;
    private SearchRecommendAdapter recommendAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {
        lbClassList = new ArrayList<>();
        classList = new ArrayList<>();

        // Hot categories are laid out four per row.
        rv_hot.setLayoutManager(new GridLayoutManager(this, 4));//热门岗位
        hotAdapter = new SearchHotAdapter(this, lbClassList);
        rv_hot.setAdapter(hotAdapter);

        // Recommended categories are laid out two per row.
        rv_recommend.setLayoutManager(new GridLayoutManager(this, 2));//推荐岗位
        recommendAdapter = new SearchRecommendAdapter(this, classList);
        rv_recommend.setAdapter(recommendAdapter);

        // A hot category is sent by id, with its title as the screen title and with search and
        // class left empty.
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("search", "");
                bundle.putString("class", "");
                bundle.putString("id", lbClassList.get(position).getId());
                bundle.putString("title", lbClassList.get(position).getTitle());
                openActivityWithBundle(SearchDetailActivity.class, bundle);
            }
        });

        // A recommended category is sent by title: the same title fills both class and the screen
        // title, and id stays empty.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("search", "");
                bundle.putString("class", classList.get(position).getTitle());
                bundle.putString("id", "");
                bundle.putString("title", classList.get(position).getTitle());
                openActivityWithBundle(SearchDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        //获取热搜岗位、推荐岗位
        Map<String, String> params = new HashMap<>();
        HttpParams httpParams = new HttpParams();
        // The request carries no parameters, and this activity is passed as its reply handler.
        new ApiClient().post(ApiConfig.helpUrl, params, httpParams, this);

    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            helpResponse = new Gson().fromJson(response, HelpResponse.class);
            lbClassList.clear();
            lbClassList.addAll(helpResponse.getData().getLbClass());
            classList.clear();
            classList.addAll(helpResponse.getData().getClassX());
            hotAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A list may already be cleared when the reply fails to parse, so both adapters are
            // refreshed here too.
            hotAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            ToastUtils.show("数据解析错误");
        }
    }

    @Override
    public void onRequestFailure(String msg) {
        // Shows the failure text as given; the category lists keep whatever they held before.
        ToastUtils.show(msg);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        // The bundle is built on every click but is used only by the search branch.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.tv_search:
                // Only empty text is refused; text made only of spaces is sent as the query.
                if (TextUtils.isEmpty(et_start_search.getText().toString())) {
                    ToastUtils.show("请输入您要找的职位");
                    return;
                }
                // A typed search leaves class, id and title empty, so the detail screen shows an
                // empty title and filters by the query alone.
                bundle.putString("search", et_start_search.getText().toString());
                bundle.putString("id", "");
                bundle.putString("title", "");
                bundle.putString("class", "");
                openActivityWithBundle(SearchDetailActivity.class, bundle);
                break;

        }
    }
}
