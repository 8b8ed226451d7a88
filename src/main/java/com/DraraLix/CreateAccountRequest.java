/*
 * Registers a new account by posting the account name and password. Unlike the other requests,
 * user_id comes from the account argument and not from SPUtils, so this call does not depend on
 * any stored user. The response body is only logged, not inspected, before onSuccess fires; a
 * failure calls onError.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Registers the account with its password, under the same names that LoginRequest sends.
 */
public class CreateAccountRequest {
    public static void httpRequest(String account, String pwd, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", account);
        params.put("pwd", pwd);
        OkHttpClient.newInstance().post(AppUrl.createAccount, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess();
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
        void onSuccess();

        void onError();
    }
}
