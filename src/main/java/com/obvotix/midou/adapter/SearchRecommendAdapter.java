/*
 * Binds each class entry to an item_search_recommend row: Glide loads its logo into iv_find using
 * the context given at construction, and its title goes into tv_start_search.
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

public class SearchRecommendAdapter extends BaseQuickAdapter<HelpResponse.DataDTO.ClassDTO, BaseViewHolder> {
    private Context context;
    public SearchRecommendAdapter(Context context, List<HelpResponse.DataDTO.ClassDTO> data) {
        super(R.layout.item_search_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpResponse.DataDTO.ClassDTO item) {
        ImageView imageView = helper.getView(R.id.iv_find);
        // Glide.with ties this load to the lifecycle of the context passed to the constructor.
        Glide.with(context).load(item.getLogo()).into(imageView);
        helper.setText(R.id.tv_start_search,item.getTitle());
    }
}
