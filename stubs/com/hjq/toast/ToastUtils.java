// Stand-in for ToastUtils (com.hjq.toast, getActivity) 8.x-11.x's ToastUtils: init keeps the
// application and the style; show puts the text into an android.widget.Toast made with
// Toast.makeText, shown in the style's view (a TextView), on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class ToastUtils {

    private static Application application;
    private static IToastStyle<?> style;

    private ToastUtils() {
    }

    public static void init(Application app, IToastStyle<?> toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        TextView textView = (TextView) style.createView(application);
        textView.setText(text);
        toast.setView(textView);
        toast.show();
    }
}
