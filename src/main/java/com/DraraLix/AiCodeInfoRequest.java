/*
 * Posts what an AI code stands for, for the user stored under "UserId" in SPUtils: its type, the
 * code itself, knowledge points, subject and grade. The answer is logged but not read, so
 * call.onSuccess runs for every delivered answer. A failure is only logged, and the caller is not
 * told.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Stores what an AI code stands for: its type, the knowledge points, subject and grade.
 */
public class AiCodeInfoRequest {
    /**
     * All six values are sent as strings exactly as passed. The code value is taken from the
     * caller, not fetched here.
     */
    public static void httpRequest(String type, String code, String knowledge, String subject, String grade, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("type", type);
        params.put("code", code);
        params.put("knowledge", knowledge);
        params.put("subject", subject);
        params.put("grade", grade);
        OkHttpClient.newInstance().post(AppUrl.aiCodeInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Nothing from the answer is passed on; the caller learns only that an answer
                // arrived.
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
