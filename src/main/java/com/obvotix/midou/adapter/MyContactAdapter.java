/*
 * Lists contacted posts with the same item_detail_recommand layout and bindings as the collect
 * list: a fixed 岗位详情 label, title, pay and money type, plus company name and logo from the info
 * object.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.MyContactResponse;
import com.obvotix.yipinsc.R;

import java.util.List;

public class MyContactAdapter extends BaseQuickAdapter<MyContactResponse.DataDTO, BaseViewHolder> {

    private Context context ;

    public MyContactAdapter(Context context,List<MyContactResponse.DataDTO> data) {
        super(R.layout.item_detail_recommand, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyContactResponse.DataDTO dataDTO) {
        ImageView ivRecommandLogo = holder.getView(R.id.iv_recommand_logo);
        // Reads getInfo twice, for the logo and the company name, so an entry without info throws
        // during binding.
        Glide.with(context).load(dataDTO.getInfo().getImg()).into(ivRecommandLogo);
        holder.setText(R.id.tv_recommand_join, "岗位详情")
                .setText(R.id.tv_recommand_title, dataDTO.getTitle())
                .setText(R.id.tv_recommand_money, dataDTO.getMoney()+(dataDTO.getMoney().indexOf("面议")!=-1?"":"元/") )
                .setText(R.id.tv_recommand_money2, dataDTO.getMoney_type()+"")
                .setText(R.id.tv_recommand_name, dataDTO.getInfo().getGsname());
    }
}
