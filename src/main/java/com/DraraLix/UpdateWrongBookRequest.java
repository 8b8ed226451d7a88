/*
 * Renames a wrong-question book for the stored user. The old and new titles identify the change,
 * contentHtml is sent under wrongUrl, and the current time from TimeUtils stamps the edit. Success
 * is passed to the listener without data. On error, the message is read as JSON: a "Repeated"
 * result shows a toast asking for a different title, and any other result is logged. Neither error
 * path calls the listener.
 */
package com.DraraLix;

import com.Utils.TimeUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class UpdateWrongBookRequest {
    public static void httpRequest(String newTitle, String oldTitle, String contentHtml, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("newWrongTitle", newTitle, new boolean[0]);
        params.put("oldWrongTitle", oldTitle, new boolean[0]);
        // The content is sent under the key wrongUrl, whatever form the caller gives it in.
        params.put("wrongUrl", contentHtml, new boolean[0]);
        // The timestamp is taken on the device when the request is built.
        params.put("timeStamp", TimeUtils.getNowTime(), new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.updateWrongBookTitle,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                call.onSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                // The error text is treated as a JSON body with a "result" field.
                                // A message without that field falls through to the log branch.
                                String result = JsonUtils.getString(msg, "result");
                                // Putting the constant first means a null result falls to the log
                                // instead of throwing.
                                if ("Repeated".equals(result)) {
                                    ToastUtils.showShort("错题本重复，请更换错题本标题。");
                                } else LogUtils.e("数据加载失败---" + msg);
                            }
                        });

    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public CallBackListener mCallBackListener;

    public interface CallBackListener {
        void onSuccess();
    }
}
