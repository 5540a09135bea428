/*
 * Fills item_first_pager_company rows from user info entries. Glide loads the image into
 * iv_company and shows iv_default_head when that load fails. The name goes into tv_title, and
 * tv_content gets the count from getNum inside a fixed phrase.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import java.util.List;

public class StartCompanyAdapter extends BaseQuickAdapter<HelpResponse.DataDTO.UserInfosDTO, BaseViewHolder> {
    private Context context;
    public StartCompanyAdapter(Context context, List<HelpResponse.DataDTO.UserInfosDTO> data) {
        super(R.layout.item_first_pager_company, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpResponse.DataDTO.UserInfosDTO item) {
        ImageView imageView = helper.getView(R.id.iv_company);
        Glide.with(context).load(item.getImg()).error(R.mipmap.iv_default_head).into(imageView);
        helper.setText(R.id.tv_title,item.getName());
        // String concatenation turns the count into text; for example, a getNum of 5 puts 5
        // between the phrase's two parts.
        helper.setText(R.id.tv_content,"在招职位"+item.getNum()+"个");
    }
}
