/*
 * Looks up one Chinese word and delivers the parsed result through the listener passed to
 * httpRequest. Only the stored user id and the word are posted. A success body is logged, parsed
 * by Gson into ChineseDictionaryBean and handed on. A failure is logged and reported through
 * onError with no detail.
 */
package com.DraraLix;

import com.Beans.ChineseDictionaryBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Looks up a Chinese character or word in the dictionary.
 */
public class ChineseDictionaryRequest {
    public static void httpRequest(String word, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // The word is sent as given, with no trimming or empty check, so an empty string still
        // makes a request.
        params.put("word", word);
        OkHttpClient.newInstance().post(AppUrl.getChineseWord, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                ChineseDictionaryBean bean = GsonUtils.fromJson(response, ChineseDictionaryBean.class);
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
        void onSuccess(ChineseDictionaryBean bean);

        void onError();
    }
}
