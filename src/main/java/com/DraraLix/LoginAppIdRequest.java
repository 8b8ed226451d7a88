/*
 * Logs in with an app id alone: app_id is posted to AppUrl.loginAppId and, when the JSON field
 * result is "ok", the id is saved under Code.USERID before onSuccess runs. Any other reply, or a
 * transport error, calls onError. LanguageRequest later reads the user id back from that key.
 */
package com.DraraLix;

import com.Utils.Code;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class LoginAppIdRequest {

    public LoginAppIdRequest.CallBackListener mCallBackListener;
    public static void httpRequest(String  app_id, final CallBackListener call) {

        HttpParams params = new HttpParams();
        // Only the app id is sent; the stored user id is not read here.
        params.put("app_id", app_id);
        OkHttpClient.newInstance().post(AppUrl.loginAppId, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                if("ok".equals(JsonUtils.getString(response,"result"))){
                    // The id is saved before onSuccess so that a listener which fires another
                    // request already finds the new id.
                    SPUtils.getInstance().put(Code.USERID,app_id);
                    call.onSuccess();
                }else {
                    call.onError();
                }


            }

            @Override
            public void onError(String error) {
                call.onError();
                LogUtils.e("数据加载失败---" + error);
            }
        });

    }


    public LoginAppIdRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LoginAppIdRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess();
        void onError();

    }

}
