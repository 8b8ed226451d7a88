/*
 * Performs the login call with parameters the caller builds. They are posted unchanged to
 * AppUrl.LoginUrl, and the listener hears onSuccess once the body parses as LoginBean, or onError
 * on a transport failure.
 */
package com.DraraLix;

import com.Beans.LoginBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class LoginRequest {

    public LoginRequest.CallBackListener mCallBackListener;

    /**
     * No user id is added here, unlike most requests in this package, so params must already hold
     * every field the server needs.
     */
    public static void httpRequest(HttpParams params, final CallBackListener call) {
        OkHttpClient.newInstance().post(AppUrl.LoginUrl, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LoginBean bean = GsonUtils.fromJson(response, LoginBean.class);
                call.onSuccess();
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();


            }
        });

    }



    public LoginRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LoginRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess();
        void onError();

    }
}
