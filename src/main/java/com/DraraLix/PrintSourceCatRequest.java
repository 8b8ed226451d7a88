/*
 * Fetches the print-source category list for the stored user and hands it, parsed into a
 * PrintSourceCatBean, to the listener passed to httpRequest. The POST goes through the shared
 * OkHttpClient wrapper. Its success callback logs the raw body before parsing it, and its error
 * callback logs the failure and then calls onError, so the caller hears about both outcomes.
 */
package com.DraraLix;

import com.Beans.PrintSourceCatBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class PrintSourceCatRequest {
    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        // The user id is read from the default SPUtils store on every call, so a changed id
        // applies to the next request. The empty boolean array passes no replace flag, so
        // HttpParams applies its default.
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.getCatType,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                PrintSourceCatBean bean = GsonUtils.fromJson(response, PrintSourceCatBean.class);
                               call.onSuccess(bean);
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.e("数据加载失败---" + msg);
                                // onError carries no message, so the failure text reaches only the
                                // log.
                                call.onError();
                            }
                        });

    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        PrintSourceCatRequest.mCallBackListener = mCallBackListener;
    }

    /**
     * The field is static, so every instance shares one listener, and the instance setter writes
     * it for the whole class.
     */
    public static CallBackListener mCallBackListener;

    public interface CallBackListener {
        void onSuccess(PrintSourceCatBean bean);

        void onError();
    }
}
