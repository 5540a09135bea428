/*
 * Reuses the item_detail_recommand row for task entries: title, company name, pay split over two
 * views, and a circular company logo from Glide that falls back to the default head image on
 * failure.
 */
package com.obvotix.midou.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.TaskResponse;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FirstPageClassAdapter extends BaseQuickAdapter<TaskResponse.DataDTO.DataDTO2, BaseViewHolder> {

    private Context context;

    public FirstPageClassAdapter(Context context, List<TaskResponse.DataDTO.DataDTO2> data) {
        super(R.layout.item_detail_recommand, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskResponse.DataDTO.DataDTO2 dataDTO) {
        // tv_recommand_money gets money plus 元 unless it contains 面议, and tv_recommand_money2
        // always gets / and the type. So "3000" and "天" show "3000元" and "/天", while "面议" shows
        // "面议" and "/天".
        holder.setText(R.id.tv_recommand_title, dataDTO. getTitle())
        .setText(R.id.tv_recommand_name, dataDTO.getGsname())
                .setText(R.id.tv_recommand_money, dataDTO.getMoney()+(dataDTO.getMoney().indexOf("面议")==-1?"元":""))
        .setText(R.id.tv_recommand_money2,"/"+dataDTO.getMoney_type() );

        CircleImageView ivRecommandLogo = holder.getView(R.id.iv_recommand_logo);
        Glide.with(context)
                .load(dataDTO.getGsimg())
                .error(R.mipmap.iv_default_head)
                .into(ivRecommandLogo);

    }
}
