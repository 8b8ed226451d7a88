/*
 * Loads the first level of the formula catalogue for the current user and passes it to the
 * caller's listener, parsed into a FormulaCat1Bean.
 */
package com.DraraLix;

import com.Beans.FormulaCat1Bean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取公式一级目录
 */

public class getFormulaCat1Request {

    //获取公式
    public CallBackListener mCallBackListener;

    /**
     * Only the stored user id is posted. Unlike the second- and third-level requests, no subject
     * or grade narrows the result.
     */
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getFormulaCat1, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Gson maps the whole response body onto FormulaCat1Bean before the listener is
                // called. The client's tag is not passed on.
                FormulaCat1Bean formulaCat1Bean = GsonUtils.fromJson(response, FormulaCat1Bean.class);
                call.onSuccess(formulaCat1Bean);
            }

            // An error is logged and not forwarded, so a listener waiting for data gets no call at
            // all.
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
        void onSuccess(FormulaCat1Bean formulaCat1Bean);
    }
}
