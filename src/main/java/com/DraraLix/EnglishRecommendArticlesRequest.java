/*
 * Loads a page of recommended English articles, ten per page, and caches the first page. The
 * stored user id and paging values are posted. On success the raw body is logged, saved under
 * "EnglishRecArticles" when pageIndex is 0, parsed into ChineseRecommendArticlesBean and given to
 * the listener. On failure onError is called.
 */
package com.DraraLix;

import com.Beans.ChineseRecommendArticlesBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * One page (10 items) of the recommended English articles; the first page is kept under
 * "EnglishRecArticles" for the next start.
 */
public class EnglishRecommendArticlesRequest {
    public static void httpRequest(int pageIndex, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("pageIndex", pageIndex);
        params.put("numPerPage", 10);
        OkHttpClient.newInstance().post(AppUrl.getEnglishRecommendArticles, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Only page 0 is cached, as the raw string before parsing. A later load of page 0
                // replaces it, while loading page 1 or beyond leaves it untouched.
                if (pageIndex == 0) {
                    SPUtils.getInstance().put("EnglishRecArticles", response);
                }
                ChineseRecommendArticlesBean bean = GsonUtils.fromJson(response, ChineseRecommendArticlesBean.class);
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
        void onSuccess(ChineseRecommendArticlesBean bean);

        void onError();
    }
}
