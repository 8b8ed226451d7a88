/*
 * Runs a paged search of Chinese articles by word for the stored user and returns one page as a
 * ChineseRecommendArticlesBean through the listener given to httpRequest. Paging state stays with
 * the caller: each call sends one page index and a fixed page size. The body is logged, parsed
 * with Gson in the success callback and passed on. Errors are logged only.
 */
package com.DraraLix;

import com.Beans.ChineseRecommendArticlesBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SearchChineseArticlesRequest {
    public static void httpRequest(String searchWord, int pageNum, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("word", searchWord, new boolean[0]);
        // pageNum is sent unchanged as pageIndex, so the caller must follow the server's page
        // numbering.
        params.put("pageIndex", pageNum, new boolean[0]);
        // The page size is fixed at 10, so a result list of 30 items takes three calls with
        // consecutive page indexes.
        params.put("numPerPage", 10, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.searchChineseArticlesByWord,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                ChineseRecommendArticlesBean recommendArticlesBean = GsonUtils.fromJson(response, ChineseRecommendArticlesBean.class);
                                call.onSuccess(recommendArticlesBean);
                            }

                            @Override
                            public void onError(String msg) {
                                // The listener is not called on failure, so a caller showing a
                                // loading state must not wait on this callback alone.
                                LogUtils.e("数据加载失败---" + msg);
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
