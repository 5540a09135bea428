/*
 * Lists the user's sign-up entries fetched once from MY_CONTACT_URL. initData sends the stored
 * token through ApiClient with this activity as the callback, and the response handlers hide the
 * loading indicator and fill the list the adapter shares. The empty-state text is toggled the same
 * way as on the collect screen. Tapping a row opens DetailActivity with that entry's id under
 * "job_id".
 */
package com.obvotix.midou.ui;

import android.os.Bundle;
import android.view.View;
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
import com.obvotix.midou.adapter.MyContactAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.response.MyContactResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;

public class MyContactActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private MyContactAdapter adapter;
    private List<MyContactResponse.DataDTO> dataList;
    /**
     * pageNum is 0 when a response arrives, so each successful response replaces the list instead
     * of appending to it.
     */
    private int pageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_contact;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的报名");

        dataList = new ArrayList<>();
        // The adapter shares this list, so replacing its contents and calling notifyDataSetChanged
        // refreshes the rows.
        adapter = new MyContactAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The list is requested only here, not in onResume, so returning to this screen does not
        // reload it.
        requestContactList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList directly, which works because the adapter displays
                // that same list.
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
            MyContactResponse bean = new Gson().fromJson(response, MyContactResponse.class);
            // A non-200 code shows the server message, unless it is ApiClient.CODE_ACCOUNT_LOCKED.
            if (bean.getCode() == 200) {
                if (pageNum == 0){
                    dataList.clear();
                }
                // A null data field makes addAll throw, which ends in the parse-error toast below.
                dataList.addAll(bean.getData());
                // With no items on the first page, the empty text is shown in place of the list.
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
            // This covers malformed JSON and a null bean from an empty response, as well as any
            // other exception during handling.
            ToastUtils.show("数据解析错误");
        }
    }

    private void requestContactList() {
        avi.show();
        HashMap map = new HashMap<>();
        // The same token from prefs goes into both the map and the HttpParams, with an empty
        // string when none is stored.
        map.put("token", PrefsHelper.getInstance().getString("token", ""));
        HttpParams param = new HttpParams();
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        new ApiClient().request(ApiConfig.MY_CONTACT_URL, map, param, this);
    }

    /**
     * Only the back icon is bound, and it closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            ActivityNavigator.finishActivity(this);
        }
    }
}
