/*
 * Fetches one page of English third-level categories under cat2Id and delivers it parsed. It
 * matches ChineseCat3sRequest except for the endpoint, AppUrl.getEnglishCat3s. The stored user id,
 * cat2Id and paging values are posted. A success body is logged, parsed into
 * ChineseRecommendArticlesBean and handed to the listener, and a failure is logged and reported
 * through onError.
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
 * One page (20 items) of the English third-level categories under cat2Id.
 */
public class EnglishCat3sRequest {
    public static void httpRequest(String cat2Id, int pageIndex, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("cat2Id", cat2Id);
        params.put("pageIndex", pageIndex);
        // Page size is fixed at 20, the same as the Chinese category request, so both lists page
        // the same way.
        params.put("numPerPage", 20);
        OkHttpClient.newInstance().post(AppUrl.getEnglishCat3s, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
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
