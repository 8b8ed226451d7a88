/*
 * Fetches one article by its id for the stored user and delivers it as a SearchArticlesByIdBean to
 * the listener given to httpRequest. The body is logged, parsed with Gson in the success callback
 * and passed on. If the body is malformed, Gson throws there instead of the listener being called.
 * Failed requests are logged only, so the listener is called only on success.
 */
package com.DraraLix;

import com.Beans.SearchArticlesByIdBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SearchArticlesByIdRequest {
    public static void httpRequest(String articleId, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        // The article id is sent under the plain key "id", not under a name that mentions
        // articles.
        params.put("id", articleId, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.searchArticlesById,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                SearchArticlesByIdBean articlesByIdBean = GsonUtils.fromJson(response, SearchArticlesByIdBean.class);
                                call.onSuccess(articlesByIdBean);
                            }

                            @Override
                            public void onError(String msg) {
                                // The error is logged without calling the listener, so a caller
                                // waiting on a result gets nothing.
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
        void onSuccess(SearchArticlesByIdBean bean);
    }
}
