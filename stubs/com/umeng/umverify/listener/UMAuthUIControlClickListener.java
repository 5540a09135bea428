// Stand-in for Umeng U-Verify's UMAuthUIControlClickListener: told about taps on the controls of
// the sign-in service's authorisation page (code says which control, jsonObj carries details).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
