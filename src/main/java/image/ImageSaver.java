/*
 * Downloads a picture over HTTP and stores it in the shared Pictures collection. saveImage runs
 * the request on a new thread and takes the file extension and MIME type from the response's
 * Content-Type. It then passes the bytes to store, which uses MediaStore or a direct file write
 * depending on the Android version. The outcome is shown as a toast posted back to the main
 * thread.
 */
package image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a picture from the net into the device's Pictures, so it shows up in the gallery.
 */
public class ImageSaver {

    /**
     * Downloads imageUrl with the app's http client off the main thread and stores it; a toast
     * tells whether it worked.
     */
    public static void saveImage(Context context, final String imageUrl) {
        // Only the application context is kept, so the background thread holds no reference to a
        // screen that may close while the download runs.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    Request request = new Request.Builder().url(imageUrl).build();
                    // try-with-resources closes the response on every path, including the throw
                    // for a non-success status below.
                    try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        MediaType type = response.body().contentType();
                        String subtype = (type != null && "image".equals(type.type())) ? type.subtype() : "jpeg";
                        // The name is IMG_ plus the current milliseconds and an extension, with
                        // jpeg shortened to jpg: image/jpeg at 1234 ms yields IMG_1234.jpg stored
                        // as image/jpeg.
                        store(appContext, "IMG_" + System.currentTimeMillis() + "." + ("jpeg".equals(subtype) ? "jpg" : subtype),
                                "image/" + subtype, response.body().bytes());
                    }
                    saved = true;
                } catch (Exception e) {
                    // Any failure, whether a bad status, a network error or a storage error, ends
                    // in the failure toast, and no exception leaves the thread.
                    saved = false;
                }
                final boolean result = saved;
                // The toast is posted to the main looper because this code runs on the worker
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(result ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    /**
     * From Android 10 on the picture goes through MediaStore into Pictures; before that it is
     * written into the public Pictures directory and handed to the media scanner.
     */
    private static void store(Context context, String name, String mimeType, byte[] bytes) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // A null URI means MediaStore created no row; turning it into an IOException makes
                // saveImage report failure.
                throw new IOException("MediaStore insert failed");
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                out.write(bytes);
            }
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result of mkdirs is not checked; if the directory is still missing, the
            // FileOutputStream below throws instead.
            dir.mkdirs();
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // Scanning adds the new file to the media database so the gallery lists it; the
            // MediaStore branch needs no such step.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
        }
    }
}
