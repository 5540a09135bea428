/*
 * Shows one job posting, picked by the job_id extra, and lets the user collect it, sign up or open
 * the help page. onResume calls loadDetail each time the page comes back, and every reply reaches
 * onRequestSuccess, which picks its handling from requestType. The detail reply fills the text
 * views and refills the two lists the adapters share; it is kept in detailResponse so the star,
 * the join button and the chat page can read the job's contact and company later. initView must
 * run before any reply, since it creates those lists and adapters.
 */
package com.obvotix.midou.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.adapter.DetailHeadAdapter;
import com.obvotix.midou.adapter.DetailRecommendAdapter;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.chat.ChatRoomActivity;
import com.obvotix.midou.response.AddContactResponse;
import com.obvotix.midou.response.DetailResponse;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import common.ActivityNavigator;
import common.BaseResponse;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;

import utils.DeviceUtils;

public class DetailActivity extends BaseActivity {
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.iv_detail_top_bg)
    ImageView iv_detail_top_bg;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_job_title)
    TextView tv_job_title;
    @BindView(R.id.tv_job_money)
    TextView tv_job_money;
    @BindView(R.id.tv_job_address)
    TextView tv_job_address;
    @BindView(R.id.tv_job_requirement)
    TextView tv_job_requirement;
    @BindView(R.id.tv_job_requirement2)
    TextView tv_job_requirement2;
    @BindView(R.id.tv_job_number)
    TextView tv_job_number;
    @BindView(R.id.rv_head)
    RecyclerView rv_head;
    @BindView(R.id.iv_company)
    CircleImageView iv_company;
    @BindView(R.id.tv_company_title)
    TextView tv_company_title;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.tv_join)
    TextView tv_join;
    /**
     * 正在加载动画
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Feeds rv_head from imageList; built once in initView on the same list object that each
     * detail reply refills.
     */
    private DetailHeadAdapter headAdapter;
    /**
     * Feeds rv_recommend from loveList; tapping an item opens another DetailActivity for that
     * entry's id.
     */
    private DetailRecommendAdapter recommendAdapter;
    private List<DetailResponse.DataDTO.UserbmDTO.ImageDTO> imageList;
    private List<DetailResponse.DataDTO.LoveDTO> loveList;
    /**
     * Last parsed detail reply, or null from the moment loadDetail sends a request until Gson
     * parses the reply; it stays set even when its code is not 200.
     */
    private DetailResponse detailResponse;
    /**
     * Set from the detail's sc field being "1", then flipped only by an accepted uncollect or
     * collect reply; it chooses which of the two calls the star sends.
     */
    private boolean isCollected;

    /**
     * Tells onRequestSuccess which call its reply belongs to: 0 is detail, 1 is uncollect, 2 is
     * collect and 3 is add contact. There is only one slot, so a reply is read by whichever
     * request set it last; the star and the join button therefore send nothing while the detail
     * is on its way (detailResponse is null then).
     */
    private int requestType;

    /**
     * Puts the page into its loading state and asks for the detail of the job in the job_id extra,
     * sending the same five values both as headers and as form params. The activity must be
     * started with extras, as getExtras() is read without a check. Since every onResume lands
     * here, returning from the chat or help page reloads the detail and the collect flag.
     */
    private void loadDetail() {
        avi.show();
        requestType = 0;
        detailResponse = null;
        HashMap<String, String> headersMap = new HashMap<>();
        // The city falls back to 北京市 when none was saved, and the token to an empty string when
        // none is stored.
        headersMap.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        headersMap.put("token", PrefsHelper.getInstance().getString("token", ""));
        headersMap.put("job_id", getIntent().getExtras().getString("job_id"));
        headersMap.put("app_id", ApiConfig.getAppId());
        // is_az is "0" when DeviceUtils.isInChina is true and "1" otherwise; the values are
        // inverted on purpose to match the check's result.
        headersMap.put("is_az", DeviceUtils.isInChina(this) ? "0" : "1");
        HttpParams params = new HttpParams();
        params.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        params.put("token", PrefsHelper.getInstance().getString("token", ""));
        params.put("job_id", getIntent().getExtras().getString("job_id"));
        params.put("app_id", ApiConfig.getAppId());
        params.put("is_az", DeviceUtils.isInChina(this) ? "0" : "1");
        new ApiClient().request(ApiConfig.jobDetailUrl, headersMap, params, this);
    }

    /**
     * Only hides the spinner and shows a toast. If the failed call was the detail load,
     * detailResponse stays null, so the star and join taps do nothing until the next onResume.
     */
    @Override
    public void onRequestFailure(String msg) {
        avi.hide();
        ToastUtils.show("请求失败");
    }

    /**
     * Every branch here relies on requestType, which is set before the request is sent. Cases 1
     * and 2 update the icon only when the server answers 200.
     */
    @Override
    public void onRequestSuccess(String msg) {
        // A requestType with no case here is ignored.
        switch (requestType) {
            case 0:
                try {
                    avi.hide();
                    // Any parse failure or null field in the chain below lands in the catch, which
                    // hides the spinner and says so. The page is then left partly filled.
                    detailResponse = new Gson().fromJson(msg, DetailResponse.class);
                    // Code 200 fills the page, the locked-account code does nothing, and any other
                    // code shows the server's msg and closes the page because there is no job to
                    // show.
                    if (detailResponse.getCode() == 200) {
                        // equals is called on sc, so a missing sc throws into the catch before any
                        // view is filled.
                        isCollected = detailResponse.getData().getInfo().getSc().equals("1");
                        if (isCollected) {
                            iv_right.setImageResource(R.mipmap.icon_add_collected);
                        } else {
                            iv_right.setImageResource(R.mipmap.icon_add_collect);
                        }
                        // The label reads 和他聊聊 when hxlxfs is "1" and 立即报名 otherwise; the tap
                        // sends the same request either way.
                        tv_join.setText(detailResponse.getData().getInfo().getHxlxfs().equals("1") ? "和他聊聊" : "立即报名");
                        tv_job_title.setText(detailResponse.getData().getInfo().getTitle());
                        // Example: money "3000" with money_type "月" shows 3000元/月, while a money
                        // containing 面议 skips 元/ and is joined straight to money_type.
                        tv_job_money.setText(detailResponse.getData().getInfo().getMoney() + (detailResponse.getData().getInfo().getMoney().indexOf("面议") != -1 ? "" : "元/") + detailResponse.getData().getInfo().getMoney_type());
                        tv_job_address.setText(detailResponse.getData().getInfo().getProvince());
                        // content comes as HTML; Html.fromHtml turns its tags into styled text.
                        tv_job_requirement2.setText(Html.fromHtml(detailResponse.getData().getInfo().getContent()));
                        // Any sex value other than "1" shows 女.
                        tv_job_requirement.setText("性别：" + (detailResponse.getData().getInfo().getSex().equals("1") ? "男" : "女"));
                        tv_job_number.setText("已报名" + detailResponse.getData().getUserbm().getCounts() + "个");
                        // The lists are cleared and refilled in place, because the adapters were
                        // built on these same list objects in initView. Replacing the lists would
                        // leave the adapters showing stale data.
                        imageList.clear();
                        imageList.addAll(detailResponse.getData().getUserbm().getImage());
                        headAdapter.notifyDataSetChanged();
                        // A failed or empty company image URL falls back to the default head
                        // image.
                        Glide.with(this).load(detailResponse.getData().getInfo().getInfo2().getImg()).error(R.mipmap.iv_default_head).into(iv_company);
                        tv_company_title.setText(detailResponse.getData().getInfo().getInfo2().getGsname());
                        loveList.clear();
                        loveList.addAll(detailResponse.getData().getLove());
                        recommendAdapter.notifyDataSetChanged();
                    } else if (ApiClient.CODE_ACCOUNT_LOCKED == detailResponse.getCode()) {

                    } else {
                        ToastUtils.show(detailResponse.getMsg());
                        ActivityNavigator.finishActivity(this);
                    }

                    avi.hide();
                } catch (Exception e) {
                    avi.hide();
                    ToastUtils.show("数据解析错误");
                }
                break;
            // For cases 1 and 2 the flag and icon change only after the server accepts, so a
            // refused or unreadable reply leaves the star as it was.
            case 1:
                if (isAccepted(msg)) {
                    ToastUtils.show("取消收藏");
                    isCollected = false;
                    iv_right.setImageResource(R.mipmap.icon_add_collect);
                }
                break;
            case 2:
                if (isAccepted(msg)) {
                    ToastUtils.show("已收藏");
                    isCollected = true;
                    iv_right.setImageResource(R.mipmap.icon_add_collected);
                }
                break;
            // The chat page is built from this reply plus the detail loaded earlier. A parse
            // failure or a null field shows a toast.
            case 3:
                try {
                    // copy_phone1 and copy_phone2 come from this reply's text and contact; every
                    // other value describes the job from the stored detail.
                    AddContactResponse response = new Gson().fromJson(msg, AddContactResponse.class);
                    if (response.getCode() == 200) {
                        Bundle bundle = new Bundle();
                        bundle.putString("job_id", getIntent().getExtras().getString("job_id"));
                        bundle.putString("name", detailResponse.getData().getInfo().getInfo2().getName());
                        bundle.putString("company_name", detailResponse.getData().getInfo().getInfo2().getGsname());
                        bundle.putString("img", detailResponse.getData().getInfo().getInfo2().getImg());
                        bundle.putString("copy_phone1", response.getData().getText());
                        bundle.putString("copy_phone2", response.getData().getContact());
                        bundle.putString("money", detailResponse.getData().getInfo().getMoney());
                        bundle.putString("money_type", detailResponse.getData().getInfo().getMoney_type());
                        bundle.putString("province", detailResponse.getData().getInfo().getProvince());
                        bundle.putString("work_name", detailResponse.getData().getInfo().getTitle());
                        bundle.putString("contact_type", detailResponse.getData().getInfo().getContact_type());
                        // Contact type "6" sends the qrcode in place of contact; the + "" turns it
                        // into a string, giving "null" when qrcode is null.
                        if ("6".equals(detailResponse.getData().getInfo().getContact_type())) {
                            bundle.putString("contact", detailResponse.getData().getInfo().getQrcode() + "");
                        } else {
                            bundle.putString("contact", detailResponse.getData().getInfo().getContact());
                        }
                        bundle.putString("road", "detail_no");
                        openActivityWithBundle(ChatRoomActivity.class, bundle);
                    } else if (ApiClient.CODE_ACCOUNT_LOCKED == response.getCode()) {

                    } else {
                        ToastUtils.show(response.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.show("数据解析错误");
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        // The title bar starts transparent with a white back arrow and white title so it sits over
        // the top image; the scroll listener later gives it a solid color.
        ivBack.setImageResource(R.mipmap.icon_white_back);
        title.setBackgroundColor(Color.parseColor("#00000000"));
        iv_right.setVisibility(View.VISIBLE);
        tvTitle.setText("岗位详情");
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        // The applicant heads scroll sideways in a single row.
        rv_head.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A one-column grid lays the recommendations out as a vertical list.
        rv_recommend.setLayoutManager(new GridLayoutManager(this, 1));
        // The top image comes from the saved share_img URL, with icon_detail_bg when it fails or
        // none is saved.
        Glide.with(this).load(PrefsHelper.getInstance().getString("share_img", "")).error(R.mipmap.icon_detail_bg).into(iv_detail_top_bg);
        // These lists must exist before the first detail reply, which clears and refills them in
        // place.
        imageList = new ArrayList<>();
        loveList = new ArrayList<>();
        headAdapter = new DetailHeadAdapter(this, imageList);
        rv_head.setAdapter(headAdapter);
        recommendAdapter = new DetailRecommendAdapter(this, loveList);
        rv_recommend.setAdapter(recommendAdapter);
        // initListeners uses recommendAdapter, so it runs only after the adapters are built.
        initListeners();
    }

    /**
     * Left empty; loading happens in onResume instead, so it repeats each time the page becomes
     * visible.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reads a collect or uncollect reply: true for code 200. Any other code but the frozen
     * account's shows its msg, and an unreadable reply shows a parse error.
     */
    private boolean isAccepted(String msg) {
        try {
            BaseResponse reply = new Gson().fromJson(msg, BaseResponse.class);
            if (reply.getCode() == 200) {
                return true;
            }
            if (ApiClient.CODE_ACCOUNT_LOCKED != reply.getCode()) {
                ToastUtils.show(reply.getMsg());
            }
        } catch (Exception e) {
            ToastUtils.show("数据解析错误");
        }
        return false;
    }

    /**
     * The scroll listener is set only on API 23 and later, where View.setOnScrollChangeListener
     * exists; on older versions the title bar stays transparent.
     */
    private void initListeners() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY == 0) {//滑动到顶无蓝色
                        title.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        // Any offset above zero gives the bar a solid color, and scrolling back to
                        // exactly 0 clears it again.
                        title.setBackgroundColor(Color.parseColor("#73CFFB"));
                    }
                }
            });
        }

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes loveList directly, which holds because the adapter was built on
                // that list; the new page is another DetailActivity on the stack that loads its
                // own detail.
                bundle.putString("job_id", loveList.get(position).getId());
                openActivityWithBundle(DetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    /**
     * One handler for all four taps, told apart by view id; the binding class's debounced
     * listeners call it.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_join, R.id.rl_my_wdbz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.iv_right:
                // A detail reply with a non-200 code still counts as loaded here, unlike the
                // stricter check on the join tap.
                if (detailResponse == null) {
                    break;
                }
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("token", PrefsHelper.getInstance().getString("token", ""));
                map1.put("job_id", getIntent().getExtras().getString("job_id"));
                HttpParams params = new HttpParams();
                params.put("token", PrefsHelper.getInstance().getString("token", ""));
                params.put("job_id", getIntent().getExtras().getString("job_id"));
                ApiClient apiClient = new ApiClient();
                // The flag picks the call: collected sends uncollect under requestType 1,
                // otherwise collect under requestType 2, set before sending so the reply is read
                // under the right case.
                if (isCollected) {
                    requestType = 1;
                    apiClient.request(ApiConfig.cancelCollectUrl, map1, params, this);
                } else {
                    requestType = 2;
                    apiClient.request(ApiConfig.collectUrl, map1, params, this);
                }
                break;
            case R.id.tv_join:
                // The request needs the job's contact from the detail, so nothing is sent before
                // a detail with code 200 has arrived.
                if (checkLogin() && detailResponse != null && detailResponse.getCode() == 200) {
                    requestType = 3;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", PrefsHelper.getInstance().getString("token", ""));
                    map.put("job_id", getIntent().getExtras().getString("job_id"));
                    map.put("type", "1");
                    map.put("contact_type", detailResponse.getData().getInfo().getContact_type());
                    // Same contact choice as the chat bundle: type "6" sends the qrcode, otherwise
                    // the contact field; the header map and the params carry identical values.
                    if ("6".equals(detailResponse.getData().getInfo().getContact_type())) {
                        map.put("contact", detailResponse.getData().getInfo().getQrcode() + "");
                    } else {
                        map.put("contact", detailResponse.getData().getInfo().getContact());
                    }
                    map.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
                    HttpParams params2 = new HttpParams();
                    params2.put("token", PrefsHelper.getInstance().getString("token", ""));
                    params2.put("job_id", getIntent().getExtras().getString("job_id"));
                    params2.put("type", "1");
                    params2.put("contact_type", detailResponse.getData().getInfo().getContact_type());
                    if ("6".equals(detailResponse.getData().getInfo().getContact_type())) {
                        params2.put("contact", detailResponse.getData().getInfo().getQrcode() + "");
                    } else {
                        params2.put("contact", detailResponse.getData().getInfo().getContact());
                    }
                    params2.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
                    new ApiClient().request(ApiConfig.addContactUrl, map, params2, this);
                }
                break;
            case R.id.rl_my_wdbz:
                // The help URL comes from help_wdbz saved earlier, or an empty string if none was
                // saved.
                if (checkLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", PrefsHelper.getInstance().getString("help_wdbz", ""));
                    bundle.putInt("type", 3);
                    openActivityWithBundle(AgreementActivity.class, bundle);
                }
                break;
        }
    }
}
