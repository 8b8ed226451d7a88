package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Asks for the AI code printed with a page: type tells what content is (a question id, an uploaded
 * picture's url …). The caller gets the "code" of the answer.
 */
public class AiPrintCodeRequest {
    public static void httpRequest(String type, String content, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("type", type);
        params.put("content", content);
        OkHttpClient.newInstance().post(AppUrl.aiPrintCode, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess(JsonUtils.getString(response, "code"));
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
        void onSuccess(String code);
    }
}
