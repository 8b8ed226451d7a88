/*
 * Asks the server about an upgrade for one device: the stored user id and the given device id are
 * posted to AppUrl.getUpgrade. The reply becomes a GetUpgradeBean, and the caller's listener gets
 * either the bean or a bare onError. Both listener methods are abstract, so implementers must
 * handle failure.
 */
package com.DraraLix;

import com.Beans.GetUpgradeBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetUpgradeRequest {

    public GetUpgradeRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String deviceID,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // Sent as dev_id exactly as given; null or empty ids are not checked here.
        params.put("dev_id",deviceID);

        OkHttpClient.newInstance().post(AppUrl.getUpgrade, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                GetUpgradeBean bean = GsonUtils.fromJson(response, GetUpgradeBean.class);


                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // The error text is logged but not passed on, since onError takes no arguments.
                call.onError();

            }
        });

    }



    public GetUpgradeRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetUpgradeRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(GetUpgradeBean bean);
        void onError();

    }
}
