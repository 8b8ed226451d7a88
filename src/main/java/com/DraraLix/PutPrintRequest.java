/*
 * Reports a print of the given type and source for the stored user. The listener passed to
 * httpRequest receives a bare onSuccess once the wrapper reports success. The body is logged but
 * not inspected, so any reply the wrapper counts as success is treated as one. Errors are logged
 * only and reach no callback.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class PutPrintRequest {
    public static void httpRequest(String type, String source, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("type", type, new boolean[0]);
        params.put("source", source, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.putPrint,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                // No data is passed, so callers learn only that the POST
                                // completed.
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // The caller's listener is not told about this failure.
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
