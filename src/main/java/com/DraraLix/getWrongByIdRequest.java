/*
 * Fetches the details of one wrong-answer entry and passes the parsed WrongBookDetailBean to the
 * caller's listener.
 */
package com.DraraLix;

import com.Beans.WrongBookDetailBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取错题详情
 */

public class getWrongByIdRequest {
    //获取错题详情
    public CallBackListener mCallBackListener;

    /**
     * Posts the stored user id together with wrongId and finishSize, both sent unchanged as
     * strings.
     */
    public static void httpRequest(String wrongId, String finishSize, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("wrongId", wrongId);
        params.put("finishSize", finishSize);
        OkHttpClient.newInstance().post(AppUrl.getWrongById, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The whole reply is parsed into WrongBookDetailBean, and the listener receives
                // only that bean, without the tag.
                WrongBookDetailBean wrongBookDetailBean = GsonUtils.fromJson(response, WrongBookDetailBean.class);
                call.onSuccess(wrongBookDetailBean);
            }

            // An error is only logged. The listener declares no failure method, so the caller gets
            // no call.
            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSuccess(WrongBookDetailBean wrongBookDetailBean);
    }
}
