/*
 * Binds find-list entries to item_find_list rows: title and content text plus an image that Glide
 * crops to fill and rounds by 16 pixels. The image in the first row is 260 pixels high and every
 * other row's is 360, so the top card is shorter than the rest.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.FindListResponse;
import com.obvotix.midou.view.RadiuImageView;
import com.obvotix.yipinsc.R;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter<FindListResponse.DataDTO, BaseViewHolder> {

    private Context context;

    public FindAdapter(Context context, List<FindListResponse.DataDTO> data) {
        super(R.layout.item_find_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FindListResponse.DataDTO dataDTO) {
        LinearLayout llFind = holder.getView(R.id.ll_find);
        RadiuImageView ivFind = holder.getView(R.id.iv_find);
        holder.setText(R.id.tv_find_name, dataDTO.getTitle())
        .setText(R.id.tv_find_content, dataDTO.getContent());
        // Both branches set the height because holders are recycled: a view first bound at
        // position 0 keeps 260 unless a later bind resets it.
        if (holder.getAdapterPosition() == 0) {
            // The cast needs iv_find's parent to be a LinearLayout, and the heights are raw
            // pixels, not dp.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivFind.getLayoutParams();//需要获取父控件类型的LayoutParams
            linearParams.height = 260;// 控件的高强制设成260
            ivFind.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivFind.getLayoutParams();//需要获取父控件类型的LayoutParams
            linearParams.height = 360;// 控件的高强制设成360
            ivFind.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image.
        Glide.with(context)
                .load(dataDTO.getImg())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(16)))
                .into(ivFind);
    }
}
