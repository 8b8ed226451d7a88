/*
 * Loads the second level of the formula catalogue for a given subject and grade, and passes it to
 * the caller's listener as a FormulaCatBean.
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
 * 获取公式二级目录
 */

public class getFormulaCat2Request {

    //获取公式
    public CallBackListener mCallBackListener;

    /**
     * Sends the stored user id with subject and grade unchanged. The third-level and formula-info
     * requests later send the same pair to narrow things further.
     */
    public static void httpRequest(String subject, String grade, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("subject", subject);
        params.put("grade", grade);
        OkHttpClient.newInstance().post(AppUrl.getFormulaCat2, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The reply is parsed into FormulaCatBean, which is the same type
                // getFormulaCat3Request uses for its level.
                FormulaCatBean formulaCatBean = GsonUtils.fromJson(response, FormulaCatBean.class);
                call.onSuccess(formulaCatBean);
            }

            // An error is only logged, and no listener method is called.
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
        void onSuccess(FormulaCatBean formulaCatBean);
    }
}
