/*
 * Shows categories as tabbed pages under a header image that follows the selected page. initView
 * makes the title bar transparent, hides the title, switches to a white back icon, creates the
 * lists and reads the "pos" extra. initData then requests the help endpoint and starts listening
 * for page changes. The reply fills lbClassList and a parallel imageUrls list and shows the first
 * image. setupPager then builds one StartSecondLbClassFragment per category, ties the TabLayout to
 * the pager and opens page "pos".
 */
package com.obvotix.midou.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.obvotix.midou.adapter.FragmentClassLbAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.fragment.StartSecondLbClassFragment;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;

public class StartSecondLbClassActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp_class)
    ViewPager vp_class;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;

    private HelpResponse helpResponse;
    private List<HelpResponse.DataDTO.LbClassDTO> lbClassList;
    //Fragment集合
    private List<Fragment> fragments;
    /**
     * Header image URLs, index-aligned with lbClassList and with the pages, so onPageSelected can
     * look one up by position.
     */
    private List<String> imageUrls;
    /**
     * Page opened once the pager is built, taken from the "pos" extra.
     */
    private int initialPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_second_lb_class;
    }


    /**
     * Must run after lbClassList is filled. It appends to fragments without clearing them, so each
     * call adds one more page per category.
     */
    private void setupPager() {
        //初始化Fragment集合
        for (int i = 0; i < lbClassList.size(); i++) {
            StartSecondLbClassFragment fg = new StartSecondLbClassFragment(lbClassList.get(i).getTitle(), lbClassList.get(i).getId());
            fragments.add(fg);
        }

        //创建适配器
        FragmentClassLbAdapter adapter = new FragmentClassLbAdapter(getSupportFragmentManager(), fragments, lbClassList);
        vp_class.setAdapter(adapter);

        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(vp_class);
        // ViewPager clamps an out-of-range position to the last page; for example, pos 5 with
        // three categories opens page 2.
        vp_class.setCurrentItem(initialPosition);
    }

    private void loadLbClass() {
        HashMap<String, String> headersMap = new HashMap<>();
        HttpParams paramsMap = new HttpParams();
        new ApiClient().request(ApiConfig.helpUrl, headersMap, paramsMap, this);
    }


    @Override
    public void onRequestSuccess(String response) {
        try {
            helpResponse = new Gson().fromJson(response, HelpResponse.class);
            lbClassList.addAll(helpResponse.getData().getLbClass());
            // imageUrls is rebuilt from the whole lbClassList, keeping one URL per category in the
            // same order.
            imageUrls.clear();
            for (int i = 0; i < lbClassList.size(); i++) {
                imageUrls.add(lbClassList.get(i).getImg());
            }
            // An empty list makes get(0) throw; the catch then logs it and skips setupPager, leaving
            // no pages.
            Glide.with(this).load(imageUrls.get(0)).into(iv_top_bg);
            setupPager();
        } catch (Exception e) {
            Log.e("sujd====1", "reply not read", e);
        }
    }

    @Override
    public void onRequestFailure(String error) {
        Log.e("sujd====1", error);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
        }
    }

    @Override
    protected void initView() {
        ll_title.setBackgroundColor(Color.parseColor("#00000000"));
        tv_title.setVisibility(View.INVISIBLE);
        iv_back.setImageResource(R.mipmap.icon_white_back);
        lbClassList = new ArrayList<>();
        fragments = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // getExtras() must be non-null here. getInt yields 0 when "pos" is absent, which opens the
        // first page.
        initialPosition = getIntent().getExtras().getInt("pos");
    }

    @Override
    protected void initData() {
        loadLbClass();

        // Registered in initData, before the reply arrives, so it is already in place for any page
        // change after the pager is built.
        vp_class.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on one URL per page; for example, position 1 loads the second category's
                // img.
                Glide.with(StartSecondLbClassActivity.this).load(imageUrls.get(position)).into(iv_top_bg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


}
