// Stand-in for ToastUtils (com.hjq.toast, getActivity) 8.x-11.x's IToastStyle: the style that
// builds the view a toast is shown in.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** Creates the view the toast text is shown in. */
    V createView(Context context);
}
