/*
 * Loads the third formula catalogue level under one second-level entry, and returns it to the
 * listener together with a tag so that replies for different cat2 values can be told apart.
 */
package com.DraraLix;

import com.Beans.FormulaCatBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取公式三级目录
 */

public class getFormulaCat3Request {

    //获取公式
    public CallBackListener mCallBackListener;

    /**
     * Posts the stored user id with subject, grade and cat2. cat2 is also handed to the client as
     * the request tag.
     */
    public static void httpRequest(String subject, String grade, String cat2, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("subject", subject);
        params.put("grade", grade);
        params.put("cat2", cat2);
        // This is the post overload that takes a tag, and cat2 is passed as that tag.
        OkHttpClient.newInstance().post(AppUrl.getFormulaCat3, cat2, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                FormulaCatBean formulaCatBean = GsonUtils.fromJson(response, FormulaCatBean.class);
                // The tag the client reports back is forwarded as the listener's cat2 argument. A
                // caller with several cat2 requests in flight can match each reply to its entry as
                // long as the client returns the tag it was given.
                call.onSuccess(formulaCatBean, tag);
            }

            // Failures are only logged, and the listener is not called.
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
        void onSuccess(FormulaCatBean formulaCatBean, String cat2);
    }
}
