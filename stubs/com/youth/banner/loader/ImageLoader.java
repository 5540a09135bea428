// Stand-in for Banner 1.4.x's ImageLoader: makes the ImageView of each banner page and loads the
// page's image (whatever object the caller put in the image list) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image described by path (one element of the banner's image list) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
