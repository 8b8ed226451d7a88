/*
 * Posts a piece of text to the question-search test endpoint for the stored user, with picUrl sent
 * empty so only the text is searched. The listener passed to httpRequest receives a bare
 * onSuccess, because the logged body is not parsed. Failures are logged as the raw message,
 * without the prefix the other requests use, and no callback is made.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SearchForQuestionTestRequest {
    public static void httpRequest(String text, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("picUrl", "", new boolean[0]);
        // The text is sent as-is under contentHtml, with no escaping or length check here.
        params.put("contentHtml", text, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.searchForQuestion_test,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // The message is logged without the usual failure prefix, and the
                                // listener is not called.
                                LogUtils.e(msg);
                            }
                        });

    }

    public CallBackListener mCallBackListener;

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSuccess();
    }
}
