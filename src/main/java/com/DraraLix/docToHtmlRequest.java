/*
 * Asks the docToHtml endpoint to convert the named file for the stored user. From the JSON reply
 * it takes only the "html" field and passes it to the listener together with the same file name.
 * On failure it logs the error and calls onError with no detail.
 */
package com.DraraLix;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class docToHtmlRequest {

    public CallBackListener mCallBackListener;

    public static void httpRequest(String fileName, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("fileName", fileName);
        // This post overload also takes fileName as a separate argument, in addition to the
        // parameter map that already contains it.
        OkHttpClient.newInstance().post(AppUrl.docToHtml,fileName, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result,String msg) {
                LogUtils.e(result);
                // Only the "html" string is extracted with JsonUtils; every other field of the
                // reply is logged and then dropped.
                String html = JsonUtils.getString(result, "html");
                // Because the file name is passed back alongside the HTML, one listener can tell
                // apart the results of several conversions.
                call.onSuccess(fileName,html);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // Called after the log line. The error text is not passed on.
                call.onError();
            }
        });
    }

    public interface CallBackListener{
        void onSuccess(String fileName,String html);
        void onError();
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
