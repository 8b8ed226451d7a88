/*
 * Fetches the second and third formula catalogue levels for one subject and grade, and passes the
 * parsed FormulaCat2AndCat3Bean to the caller's listener.
 */
package com.DraraLix;

import com.Beans.FormulaCat2AndCat3Bean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取公式二级，三级目录
 */

public class getFormulaCat2AndCat3Request {

    //获取公式
    public CallBackListener mCallBackListener;

    /**
     * Posts the stored user id with subject and grade exactly as given. These are the same
     * parameters getFormulaCat2Request sends, but the endpoint and the result type differ.
     */
    public static void httpRequest(String subject, String grade, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("subject", subject);
        params.put("grade", grade);
        OkHttpClient.newInstance().post(AppUrl.getFormulaCat2AndCat3, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The response is parsed as a whole. The listener gets the bean but not the
                // client's tag.
                FormulaCat2AndCat3Bean formulaCat2AndCat3Bean = GsonUtils.fromJson(response, FormulaCat2AndCat3Bean.class);
                call.onSuccess(formulaCat2AndCat3Bean);
            }

            // Failures only reach the log. CallBackListener declares no error path, so the caller
            // gets no call.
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
        void onSuccess(FormulaCat2AndCat3Bean formulaCat2AndCat3Bean);
    }
}
