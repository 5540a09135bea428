/*
 * Feeds images to the banner view: each item is cast to a HelpResponse.DataDTO.AdsenseDTO, and
 * Glide loads its image URL into a plain ImageView created for each page.
 */
package com.obvotix.midou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvotix.midou.response.HelpResponse;
import com.obvotix.yipinsc.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImagesAdapter extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            // A non-AdsenseDTO item makes this cast throw, so the catch shows the default banner;
            // a failed Glide load shows the default head image instead.
            HelpResponse.DataDTO.AdsenseDTO adsenseDTO = (HelpResponse.DataDTO.AdsenseDTO) path;
            Glide.with(context).load(adsenseDTO.getImg()).error(R.mipmap.iv_default_head).into(imageView);
        } catch (Exception e) {
            imageView.setImageResource(R.mipmap.icon_default_banner);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
