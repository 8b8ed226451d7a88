/*
 * Sends text to the AI model service to get a network picture, and forwards the raw reply to an
 * HttpCallBack. The endpoint is chosen the same way getLinesPicRequest chooses its own.
 */
package com.DraraLix;

import com.Utils.Code;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取网络图片接口
 */

public class getNetPicRequest {

    /**
     * Posts the stored user id and device type, the app's name and version code, and the given
     * netType and text.
     */
    public static void httpRequest(String netType, String text, String httpUrl, HttpCallBack call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString(Code.USERID));
        params.put("appType", AppUtils.getAppName());
        params.put("appVer", AppUtils.getAppVersionCode());
        params.put("netType", netType);
        params.put("text", text);
        // queueId is always sent as an empty value here, while getLinesPicRequest sends a real
        // one.
        params.put("queueId", "");
        params.put("devType", SPUtils.getInstance().getString(Code.DEVICETYPE,""));
        // A base address of "base" becomes "base/aiModel?act=getNetPic". A null or empty httpUrl
        // switches to AppUrl.getNetPic.
        String dialUrl = httpUrl + "/aiModel?act=getNetPic";
        if (StringUtils.isEmpty(httpUrl)) {
            dialUrl = AppUrl.getNetPic;
        }
        OkHttpClient.newInstance().post(dialUrl, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                if (AppUtils.isAppDebug()) {
                    LogUtils.e(response);
                }
                call.onSuccess(response, tag);
            }

            @Override
            public void onError(String error) {
                // On failure the caller gets an empty message in place of the client's error text.
                call.onError("");
            }
        });
    }

}
