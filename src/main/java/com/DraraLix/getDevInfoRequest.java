/*
 * Asks the server for the user's device list and hands the devInfoList part of the reply to a
 * CallBackListener as a raw string.
 */
package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取设备接口
 */

public class getDevInfoRequest {

    public CallBackListener mCallBackListener;

    /**
     * Sends the stored user id, a fixed appType of "1" and the appName it is given. The listener
     * hears only about successful replies.
     */
    public static void httpRequest(String appName, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("appType", "1");
        params.put("appName", appName);
        OkHttpClient.newInstance().post(AppUrl.getDevInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Only the devInfoList member is taken out of the response. The caller gets it as
                // JSON text and has to parse it itself.
                String devInfoList = JsonUtils.getString(response, "devInfoList");
                call.onSuccess(devInfoList);
            }

            // Failures are only logged. CallBackListener has no error method, so the caller gets
            // no call at all.
            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSuccess(String devInfoList);
    }
}
