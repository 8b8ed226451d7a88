/*
 * Looks up one English dictionary entry by its key id for the stored user and delivers it as an
 * EnglishDictionaryBean to the listener passed to httpRequest. The raw body is logged first and
 * then parsed with Gson inside the success callback, so a body that does not fit the bean throws
 * there rather than reaching the listener. Errors are logged only.
 */
package com.DraraLix;

import com.Beans.EnglishDictionaryBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SearchEnglishWordByIdRequest {
    public static void httpRequest(String keyId, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id",  SPUtils.getInstance().getString("UserId"), new boolean[0]);
        // The id is sent under the key "keyId" exactly as the caller passes it, with no trimming
        // or checks.
        params.put("keyId", keyId, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.searchEnglishWordById,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                LogUtils.e(response);
                                EnglishDictionaryBean wordByIdBean = GsonUtils.fromJson(response, EnglishDictionaryBean.class);
                                call.onSuccess(wordByIdBean);
                            }

                            @Override
                            public void onError(String msg) {
                                // The listener gets no call when the request fails.
                                LogUtils.e("数据加载失败---" + msg);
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
        void onSuccess(EnglishDictionaryBean wordByIdBean);
    }
}
