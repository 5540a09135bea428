/*
 * Shows hiring companies as swipeable pages under a title strip. initView reads the "id" extra and
 * creates the two lists, then initData fetches the company list from the help endpoint. The reply
 * builds one FirstPageCompanyFragment per company from its background image and id, and gives the
 * pages to the ViewPager. It then rebuilds the MagicIndicator title strip from the same userInfos
 * list and jumps to the page whose id matches the "id" extra.
 */
package com.obvotix.midou.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.obvotix.midou.adapter.FragmentCompanyAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.fragment.FirstPageCompanyFragment;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import api.ApiClient;
import api.ApiConfig;

import h4.CompanyTitleAdapter;

public class StartSecondCompanyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp_class)
    ViewPager vp_class;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    private HelpResponse helpResponse;
    private FragmentCompanyAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Cleared and refilled in place on each reply; the pager adapter and the title adapter are
     * given this same reference.
     */
    private List<HelpResponse.DataDTO.UserInfosDTO> userInfos;
    private String id;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_second_company;
    }

    private void loadCompanyList() {
        HashMap<String, String> headersMap = new HashMap<>();
        HttpParams paramsMap = new HttpParams();
        new ApiClient().request(ApiConfig.helpUrl, headersMap, paramsMap, this);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            helpResponse = new Gson().fromJson(response, HelpResponse.class);
            // Both lists are emptied before refilling, so a repeated reply does not add duplicate
            // pages. fragments and userInfos stay index-aligned, with page i showing company i.
            fragments.clear();
            userInfos.clear();
            userInfos.addAll(helpResponse.getData().getUserInfos());
            for (int i = 0; i < userInfos.size(); i++) {
                FirstPageCompanyFragment fg = new FirstPageCompanyFragment();
                fg.setBackgroundImage(userInfos.get(i).getBjimg());
                fg.setCompanyId(userInfos.get(i).getId());
                fragments.add(fg);
            }

            // The adapter is created once; later replies reuse it and only notify it, since it was
            // built around these same list references.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentCompanyAdapter(getSupportFragmentManager(), fragments, userInfos);
                vp_class.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            // The title strip is rebuilt on every reply so that its tabs match the refreshed
            // userInfos.
            initMagicIndicatorHeader();

            // Selects the page whose id matches the "id" extra; if several match, the last one
            // wins. A null id throws and is caught and logged.
            for (int i = 0; i < userInfos.size(); i++) {
                if (id.equals(userInfos.get(i).getId())) {
                    vp_class.setCurrentItem(i);
                }
            }
        } catch (Exception e) {
            Log.e("sujd====1", "reply not read", e);
        }
    }

    @Override
    public void onRequestFailure(String error) {
        Log.e("sujd====1", error);
    }

    /**
     * 初始化顶部tablelayout
     */
    private void initMagicIndicatorHeader() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CompanyTitleAdapter(userInfos, vp_class));
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // dip2px converts 15 dp to pixels for the current screen density; for example, at density
        // 2.0 the dividers between titles get 30 px of padding.
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15.0));
        // Binding keeps the indicator's selection in step with the pager's scrolling and page
        // changes.
        ViewPagerHelper.bind(magic_indicator, vp_class);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
        }
    }

    @Override
    protected void initView() {
        tv_title.setText("招聘企业");
        // getExtras() must be non-null here; a launch without extras throws before the lists are
        // created.
        id = getIntent().getExtras().getString("id");
        position = getIntent().getExtras().getInt("position");

        // The lists must exist before initData starts the request, because onRequestSuccess clears and
        // fills them.
        userInfos = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    protected void initData() {
        loadCompanyList();
    }
}
