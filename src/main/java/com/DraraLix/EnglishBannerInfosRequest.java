/*
 * Fetches the English banners and caches them. httpRequest posts only the stored user id. On
 * success the raw body is logged, stored under "EnglishBanner", parsed into ChineseBannerInfosBean
 * and passed to the listener. A failure is only logged, and the listener is not called.
 */
package com.DraraLix;

import com.Beans.ChineseBannerInfosBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * The banners of the English recommend page; the answer is kept under "EnglishBanner" for the
 * next start.
 */
public class EnglishBannerInfosRequest {
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getEnglishBannerInfos, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The raw body is saved on every success, before parsing, so each call replaces
                // the cached copy whatever it contains, while a failed call leaves the previous
                // copy in place.
                SPUtils.getInstance().put("EnglishBanner", response);
                ChineseBannerInfosBean bean = GsonUtils.fromJson(response, ChineseBannerInfosBean.class);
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
        void onSuccess(ChineseBannerInfosBean bean);
    }
}
