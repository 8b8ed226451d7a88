/*
 * Posts the signed-in user's id, read from SPUtils under "UserId" at each call, with the picture's
 * URL, grade and subject to AppUrl.lorleNor. The response text is only logged. The listener learns
 * just whether the request succeeded or failed, not what came back.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Searches the question bank for the question in the picture at imageUrl, within grade and
 * subject.
 */
public class lorleNorRequest {
    /**
     * call must not be null, since both outcomes invoke it.
     */
    public static void httpRequest(String imageUrl, String grade, String subject, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("imageUrl", imageUrl);
        params.put("grade", grade);
        params.put("subject", subject);
        OkHttpClient.newInstance().post(AppUrl.lorleNor, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess();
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

    /**
     * Neither method carries data. A caller that needs the search result gets nothing from here.
     */
    public interface CallBackListener {
        void onSuccess();

        void onError();
    }
}
