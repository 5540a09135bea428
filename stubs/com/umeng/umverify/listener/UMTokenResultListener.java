// Stand-in for Umeng U-Verify's UMTokenResultListener: receives the results of the sign-in
// service as JSON text (read with UMTokenRet.fromJson).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
