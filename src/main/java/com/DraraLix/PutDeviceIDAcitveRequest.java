/*
 * Reports a device as active for the stored user by posting its id, MAC address and type, then
 * passes the server's "message" text to the listener given to httpRequest. The version value and
 * internationalType are fixed rather than taken from the caller. A failed request is only logged,
 * so the listener is called only on success and the caller gets no callback at all on error.
 */
package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class PutDeviceIDAcitveRequest {
    public static void httpRequest(String devId, String mac, String type, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("version", "", new boolean[0]);
        params.put("devId", devId, new boolean[0]);
        params.put("mac", mac, new boolean[0]);
        params.put("type", type, new boolean[0]);
        // The value "1" is sent on every call, whatever device is being registered.
        params.put("internationalType", "1", new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.putDevUidActive,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                // Only the top-level "message" field is passed on; the rest of the
                                // body appears only in the log line above.
                                String message = JsonUtils.getString(response, "message");
                                call.onSuccess(message);
                            }

                            @Override
                            public void onError(String msg) {
                                // The listener is not called here, so after a failure the caller
                                // receives nothing.
                                LogUtils.e("数据加载失败---" + msg);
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
