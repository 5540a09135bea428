/*
 * Shows the image entries of a detail response's UserbmDTO as item_detail_head rows, each one a
 * circular view filled by Glide.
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

public class DetailHeadAdapter extends BaseQuickAdapter<DetailResponse.DataDTO.UserbmDTO.ImageDTO, BaseViewHolder> {

    private Context context;

    public DetailHeadAdapter(Context context, List<DetailResponse.DataDTO.UserbmDTO.ImageDTO> data) {
        super(R.layout.item_detail_head, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailResponse.DataDTO.UserbmDTO.ImageDTO dataDTO) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        // Glide is tied to the context given to the constructor, and a failed load shows the
        // default head image in the circle.
        Glide.with(context)
                .load(dataDTO.getImage())
                .error(R.mipmap.iv_default_head)
                .into(ivHead);
    }
}
