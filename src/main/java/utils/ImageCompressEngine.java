package utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

/**
 * Compress step of the picture selector. It makes no smaller copy: each picked image is reported
 * back with no compressed path, so the selector's result keeps the original file (callers then
 * fall back to the sandbox, real or original path).
 */
public class ImageCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Each source uri gets exactly one callback. An empty source reports nothing.
        for (Uri uri : source) {
            // The selector knows each image by this key: a content uri as text, otherwise the file path.
            String key = PictureMimeType.isContent(uri.toString()) ? uri.toString() : uri.getPath();
            // A null value means this key has no compressed file, so the original image stays in
            // the result.
            call.onCallback(key, null);
        }
    }
}
