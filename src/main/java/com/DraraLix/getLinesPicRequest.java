/*
 * Asks the AI model service for the answer trace of a queued item and passes the raw reply, or the
 * error text, to an HttpCallBack. The endpoint is either a caller-supplied base address or a fixed
 * URL.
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
 * 获取答案轨迹
 */

public class getLinesPicRequest {

    /**
     * Sends the user id and device type stored in SPUtils, the app's name as appType and its
     * version code, and the given netType, localPic and queueId.
     */
    public static void httpRequest(String netType, String localPic,String queueId,String httpUrl, HttpCallBack call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString(Code.USERID));
        params.put("queueId", queueId);
        params.put("appType", AppUtils.getAppName());
        params.put("appVer", AppUtils.getAppVersionCode());
        params.put("netType", netType);
        params.put("localPic", localPic);
        params.put("devType", SPUtils.getInstance().getString(Code.DEVICETYPE,""));
        // The default endpoint is the given base address followed by the getLinesPic path. For
        // example, a base of "base" gives "base/aiModel?act=getLinesPic". If httpUrl is null or
        // empty, AppUrl.linesPic is used instead, so the "null" text produced by concatenating a
        // null base is never sent.
        String dialUrl = httpUrl + "/aiModel?act=getLinesPic";
        if (StringUtils.isEmpty(httpUrl)) {
            dialUrl = AppUrl.linesPic;
        }
        OkHttpClient.newInstance().post(dialUrl, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                // The response is logged only in debuggable builds, and is then always passed on
                // unparsed.
                if (AppUtils.isAppDebug()) {
                    LogUtils.e(response);
                }
                call.onSuccess(response, tag);
            }

            // The client's error text is forwarded unchanged to the caller.
            @Override
            public void onError(String error) {
                call.onError(error);
            }
        });

    }
}
