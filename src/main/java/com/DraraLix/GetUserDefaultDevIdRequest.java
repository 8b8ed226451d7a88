/*
 * Posts the stored user id to AppUrl.getUserDefaultDevId and writes the raw response, or the
 * failure message, to the log.
 */
package com.DraraLix;

import com.Beans.WrongBookDetailBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetUserDefaultDevIdRequest {

    public GetUserDefaultDevIdRequest.CallBackListener mCallBackListener;

    public static void httpRequest(final CallBackListener listener) {

        HttpParams params = new HttpParams();
        // Read from SharedPreferences under "UserId"; LoginOutRequest clears this key on sign-out.
        params.put("user_id", SPUtils.getInstance().getString("UserId"));

        OkHttpClient.newInstance().post(AppUrl.getUserDefaultDevId, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                // The body is logged as it is; no parsing is done on it here.
                LogUtils.e(response);
            }

            @Override
            public void onError(String error) {
                // Failures are logged with a fixed prefix, so they stand apart from raw response
                // bodies.
                LogUtils.e("数据加载失败---" + error);


            }
        });

    }



    public GetUserDefaultDevIdRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetUserDefaultDevIdRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(WrongBookDetailBean bean);

    }
}
