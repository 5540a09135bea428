/*
 * Shows each LbClassDTO entry as an item_first_pager card. Its image is center-cropped and then
 * given rounded corners before Glide puts it in iv_top, and its title fills tv_top.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import java.util.List;

public class StartPagerAdapter extends BaseQuickAdapter<HelpResponse.DataDTO.LbClassDTO, BaseViewHolder> {

    private Context context;
    public StartPagerAdapter(Context context, List<HelpResponse.DataDTO.LbClassDTO> data) {
        super(R.layout.item_first_pager, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, HelpResponse.DataDTO.LbClassDTO item) {
        ImageView imageView = helper.getView(R.id.iv_top);
        // The transforms run in the order listed: CenterCrop fills the view's shape first, then
        // RoundedCorners rounds the cropped bitmap with a 40-pixel radius, so the crop cannot cut
        // the rounded corners off.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                new RoundedCorners(40));
        Glide.with(context).load(item.getImg()).apply(options).into(imageView);
        helper.setText(R.id.tv_top,item.getTitle());
    }
}
