/*
 * Lists the user's collected items and reloads them every time the screen resumes.
 * requestCollectList shows the loading indicator and sends the stored token to MY_COLLECT_URL
 * through ApiClient, with this activity as the callback. onRequestSuccess or onRequestFailure then
 * hides the indicator. The success path parses the response with Gson, refills the list the
 * adapter shares and toggles the empty-state text. Tapping a row opens DetailActivity with that
 * item's id under "job_id".
 */
package com.obvotix.midou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.adapter.MyCollectAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.response.MyCollectResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private List<MyCollectResponse.DataDTO> dataList;
    private MyCollectAdapter adapter;
    /**
     * pageNum is 0 when a response arrives, so each successful response replaces the list instead
     * of appending to it.
     */
    private int pageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的收藏");

        dataList = new ArrayList<>();
        // The adapter receives this same list instance, so the clear and addAll calls in
        // onRequestSuccess change what it shows once notifyDataSetChanged is called.
        adapter = new MyCollectAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        // position indexes dataList directly, which works because the adapter displays that same
        // list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("job_id", dataList.get(position).getId());
                openActivityWithBundle(DetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onRequestFailure(String error) {
        avi.hide();
        // Resetting pageNum to 0 means the next successful response replaces the list.
        pageNum = 0;
        ToastUtils.show("请求失败");
    }

    @Override
    public void onRequestSuccess(String response) {
        avi.hide();
        try {
            MyCollectResponse bean = new Gson().fromJson(response, MyCollectResponse.class);
            // A non-200 code shows the server message as a toast, except for
            // ApiClient.CODE_ACCOUNT_LOCKED, which shows nothing here.
            if (bean.getCode() == 200) {
                if (pageNum == 0){
                    dataList.clear();
                }
                // A null data field makes addAll throw, and the catch below turns that into the
                // parse-error toast.
                dataList.addAll(bean.getData());
                // For a first page with no items, the empty text replaces the list; any item at
                // all shows the list.
                if (pageNum == 0 && dataList.size() == 0){
                    tv_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else if (ApiClient.CODE_ACCOUNT_LOCKED != bean.getCode()) {
                ToastUtils.show(bean.getMsg());
            }
        } catch (Exception e) {
            // This catches any exception in parsing or handling. That includes malformed JSON and
            // a null bean, which Gson returns for an empty response, so the user sees only a
            // generic parse-error toast.
            ToastUtils.show("数据解析错误");
        }
    }

    /**
     * The list is requested here rather than in initData, so it loads on first display and reloads
     * each time the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCollectList();
    }

    private void requestCollectList() {
        avi.show();
        // The token read from prefs goes into both the raw map and the HttpParams, with an empty
        // string when none is stored.
        HashMap map = new HashMap<>();
        map.put("token", PrefsHelper.getInstance().getString("token", ""));
        HttpParams param = new HttpParams();
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        new ApiClient().request(ApiConfig.MY_COLLECT_URL, map, param, this);
    }

    /**
     * Only the back icon is bound, and it closes this screen through ActivityNavigator.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            ActivityNavigator.finishActivity(this);
        }
    }
}
