/*
 * Starts a practice from a picture's link for the user stored under "UserId" in SPUtils, with a
 * type and subject. The answer is parsed into the same AiSearchQusetionBean that the next-question
 * and knowledge-point requests use. A failure is logged and reported through onError.
 */
package com.DraraLix;

import com.Beans.AiSearchQusetionBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * Starts the practice on the question in the picture at picUrl: its first similar question.
 */
public class AiPicQuestionRequest {
    public static void httpRequest(String picUrl, String type, String subject, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // Only the link is sent, not the image, so the picture must already be reachable at
        // picUrl.
        params.put("picUrl", picUrl);
        params.put("type", type);
        params.put("subject", subject);
        OkHttpClient.newInstance().post(AppUrl.aiPicQuestion, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // If the answer cannot be parsed, this line throws before call.onSuccess, so the
                // caller gets no callback.
                AiSearchQusetionBean bean = GsonUtils.fromJson(response, AiSearchQusetionBean.class);
                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();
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
        void onSuccess(AiSearchQusetionBean bean);

        void onError();
    }
}
