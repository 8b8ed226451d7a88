/*
 * Loads the signed-in user's device list: the stored user id is posted to AppUrl.getUserDevList,
 * and the reply is parsed into UserDevListBean and passed to the listener's onSuccess. A transport
 * failure calls onError after logging, so the listener must implement both methods.
 */
package com.DraraLix;

import com.Beans.UserDevListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetUserDevListRequest {

    public GetUserDevListRequest.CallBackListener mCallBackListener;

    public static void httpRequest(final GetUserDevListRequest.CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getUserDevList, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                // If the body is not valid JSON for the bean, Gson throws here and neither
                // listener method runs.
                UserDevListBean bean = GsonUtils.fromJson(response, UserDevListBean.class);
                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // The error text stays in the log; callers learn only that the request failed.
                call.onError();
            }
        });

    }



    public GetUserDevListRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetUserDevListRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(UserDevListBean bean);
        void onError();

    }
}
