/*
 * Updates the timestamp of a wrong-question book, named by its title, for the stored user, using
 * the current time from TimeUtils. The body is logged and the listener passed to httpRequest
 * receives a bare onSuccess. Failures are logged only, so the listener is called on success alone.
 */
package com.DraraLix;

import com.Utils.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class UpdateWrongBookTimeRequest {
    public static void httpRequest(String title,  CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("wrongTitle", title, new boolean[0]);
        // The time is taken on the device when the request is built, not when the server handles
        // it.
        params.put("timeStamp", TimeUtils.getNowTime(), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.updateWrongBookTime,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // No callback is made here, so the caller is not told that the
                                // update failed.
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
        void onSuccess();
    }
}
