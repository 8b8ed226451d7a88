/*
 * Reports an update description and product type to the appUpdateInfo endpoint, with appType fixed
 * to "1". When the server answers, it notifies the listener through an onSuccess that takes no
 * arguments. No user id is sent, and the response body is only logged, so the listener learns that
 * the request completed but not what the reply said.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class appUpdateInfoRequest {
    public CallBackListener mCallBackListener;

    public static void httpRequest(String updateInfo, String productType, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("updateInfo",updateInfo);
        // The string "1" is sent on every call; callers cannot change appType.
        params.put("appType","1");
        params.put("productType",productType);
        OkHttpClient.newInstance().post(AppUrl.appUpdateInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result,String msg) {
                LogUtils.e(result);
                call.onSuccess();
            }

            @Override
            public void onError(String error) {
                // The listener has no failure method, so an error is only logged and the caller is
                // not notified.
                LogUtils.e(error);
            }
        });
    }

    public interface CallBackListener{
        void onSuccess();
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
