/*
 * Cancels a queued AI job identified by queueId and aiType, sending the user id, app name and app
 * version code with it. If serverUrl is empty, the request goes to the fixed AppUrl.cancelQueueId.
 * Otherwise it goes to the given server with the aiModel cancel action appended. The raw reply and
 * any error text are passed straight to the HttpCallBack.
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

public class cancelQueueIdRequest {

    public static void httpRequest(String queueId, String aiType, String serverUrl, final HttpCallBack call) {
        HttpParams params = new HttpParams();
        // The user id is read from SPUtils under the Code.USERID key, not the literal "UserId"
        // used by several sibling requests.
        params.put("user_id", SPUtils.getInstance().getString(Code.USERID));
        params.put("queueId", queueId);
        params.put("appType", AppUtils.getAppName());
        params.put("appVer", AppUtils.getAppVersionCode());
        // The caller's aiType is sent as queueType.
        params.put("queueType", aiType);
        // With a null serverUrl this yields "null/aiModel?act=cancelQueueId", but the empty check
        // on the next line discards it. For a base S, the result is S +
        // "/aiModel?act=cancelQueueId".
        String tempUrl = serverUrl + "/aiModel?act=cancelQueueId";
        // StringUtils.isEmpty is true for both null and "", so either value falls back to the
        // fixed endpoint.
        String url = StringUtils.isEmpty(serverUrl) ? AppUrl.cancelQueueId : tempUrl;
        OkHttpClient.newInstance().post(url, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                if (AppUtils.isAppDebug())
                    LogUtils.e(result);
                call.onSuccess(result, msg);
            }

            @Override
            public void onError(String error) {
                call.onError(error);
            }
        });
    }

}
