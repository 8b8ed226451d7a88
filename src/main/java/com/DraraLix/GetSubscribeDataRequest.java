/*
 * Loads the subscription data for the signed-in user: the user id stored under the
 * SharedPreferences key "UserId" is posted to AppUrl.getDingYueCatType, and the reply is parsed
 * into SubscribeDataBean for the caller's listener. Failures are only logged.
 */
package com.DraraLix;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetSubscribeDataRequest {

    public GetSubscribeDataRequest.CallBackListener mCallBackListener;

    public static void httpRequest(final CallBackListener call) {

        HttpParams params = new HttpParams();
        // LoginOutRequest resets this key to an empty string, so after sign-out this request goes
        // out with an empty user id.
        params.put("user_id", SPUtils.getInstance().getString("UserId"));

        OkHttpClient.newInstance().post(AppUrl.getDingYueCatType, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                SubscribeDataBean bean = GsonUtils.fromJson(response, SubscribeDataBean.class);


                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                // No callback follows an error, so a caller waiting on onSuccess gets nothing.
                LogUtils.e("数据加载失败---" + error);


            }
        });

    }



    public GetSubscribeDataRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetSubscribeDataRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(SubscribeDataBean bean);

    }
}
