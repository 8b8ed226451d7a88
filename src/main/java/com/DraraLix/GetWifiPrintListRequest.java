/*
 * Fetches the WiFi print list for a device type and passes the raw, unparsed response straight
 * through to an HttpCallBack, leaving all parsing to the caller.
 */
package com.DraraLix;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetWifiPrintListRequest {

    public static void httpRequest(String devType,final HttpCallBack call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("devType",devType);
        OkHttpClient.newInstance().post(AppUrl.getWifiPrintList, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                // Response bodies are logged only in debug builds.
                if(AppUtils.isAppDebug()){
                    LogUtils.e(response);
                }
                call.onSuccess(response,extra);
            }

            @Override
            public void onError(String error) {
                // Unlike most requests here, the error text is handed on rather than logged.
                call.onError(error);
            }
        });

    }

}
