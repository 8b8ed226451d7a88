/*
 * Asks the server for the answer that belongs to a question code and returns it parsed.
 * httpRequest posts the stored user id with tiNo to AppUrl.aiGetAnswerBytiNo. A success body is
 * logged, parsed by Gson into AiSearchAnswerBean and passed to the listener. A failure is logged
 * and reported through onError without the error text.
 */
package com.DraraLix;

import com.Beans.AiSearchAnswerBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Looks up the answer of the question printed with code tiNo.
 */
public class CodeSearchAnswerRequest {
    public static void httpRequest(String tiNo, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // tiNo goes out as given, and CodeSearchQuestionRequest sends the same value under the
        // same key to fetch the question itself.
        params.put("tiNo", tiNo);
        OkHttpClient.newInstance().post(AppUrl.aiGetAnswerBytiNo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                AiSearchAnswerBean bean = GsonUtils.fromJson(response, AiSearchAnswerBean.class);
                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();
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
        void onSuccess(AiSearchAnswerBean bean);

        void onError();
    }
}
