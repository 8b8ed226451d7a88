/*
 * Posts edits to a wrong question using params built entirely by the caller. The answer is logged
 * but not read, so call.onSuccess runs for every delivered answer. A failure is only logged, and
 * the caller is not told.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Saves changes to a wrong question; the caller builds all the params (user_id and wrongId
 * included).
 */
public class AlterWrongQuestionRequest {
    /**
     * Nothing is added here: the "wrongId" from AddWrongQuestionRequest and user_id must already
     * be in params.
     */
    public static void httpRequest(HttpParams params, CallBackListener call) {
        OkHttpClient.newInstance().post(AppUrl.alterWrongQuestion, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess();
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
        void onSuccess();
    }
}
