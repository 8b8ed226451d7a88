/*
 * Posts caller-built parameters to the getWrongByTag endpoint and returns the reply parsed as a
 * WrongBookDetailBean. On failure it logs the error and calls onError with no arguments. Unlike
 * its siblings, it adds nothing to the parameters, not even the stored user id, so the caller must
 * put in every field the server needs.
 */
package com.DraraLix;

import com.Beans.WrongBookDetailBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class WrongBooksFiltrateRequest {
    public CallBackListener mCallBackListener;

    public static void httpRequest(HttpParams params, CallBackListener call) {
        // params is sent exactly as supplied, so any filter tags and user id must already be in
        // it.
        OkHttpClient.newInstance().post(AppUrl.getWrongByTag, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                WrongBookDetailBean wrongBookDetailBean = GsonUtils.fromJson(result, WrongBookDetailBean.class);
                call.onSuccess(wrongBookDetailBean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // The error text goes only to the log; the listener learns that the request failed
                // but not why.
                call.onError();
            }
        });
    }

    public interface CallBackListener {
        void onSuccess(WrongBookDetailBean bean);

        void onError();
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
