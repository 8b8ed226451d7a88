/*
 * Posts a new device for the user id stored under "UserId" in SPUtils, with the printer's mac,
 * name and type. When an answer arrives, it is logged and only its "message" field goes to the
 * listener passed in. On failure, only the log hears about it.
 */
package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Adds the connected printer (mac, shown name and model type) to the stored user's devices. The
 * caller gets the server's message: "0" when the device may not print.
 */
public class AddDevRequest {
    /**
     * Unlike activation, no devId is sent. call must be non-null, because its onSuccess is invoked
     * directly with whatever "message" the answer holds.
     */
    public static void httpRequest(String mac, String name, String type, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("mac", mac);
        params.put("name", name);
        params.put("type", type);
        OkHttpClient.newInstance().post(AppUrl.addDev, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess(JsonUtils.getString(response, "message"));
            }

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

    public CallBackListener mCallBackListener;

    public interface CallBackListener {
        void onSuccess(String message);
    }
}
