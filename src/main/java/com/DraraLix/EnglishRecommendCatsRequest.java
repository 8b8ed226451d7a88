/*
 * Loads a page of recommended English categories with a page size the caller chooses, and caches
 * the first page under "EnglishRecCats". The success path logs the body, stores it raw when
 * pageIndex is 0, parses it into ChineseRecommendArticlesBean and passes it on. The listener has
 * only onSuccess, so a failure is just logged and the caller is not called back.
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
 * One page of the recommended English categories; the first page is kept under "EnglishRecCats"
 * for the next start.
 */
public class EnglishRecommendCatsRequest {
    public static void httpRequest(int pageIndex, int numPerPage, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("pageIndex", pageIndex);
        // numPerPage is sent unchecked, so the cached page 0 holds whatever page size was
        // requested by the call that stored it.
        params.put("numPerPage", numPerPage);
        OkHttpClient.newInstance().post(AppUrl.getEnglishRecommendCats, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                if (pageIndex == 0) {
                    SPUtils.getInstance().put("EnglishRecCats", response);
                }
                ChineseRecommendArticlesBean bean = GsonUtils.fromJson(response, ChineseRecommendArticlesBean.class);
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
        void onSuccess(ChineseRecommendArticlesBean bean);
    }
}
