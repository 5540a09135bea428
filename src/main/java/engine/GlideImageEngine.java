/*
 * Adapts the picture selector's ImageEngine calls to Glide through one shared instance. Each
 * method first checks the context with ActivityCompatHelper and does nothing when the check fails.
 * Otherwise it starts a Glide request bound to that context. The grid and album-cover loaders ask
 * for fixed square sizes cropped to the center.
 */
package engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Loads the picture selector's images with Glide. One shared instance.
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final GlideImageEngine instance = new GlideImageEngine();

    private GlideImageEngine() {
    }

    public static GlideImageEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A request for a screen that is already closing is dropped, as Glide would refuse it.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override asks Glide for a decoded size of maxWidth by maxHeight pixels instead of the
        // target view's own size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // asBitmap decodes a single still image, so an animated source shows as a still cover; the
        // 180 by 180 result is center-cropped to fill the square.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells ask for a 200 by 200 decode cropped to the center, a little larger than the
        // album cover.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pausing acts on every request of the RequestManager for this context, not just one view,
        // and lasts until resumeRequests is called.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
