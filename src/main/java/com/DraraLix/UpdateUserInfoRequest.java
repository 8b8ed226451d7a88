/*
 * Saves the user's profile to the server. One overload posts caller-built params as they are. The
 * other builds them from nine values held in SPUtils, so those values must be written to the local
 * store before calling it. Both overloads report to the same CallBackListener: onSuccess when the
 * wrapper succeeds, and onFail after logging an error. Neither reads the response body.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class UpdateUserInfoRequest {
    /**
     * The caller owns the whole parameter set, including user_id. Nothing is added here, so any
     * key the caller leaves out is simply not sent.
     */
    public static void httpRequest(HttpParams params, CallBackListener call) {
        OkHttpClient
                .newInstance()
                .post(AppUrl.UpdateUserInfo,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                // The response is ignored, so any reply the wrapper treats as
                                // success counts as saved.
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // This overload logs a failure and then calls onFail.
                                LogUtils.e("数据加载失败---" + msg);
                                call.onFail();
                            }
                        });
    }

    //只编辑了这八项
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        // Every field, user_id included, is read from the default SPUtils store at call time, so
        // values saved under these same keys just before the call are the ones sent.
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("user_name", SPUtils.getInstance().getString("user_name"), new boolean[0]);
        params.put("headimgurl", SPUtils.getInstance().getString("headimgurl"), new boolean[0]);
        params.put("frontPageImgUrl", SPUtils.getInstance().getString("frontPageImgUrl"), new boolean[0]);
        params.put("sex", SPUtils.getInstance().getString("sex"), new boolean[0]);
        params.put("city", SPUtils.getInstance().getString("city"), new boolean[0]);
        params.put("school", SPUtils.getInstance().getString("school"), new boolean[0]);
        params.put("grade", SPUtils.getInstance().getString("grade"), new boolean[0]);
        // The key is the literal "class", like the other keys in this list, which match their
        // SPUtils names one for one.
        params.put("class", SPUtils.getInstance().getString("class"), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.UpdateUserInfo,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                // As in the other overload, the body is not checked before
                                // reporting success.
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.e("数据加载失败---" + msg);
                                // This overload also reports failure to the caller.
                                call.onFail();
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
        void onSuccess();

        void onFail();
    }
}
