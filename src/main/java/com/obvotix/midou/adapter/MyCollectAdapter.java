/*
 * Lists collected posts in the item_detail_recommand layout: a fixed 岗位详情 label, the title, pay
 * and money type, and the company name and logo taken from each entry's info object.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.MyCollectResponse;
import com.obvotix.yipinsc.R;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectResponse.DataDTO, BaseViewHolder> {

    private Context context ;

    public MyCollectAdapter(Context context,List<MyCollectResponse.DataDTO> data) {
        super(R.layout.item_detail_recommand, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCollectResponse.DataDTO dataDTO) {
        ImageView ivRecommandLogo = holder.getView(R.id.iv_recommand_logo);
        // getInfo must not be null, since both the logo and the company name read from it; no
        // error image is set for the logo.
        Glide.with(context).load(dataDTO.getInfo().getImg()).into(ivRecommandLogo);
        holder.setText(R.id.tv_recommand_join, "岗位详情")
                .setText(R.id.tv_recommand_title, dataDTO.getTitle())
                .setText(R.id.tv_recommand_money, dataDTO.getMoney()+(dataDTO.getMoney().indexOf("面议")!=-1?"":"元/"))
                .setText(R.id.tv_recommand_money2, dataDTO.getMoney_type()+"")
                .setText(R.id.tv_recommand_name, dataDTO.getInfo().getGsname());
    }
}
