/*
 * Asks the server to send a print job, given by its URL, to a WiFi printer. The short overload
 * reads the stored device type and id and delegates to the full overload, which posts them with
 * the user id and printUrl. Unlike the other requests here, both outcomes reach the caller's
 * HttpCallBack: the raw response and newUrl on success, and the error text on failure.
 */
package com.DraraLix;

import com.Utils.Code;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class SendWifiPrintDataRequest {
    // Uses the WiFi device type and id stored in preferences
    public static void httpRequest(String printUrl, HttpCallBack callBack) {
        // Both preference keys come from Code. Whatever SPUtils returns for a key that was never
        // saved is posted unchanged.
        String devType = SPUtils.getInstance().getString(Code.wifiDevType);
        String devId = SPUtils.getInstance().getString(Code.wifiDevId);
        httpRequest(devType, devId, printUrl, callBack);
    }

    public static void httpRequest(String devType, String devId, String printUrl, HttpCallBack call) {
        //开始调接口
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"), new boolean[0]);
        params.put("devType", devType, new boolean[0]);
        // The device id goes out under "dev_id", while the type uses "devType".
        params.put("dev_id", devId, new boolean[0]);
        params.put("printUrl", printUrl, new boolean[0]);
        OkHttpClient
                .newInstance()
                .post(AppUrl.wifiPrint_x8,
                        params,
                        new OkHttpClient.CallBack() {
                            @Override
                            public void onSuccess(String response, String newUrl) {
                                // The response is logged only in debug builds, so release builds
                                // keep the body out of the log.
                                if (AppUtils.isAppDebug())
                                    LogUtils.e(response);
                                // The body is not inspected here, so the caller must check the
                                // response for any result flag.
                                call.onSuccess(response, newUrl);
                            }

                            @Override
                            public void onError(String msg) {
                                call.onError(msg);
                            }
                        });
    }
}
