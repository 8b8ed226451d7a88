/*
 * Changes an account's password, reporting an answer through onSuccess and a failed request
 * through onError. The answer body is not read, so every delivered answer counts as success here.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Changes the password of account userId from oldPwd to newPwd.
 */
public class ChangePwdRequest {
    public static void httpRequest(String userId, String oldPwd, String newPwd, CallBackListener call) {
        HttpParams params = new HttpParams();
        // The user id comes from the argument, not from SPUtils, so this works for whichever
        // account the caller names.
        params.put("user_id", userId);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        OkHttpClient.newInstance().post(AppUrl.changePwd, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // This is called without reading the answer, so any outcome the server reports
                // inside a delivered answer looks like success.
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
