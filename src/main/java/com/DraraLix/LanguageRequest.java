/*
 * Sends a language choice for the user stored under Code.USERID to AppUrl.language and reduces the
 * reply to success or failure. onSuccess runs only when the JSON field result equals "ok"; onError
 * runs for any other reply and for transport errors.
 */
package com.DraraLix;

import com.Utils.Code;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class LanguageRequest {

    public LanguageRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String type,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id",  SPUtils.getInstance().getString(Code.USERID));
        params.put("type", type);


        OkHttpClient.newInstance().post(AppUrl.language, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                // Comparing from the constant side also copes with a null result. For example,
                // {"result":"fail"}, or a body with no result field, goes to onError.
                if("ok".equals(JsonUtils.getString(response,"result"))){

                    call.onSuccess();

                }else {
                    call.onError();
                }
            }

            @Override
            public void onError(String error) {
                // Here the listener is told before the log line is written.
                call.onError();
                LogUtils.e("数据加载失败---" + error);

            }
        });

    }



    public LanguageRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LanguageRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess();
        void onError();

    }
}
