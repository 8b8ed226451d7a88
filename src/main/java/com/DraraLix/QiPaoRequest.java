/*
 * Loads bubble data for the stored user through two independent static calls. getQiPaoList fetches
 * the category list as a QiPaoCatBean, and getQiPaoContent fetches content for one category name
 * as a QIPaoContentBean. Each call takes its own listener type, and neither depends on state left
 * by the other. Both parse the body with Gson inside the success callback and only log failures,
 * so neither listener is called when a request fails.
 */
package com.DraraLix;

import com.Beans.QIPaoContentBean;
import com.Beans.QiPaoCatBean;
import com.Utils.Code;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class QiPaoRequest {
    public static void getQiPaoContent(String catName, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("cat", catName, new boolean[0]);
        // A fixed count of 4 is requested on every call.
        params.put("qPaoNum", 4, new boolean[0]);
        // The grade detail is read from Code when the request is built, so it reflects that value
        // at call time.
        params.put("gradeDetial", Code.getGradeDetail(), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.getQiPaoContent,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                // Gson throws here if the body does not fit the bean, and in that
                                // case the listener is not reached.
                                QIPaoContentBean bean = GsonUtils.fromJson(response, QIPaoContentBean.class);
                                call.onSuccess(bean);
                            }

                            @Override
                            public void onError(String msg) {
                                // The error is logged only, and the content listener is not
                                // called.
                                LogUtils.e("数据加载失败---" + msg);
                            }
                        });
    }
    /**
     * Unlike getQiPaoContent, this call sends only the user id, and it does not log the raw body
     * before parsing.
     */
    public static void getQiPaoList(QiPaoCallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.getQiPaoList,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                QiPaoCatBean bean = GsonUtils.fromJson(response, QiPaoCatBean.class);
                                call.onSuccess(bean);
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.e("数据加载失败---" + msg);
                            }
                        });
    }
    public CallBackListener mCallBackListener;

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
    public QiPaoCallBackListener qpCallBackListener;

    public QiPaoCallBackListener getQpCallBackListener() {
        return qpCallBackListener;
    }

    public void setQpCallBackListener(QiPaoCallBackListener qpCallBackListener) {
        this.qpCallBackListener = qpCallBackListener;
    }

    /**
     * This is the listener for getQiPaoList; CallBackListener below serves getQiPaoContent.
     */
    public interface QiPaoCallBackListener {
        void onSuccess(QiPaoCatBean bean);
    }

    public interface CallBackListener {
        void onSuccess(QIPaoContentBean bean);
    }
}
