/*
 * Builds the view the toast library shows: a centered white 14sp TextView whose padding and corner
 * radius are given in dp and turned into pixels with the screen density.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * The app's toast look: white text on a rounded dark background.
 */
public class ToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        // Density converts dp to px; at density 3.0 the padding comes out as 72 px across and 36
        // px down, and the corner radius as 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = (int) (24 * density);
        int vertical = (int) (12 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }
}
