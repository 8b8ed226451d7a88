/*
 * Runs a paged search of English articles by word for the stored user. It parses each page into
 * ChineseRecommendArticlesBean, the same bean the Chinese search uses, so both searches share one
 * response shape. Paging state stays with the caller, who passes the page index on every call. The
 * body is logged, parsed in the success callback and handed to the listener. Failures are logged
 * only.
 */
package com.DraraLix;

import com.Beans.ChineseRecommendArticlesBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SearchEnglishArticlesRequest {
    public static void httpRequest(String searchWord, int pageNum, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("word",  searchWord, new boolean[0]);
        // pageNum goes out unchanged as pageIndex, so the numbering the server expects also
        // applies here.
        params.put("pageIndex", pageNum, new boolean[0]);
        // The page size is fixed at 10, which matches the Chinese search. A caller that moves from
        // page 2 to page 3 therefore skips 10 more results.
        params.put("numPerPage", 10, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.searchEnglishArticlesByWord,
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
                                // The listener is not called on failure.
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
