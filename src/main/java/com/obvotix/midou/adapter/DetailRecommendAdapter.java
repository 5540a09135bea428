/*
 * Fills item_detail_recommand rows with a detail response's recommended entries: title, company
 * name, one pay line, and a company logo loaded by Glide that falls back to the default head image
 * on failure.
 */
package com.obvotix.midou.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.DetailResponse;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DetailRecommendAdapter extends BaseQuickAdapter<DetailResponse.DataDTO.LoveDTO, BaseViewHolder> {

    private Context context;

    public DetailRecommendAdapter(Context context, List<DetailResponse.DataDTO.LoveDTO> data) {
        super(R.layout.item_detail_recommand, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailResponse.DataDTO.LoveDTO dataDTO) {
        // The pay line is money, then 元/ unless money contains 面议, then money type: "5000" and "月"
        // give "5000元/月", while "面议" and "月" give "面议月". getMoney must not be null, or indexOf
        // throws.
        holder.setText(R.id.tv_recommand_title, dataDTO.getTitle())
        .setText(R.id.tv_recommand_name, dataDTO.getGsname())
                .setText(R.id.tv_recommand_money, dataDTO.getMoney()+ (dataDTO.getMoney().indexOf("面议")!=-1?"":"元/")+dataDTO.getMoney_type()   );

        CircleImageView ivRecommandLogo = holder.getView(R.id.iv_recommand_logo);
        Glide.with(context)
                .load(dataDTO.getGsimg())
                .error(R.mipmap.iv_default_head)
                .into(ivRecommandLogo);

    }
}
