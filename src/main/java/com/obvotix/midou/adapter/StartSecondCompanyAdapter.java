/*
 * Renders user info entries as item_start_second_company rows with a circular avatar and a name.
 * The name's text style marks the selected entry: a getSelect of 1 gives 16 sp dark text, and 0
 * gives 13 sp gray text.
 */
package com.obvotix.midou.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StartSecondCompanyAdapter extends BaseQuickAdapter<HelpResponse.DataDTO.UserInfosDTO, BaseViewHolder> {

    /**
     * Takes no data list, so items are supplied later through the base adapter.
     */
    protected StartSecondCompanyAdapter() {
        super(R.layout.item_start_second_company);
    }
    @Override
    protected void convert(BaseViewHolder helper, HelpResponse.DataDTO.UserInfosDTO item) {
        CircleImageView imageView = helper.getView(R.id.iv_company);
        TextView textView = helper.getView(R.id.tv_title);
        Glide.with(mContext).load(item.getImg()).error(R.mipmap.iv_default_head).into(imageView);
        helper.setText(R.id.tv_title,item.getName());
        // Rows are reused, so any select value other than 0 or 1 leaves whatever text size and
        // color the row already had.
        if (item.getSelect() == 1){
            textView.setTextSize(16);
            textView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }
        if (item.getSelect() == 0){
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
    }
}
