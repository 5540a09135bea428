/*
 * Shows each hot-search LbClassDTO as one item_search_hot entry that holds only its title text.
 */
package com.obvotix.midou.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<HelpResponse.DataDTO.LbClassDTO, BaseViewHolder> {

    private Context context;

    public SearchHotAdapter(Context context, List<HelpResponse.DataDTO.LbClassDTO> data) {
        super(R.layout.item_search_hot, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpResponse.DataDTO.LbClassDTO dataDTO) {
        // The title goes straight to setText, and no other view in the row is set here.
        holder.setText(R.id.tv_start_search, dataDTO.getTitle());
    }
}
