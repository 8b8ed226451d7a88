/*
 * Asks the server for the address of the classical-Chinese vocabulary resource and gives that
 * single URL string to the listener.
 */
package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取文言词汇
 */

public class getWordTypeUrlRequest {
    //获取文言词汇
    public CallBackListener mCallBackListener;

    /**
     * Only the stored user id is posted.
     */
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getWordTypeUrl, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Only the "url" member of the reply is read, and its text is passed to the
                // listener.
                String url = JsonUtils.getString(response, "url");
                call.onSuccess(url);
            }

            // Failures are logged and passed on to call.
            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError(error);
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
        void onSuccess(String url);

        /**
         * An empty default body means an implementer may handle failures or ignore them. This is
         * the only listener among these requests that offers an error callback.
         */
        default void onError(String error) {
        }
    }
}
