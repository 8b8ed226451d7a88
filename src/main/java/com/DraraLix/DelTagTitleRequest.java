/*
 * Deletes one wrong-book label, identified by its type and title, for the stored user. The
 * response body is only logged. onSuccess takes no arguments and fires whenever the client reports
 * success. A failure is only logged, because the listener has no error method.
 */
package com.DraraLix;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Deletes a wrong-book label. tagType: "1" importance, "2" reason for the error, "3" its source.
 */
public class DelTagTitleRequest {
    public static void httpRequest(String tagType, String tagTitle, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("tagType", tagType);
        // Both values are strings and are sent unchanged, so tagType must be passed as the text
        // "1", "2" or "3", not as a number.
        params.put("tagTitle", tagTitle);
        OkHttpClient.newInstance().post(AppUrl.delTagTitle, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                call.onSuccess();
            }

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

    public CallBackListener mCallBackListener;

    public interface CallBackListener {
        void onSuccess();
    }
}
