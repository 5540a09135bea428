package utils;

import com.hjq.toast.ToastUtils;

/**
 * Short toast through the app's toast library.
 */
public class ToastUtils2 {

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }
}
