/*
 * Drives the home screen: one request to the home endpoint returns a response that fills a banner,
 * a two-page pager of entries, a horizontal company list and a row of class tabs, each backed by a
 * paged list fragment. initView must run before any request, because it creates the lists that
 * onRequestSuccess clears and refills. The field requestType, set before each post, tells the
 * shared onRequestSuccess and onRequestFailure callbacks which reply they got. A pull-to-refresh
 * repeats the home request; setupClassTabs then restores the selected class tab and posts a
 * RefreshEvent that makes each FirstPageSecondFragment reload from page 0.
 */
package com.obvotix.midou.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import widget.PromptDialog;
import widget.PromptDialog.OnClickListener;

import api.ApiClient;
import api.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvotix.midou.adapter.BannerImagesAdapter;
import com.obvotix.midou.adapter.FragmentAdapter;
import com.obvotix.midou.adapter.FragmentClassAdapter;
import com.obvotix.midou.adapter.StartCompanyAdapter;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.midou.ui.H5Activity;
import com.obvotix.midou.ui.MyMessageActivity;
import com.obvotix.midou.ui.SearchActivity;
import com.obvotix.midou.ui.StartSecondCompanyActivity;
import com.obvotix.yipinsc.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import event.MessageEvent;
import event.RefreshEvent;

import common.ActivityNavigator;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import tab.TabAdapter;

public class FirstPageFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_start_loc)
    TextView tv_start_loc;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * All of these lists are created once in initView and then cleared and refilled in place,
     * never replaced, because adapters built later keep references to the same instances.
     */
    private List<HelpResponse.DataDTO.AdsenseDTO> adsenseList;
    private List<HelpResponse.DataDTO.LbClassDTO> lbClassList;
    private List<HelpResponse.DataDTO.LbClassDTO> lbClassExtraList;
    private List<HelpResponse.DataDTO.UserInfosDTO> userInfosList;
    private List<HelpResponse.DataDTO.ClassDTO> classList;
    private List<Fragment> pagerFragments;
    private List<Fragment> classFragments;

    /**
     * Holds the most recently parsed home reply; setupClassTabs reads its class entries, so it
     * must be set before that method runs.
     */
    private HelpResponse helpResponse;

    private StartCompanyAdapter companyAdapter;
    private FragmentClassAdapter classAdapter;

    @BindView(R.id.rv_company)
    RecyclerView rv_company;

    @BindView(R.id.iv_tab_one)
    ImageView iv_tab_one;
    @BindView(R.id.iv_tab_two)
    ImageView iv_tab_two;

    @BindView(R.id.vp_class)
    ViewPager vp_class;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;


    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * 1 marks the home-data request and 2 marks the ad-click report; onRequestSuccess branches on
     * this value, so each sender sets it before posting.
     */
    private int requestType;
    /**
     * Set by onRefresh and never cleared here, so after the first pull-to-refresh every later
     * setupClassTabs call restores the saved tab and posts a RefreshEvent.
     */
    private boolean fromRefresh = false;
    /**
     * Kept up to date by the class pager's page listener so the tab can be selected again after
     * the tabs are rebuilt.
     */
    private int currentClassIndex = 0;

    /**
     * Reports a banner tap; the same four values go into both the map and the HttpParams that
     * ApiClient.post receives, and the reply only reaches the log branch for type 2.
     */
    private void recordAdClick(String id) {
        requestType = 2;
        HashMap map = new HashMap();
        map.put("ad_id", id);
        map.put("uid", PrefsHelper.getInstance().getString("uid", ""));
        map.put("appid", ApiConfig.getAppId());
        map.put("chan_id", ApiConfig.getChannelId());
        HttpParams httpParams = new HttpParams();
        httpParams.put("ad_id", id);
        httpParams.put("uid", PrefsHelper.getInstance().getString("uid", ""));
        httpParams.put("appid", ApiConfig.getAppId());
        httpParams.put("chan_id", ApiConfig.getChannelId());
        new ApiClient().post(ApiConfig.AD_CLICK_URL, map, httpParams, this);
    }

    /**
     * Sends no parameters; the reply is handled by the requestType 1 branch of onRequestSuccess.
     */
    private void requestHomeData() {
        requestType = 1;
        HashMap map = new HashMap();
        HttpParams httpParams = new HttpParams();
        new ApiClient().post(ApiConfig.helpUrl, map, httpParams, this);
    }

    /**
     * Rebuilds the class tabs from helpResponse; both lists are refilled in place so an adapter
     * built on an earlier call sees the new contents.
     */
    private void setupClassTabs() {
        classFragments.clear();
        classList.clear();
        // A synthetic first entry carrying the same literal title that FirstPageSecondFragment
        // checks to omit the class filter, so there is always one tab more than the server sent:
        // for 3 server classes, 4 tabs.
        HelpResponse.DataDTO.ClassDTO home = new HelpResponse.DataDTO.ClassDTO();
        home.setTitle("首页");
        classList.add(home);
        classList.addAll(helpResponse.getData().getClassX());

        // One list fragment per tab, each told its title through setClassName before it is
        // attached.
        for (int i = 0; i < classList.size(); i++) {
            FirstPageSecondFragment fragment = new FirstPageSecondFragment();
            fragment.setClassName(classList.get(i).getTitle());
            classFragments.add(fragment);
        }

        // The adapter is created only on the first call; later calls reuse it and only notify it
        // of the changed lists.
        if (classAdapter == null) {
            classAdapter = new FragmentClassAdapter(getChildFragmentManager(), classFragments, classList);
            vp_class.setAdapter(classAdapter);
        } else {
            classAdapter.notifyDataSetChanged();
        }

        // The navigator is rebuilt on every call, so its titles always match the refilled
        // classList.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new TabAdapter(classList, vp_class));
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 10.0));
        ViewPagerHelper.bind(magic_indicator, vp_class);
        try {
            // After a refresh, select the tab the user was on before and have every subscribed
            // list fragment reload page 0; any exception raised here is ignored.
            if (fromRefresh) {
                vp_class.setCurrentItem(currentClassIndex);
                magic_indicator.onPageSelected(currentClassIndex);
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Runs after each home reply; the banner reads its images from adsenseList, which has just
     * been refilled.
     */
    public void setupBanner() {
        banner.setImageLoader(new BannerImagesAdapter());
        //设置图片集合
        banner.setImages(adsenseList);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * Entries arrive already split. The first page holds up to 5 entries and the second holds the
     * rest, if there are any.
     */
    public void setupStartPager() {
        // The split in onRequestSuccess never puts more than 5 entries in lbClassList, so this
        // first page is added on every call.
        if (lbClassList.size() <= 5) {
            pagerFragments.add(new StartPagerOneFragment(lbClassList));
        }
        // A second page exists only when there were more than 5 entries: 8 entries give 5 on page
        // one and 3 on page two.
        if (lbClassExtraList.size() > 0) {
            pagerFragments.add(new StartPagerTwoFragment(lbClassExtraList));
        }

        // A new adapter is set on each call; pagerFragments is cleared by the caller first so
        // pages do not pile up.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_page;
    }

    @Override
    protected void initView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        //预留状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // The status bar height sizes the spacer image and pads the title row so content starts
        // below the bar.
        layoutParams.height = getStatusBarHeight();
        iv.setLayoutParams(layoutParams);
        ll_title.setPadding(0, getStatusBarHeight(), 0, 0);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.width = width;
        // The banner keeps a 5:4 ratio; on a 1080-pixel-wide display it is 864 pixels high.
        bannerParams.height = 4 * width / 5;

        banner.setLayoutParams(bannerParams);

        // These must exist before the first reply arrives, since onRequestSuccess clears them
        // without a null check.
        adsenseList = new ArrayList<>();
        lbClassList = new ArrayList<>();
        lbClassExtraList = new ArrayList<>();
        userInfosList = new ArrayList<>();
        classList = new ArrayList<>();
        pagerFragments = new ArrayList<>();
        classFragments = new ArrayList<>();

        rv_company.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter shares userInfosList, so refilling that list and notifying the adapter
        // updates the row.
        companyAdapter = new StartCompanyAdapter(getContext(), userInfosList);
        rv_company.setAdapter(companyAdapter);
    }

    @Override
    protected void initData() {
        // Shows the stored city, falling back to the same default city that
        // FirstPageSecondFragment sends as its area.
        tv_start_loc.setText(PrefsHelper.getInstance().getString("location_city", "北京市"));
        requestHomeData();
        //初始化监听器
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps only act when isLoggedIn is true.
                if (isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // An is_csj value of "1" opens the ad URL in H5Activity with type 2; any other
                    // value opens DetailActivity with the ad id as job_id.
                    if (adsenseList.get(position).getIs_csj().equals("1")) {
                        bundle.putString("url", adsenseList.get(position).getUrl());
                        bundle.putInt("type", 2);
                        openActivity(getActivity(), H5Activity.class, bundle);
                    } else {
                        bundle.putString("job_id", adsenseList.get(position).getId());
                        openActivity(getActivity(), DetailActivity.class, bundle);
                    }
                    // The click is reported after either branch, but only for a logged-in tap.
                    recordAdClick(adsenseList.get(position).getId());
                }

            }
        });

        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userInfosList.get(position).getId());
                    openActivity(getContext(), StartSecondCompanyActivity.class, bundle);
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With at most two start pages, these two cases cover every position and keep
                // exactly one indicator marked as selected.
                if (position == 0) {
                    iv_tab_one.setImageResource(R.mipmap.icon_start_select);
                    iv_tab_two.setImageResource(R.mipmap.icon_start_unselect);
                }
                if (position == 1) {
                    iv_tab_one.setImageResource(R.mipmap.icon_start_unselect);
                    iv_tab_two.setImageResource(R.mipmap.icon_start_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int offset = Math.abs(verticalOffset);
                if (offset <= totalScrollRange) {
                    // Toolbar opacity grows with the collapse: with a 200-pixel scroll range and a
                    // 100-pixel offset, alpha is 127. With a zero range and zero offset the
                    // division yields NaN, which casts to 0, a transparent toolbar.
                    float alpha = (float) offset / (float) totalScrollRange * 255;
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 115, 207, 251));
                }

            }
        });

        vp_class.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so setupClassTabs can restore this tab after a refresh.
                currentClassIndex = position;
            }
        });
    }

    @Override
    public void onRequestSuccess(String result) {
        // Chooses the handler by the type of the last request sent.
        if (requestType == 1) {
            try {
                helpResponse = new Gson().fromJson(result, HelpResponse.class);

                // The prompt appears only while no is_tk value is stored and the server sends "1";
                // the value is stored before the dialog is shown, so later replies do not show it
                // again.
                if (TextUtils.isEmpty(PrefsHelper.getInstance().getString("is_tk","")) && helpResponse.getData().getIs_tk().equals("1")) {
                    PrefsHelper.getInstance().putString("is_tk",helpResponse.getData().getIs_tk());
                    new PromptDialog.Builder(getActivity())
                            .setMessage(helpResponse.getData().getTk_con() + "")
                            .setPositiveButton("去修改", new OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    // The edit button opens MyMessageActivity only for a logged-in
                                    // user, but the dialog closes in every case.
                                    if (isLoggedIn()) {
                                        openActivity(getActivity(),MyMessageActivity.class,new Bundle());
                                    }

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                }

                // These values are copied to preferences on every successful home load,
                // overwriting earlier ones.
                PrefsHelper.getInstance().putString("is_sh", helpResponse.getData().getIs_sh());
                PrefsHelper.getInstance().putString("is_sh_msg", helpResponse.getData().getIs_sh_msg());
                PrefsHelper.getInstance().putString("share_img", helpResponse.getData().getShare_img());
                PrefsHelper.getInstance().putString("share_title", helpResponse.getData().getShare_title());
                // An empty or missing wdbz keeps the previously stored value.
                if (helpResponse.getData().getWdbz() != null && !TextUtils.isEmpty(helpResponse.getData().getWdbz())) {
                    PrefsHelper.getInstance().putString("help_wdbz", helpResponse.getData().getWdbz());
                }
                adsenseList.clear();
                adsenseList.addAll(helpResponse.getData().getAdsense());
                setupBanner();
                // Cleared before the split so entries from an earlier load do not remain.
                pagerFragments.clear();
                lbClassList.clear();
                lbClassExtraList.clear();
                // Splits the entries into the first 5 and the rest. The second indicator is
                // visible only when there are more than 5.
                if (helpResponse.getData().getLbClass().size() <= 5) {
                    iv_tab_two.setVisibility(View.GONE);
                    lbClassList.addAll(helpResponse.getData().getLbClass());
                } else {
                    iv_tab_two.setVisibility(View.VISIBLE);
                    for (int i = 0; i < helpResponse.getData().getLbClass().size(); i++) {
                        if (i < 5) {
                            lbClassList.add(helpResponse.getData().getLbClass().get(i));
                        } else {
                            lbClassExtraList.add(helpResponse.getData().getLbClass().get(i));
                        }
                    }
                }

                // Must run after the split above, since it reads both lists.
                setupStartPager();
                userInfosList.clear();
                userInfosList.addAll(helpResponse.getData().getUserInfos());
                companyAdapter.notifyDataSetChanged();
                // Rebuilding the tabs comes last; with fromRefresh set it also triggers the list
                // fragments to reload.
                setupClassTabs();
                // Tells other listeners that the home data has loaded. Any exception above skips
                // the later steps and shows a parse error.
                EventBus.getDefault().post(new MessageEvent(2, ""));


            } catch (Exception exception) {
                ToastUtils.show("数据解析错误");
            }

        } else if (requestType == 2) {
            try {
                // An ad-click reply is only logged.
                Log.e("sujd===", result);
            } catch (Exception exception) {
            }
        }

    }

    @Override
    public void onRequestFailure(String error) {
        // A failed request is only logged; the lists keep their previous contents.
        Log.e("sujd====1", error);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // The refresh indicator is closed at once, before the new data arrives.
        layout.finishRefresh();
        fromRefresh = true;
        requestHomeData();
    }

    /**
     * Reached through the debounced listener that FirstPageFragment_ViewBinding attaches; search
     * opens only for a logged-in user.
     */
    @OnClick({R.id.tv_start_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_search:
                if (isLoggedIn()) {
                    ActivityNavigator.start(SearchActivity.class);
                }

                break;
        }
    }
}
