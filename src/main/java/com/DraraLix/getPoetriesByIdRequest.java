/*
 * Fetches one classical poem by its key id and passes the parsed AncientPoetryBean to the caller's
 * listener.
 */
package com.DraraLix;

import com.Beans.AncientPoetryBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取古诗词
 */

public class getPoetriesByIdRequest {
    public CallBackListener mCallBackListener;

    /**
     * Posts the stored user id and keyId as given. The listener is told only when a reply arrives.
     */
    public static void httpRequest(String keyId, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("keyId", keyId);
        OkHttpClient.newInstance().post(AppUrl.getPoetriesById, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Gson maps the whole response onto AncientPoetryBean before the listener runs,
                // and the client's tag is dropped.
                AncientPoetryBean ancientPoetryBean = GsonUtils.fromJson(response, AncientPoetryBean.class);
                call.onSuccess(ancientPoetryBean);
            }

            // A failure is written to the log only. CallBackListener has no error method, so the
            // caller gets no call.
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
        void onSuccess(AncientPoetryBean ancientPoetryBean);
    }
}
