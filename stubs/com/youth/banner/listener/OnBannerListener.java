// Stand-in for Banner 1.4.x's OnBannerListener: told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the index of the clicked page in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
