/*
 * Sends HTML text to the server to have it turned into a picture, and passes the resulting picture
 * URL to the listener along with the request tag.
 */
package com.DraraLix;

import com.Beans.GetPicByHtmlBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 根据html文本获取图片
 */

public class getPicByHtmlRequest {
    //根据html文本获取图片
    public CallBackListener mCallBackListener;

    /**
     * requestTag is handed to the client as the tag, and the tag from the reply is forwarded to
     * the listener, so a caller can pair each URL with its own request.
     */
    public static void httpRequest(String html, String requestTag, int title, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("html", html);
        // The int title is sent as its decimal string, so for example 3 becomes "3".
        params.put("title", title + "");
        OkHttpClient.newInstance().post(AppUrl.getPicByHtml, requestTag, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // The reply is parsed into GetPicByHtmlBean, but only its htmlPicUrl reaches the
                // listener.
                GetPicByHtmlBean getPicByHtmlBean = GsonUtils.fromJson(response, GetPicByHtmlBean.class);
                call.onSuccess(getPicByHtmlBean.getHtmlPicUrl(), tag);
            }

            // An error is only logged, and the listener gets no call.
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
        void onSuccess(String htmlPicUrl, String requestTag);
    }
}
