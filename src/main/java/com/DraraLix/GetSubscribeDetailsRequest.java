/*
 * Loads one page of subscription pictures for a cat1 value: httpRequest posts the user id, cat1,
 * the page number and a fixed page size to AppUrl.getDingYuePicByCat1A, parses the reply into
 * SubscribeDataBean and passes it on. Unlike GetSubscribeDataRequest, failures are forwarded to
 * the listener as well as logged.
 */
package com.DraraLix;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetSubscribeDetailsRequest {

    public GetSubscribeDetailsRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String cat1,int pageNum,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("cat1", cat1);
        params.put("pageNum", pageNum);
        // Page size is fixed at 20; the caller chooses only which page, through pageNum.
        params.put("count", 20);

        OkHttpClient.newInstance().post(AppUrl.getDingYuePicByCat1A, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                SubscribeDataBean bean = GsonUtils.fromJson(response, SubscribeDataBean.class);


                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // The failure text is forwarded after it is logged.
                call.onError(error);


            }
        });

    }



    public GetSubscribeDetailsRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetSubscribeDetailsRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(SubscribeDataBean bean);

        /**
         * The empty default lets callers implement only onSuccess, even as a lambda, in which case
         * failures are ignored.
         */
        default void onError(String error) {
        }

    }
}
