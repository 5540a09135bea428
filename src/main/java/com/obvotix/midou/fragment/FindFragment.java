/*
 * Loads the article list for the Find tab and shows it in a vertical list. initView creates an
 * empty list and its adapter, initData posts one request with no parameters, and onRequestSuccess
 * fills the shared list from the JSON reply and refreshes the adapter.
 */
package com.obvotix.midou.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ApiConfig;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.obvotix.midou.adapter.FindAdapter;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.response.FindListResponse;
import com.obvotix.yipinsc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Find tab: the article list from ApiConfig.FIND_LIST_URL, loaded once when the tab is created.
 */
public class FindFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FindAdapter findAdapter;
    private List<FindListResponse.DataDTO> articleList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        // The adapter is handed this same list object, so onRequestSuccess changes it in place
        // with clear and addAll instead of creating a new list.
        articleList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findAdapter = new FindAdapter(getContext(), articleList);
        recyclerView.setAdapter(findAdapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        HttpParams httpParams = new HttpParams();
        new ApiClient().post(ApiConfig.FIND_LIST_URL, map, httpParams, this);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            FindListResponse findListResponse = new Gson().fromJson(response, FindListResponse.class);
            // Code 200 replaces the list's contents; CODE_ACCOUNT_LOCKED is passed over without a
            // toast, and any other code shows the server's msg.
            if (findListResponse.getCode() == 200) {
                articleList.clear();
                articleList.addAll(findListResponse.getData());
                findAdapter.notifyDataSetChanged();
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != findListResponse.getCode()) {
                ToastUtils.show(findListResponse.getMsg());
            }
        } catch (Exception e) {
            // Any exception while parsing or filling the list, such as malformed JSON or a null
            // data array, ends here with the parse error toast instead of escaping the callback.
            ToastUtils.show("数据解析错误");
        }
    }
}
