/*
 * Submits a local picture for cartoon-style conversion under a queue id, sending the user id, app
 * name, app version code, network type and stored device type. The request goes to the fixed
 * AppUrl.getCartoonPic when url is empty, or to the given server with the aiModel cartoon action
 * appended. Both the raw reply and the error text are passed unchanged to the HttpCallBack.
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

public class getCartoonPicRequest {

    public static void httpRequest(String netType, String localPic, String queueId, String url, final HttpCallBack call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString(Code.USERID));
        params.put("queueId", queueId);
        params.put("appType", AppUtils.getAppName());
        params.put("appVer", AppUtils.getAppVersionCode());
        params.put("netType", netType);
        // localPic is added as an ordinary string parameter, not as a file part, so it is sent
        // exactly as the caller supplies it.
        params.put("localPic", localPic);
        params.put("devType", SPUtils.getInstance().getString(Code.DEVICETYPE, ""));
        // For a base U this gives U + "/aiModel?act=getCartoonPic". It is built even for a null
        // url but is discarded in that case.
        String tempUrl = url + "/aiModel?act=getCartoonPic";
        // A null or empty url selects the fixed endpoint.
        String url1 = StringUtils.isEmpty(url) ? AppUrl.getCartoonPic : tempUrl;
        OkHttpClient.newInstance().post(url1, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                if (AppUtils.isAppDebug())
                    LogUtils.e(result);
                call.onSuccess(result, msg);
            }

            @Override
            public void onError(String error) {
                // Unlike getAIPaintingPicRequest, the original error text reaches the caller.
                call.onError(error);

            }
        });
    }
}
