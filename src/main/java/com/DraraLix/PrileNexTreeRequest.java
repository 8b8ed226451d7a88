/*
 * Fetches the English category tree and caches it. Only the stored user id is posted. On success
 * the raw body is logged, stored under "EnglishTree", parsed into TelneVoTreeBean and passed to
 * the listener. A failure is only logged, because the listener has no error method, and it leaves
 * any earlier cached tree in place.
 */
package com.DraraLix;

import com.Beans.TelneVoTreeBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * The English categories (cat1 with their cat2s); the answer is kept under "EnglishTree" for the
 * next start and the filter screen.
 */
public class PrileNexTreeRequest {
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getEnglishCat1AndCat2Tree, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The body is stored on every success, before parsing, so the cache holds the
                // latest body the client reported as successful.
                SPUtils.getInstance().put("EnglishTree", response);
                TelneVoTreeBean bean = GsonUtils.fromJson(response, TelneVoTreeBean.class);
                call.onSuccess(bean);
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
        void onSuccess(TelneVoTreeBean bean);
    }
}
