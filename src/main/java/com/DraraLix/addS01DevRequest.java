/*
 * Binds a device, identified by its MAC and type, to the user stored under "UserId". It forwards
 * the raw reply to the shared HttpCallBack without parsing it. When the device type is "X8", it
 * also posts Code.bindX8Dev through EventBusUtils once the caller's onSuccess has returned.
 */
package com.DraraLix;

import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class addS01DevRequest {

    public static void httpRequest(String mac, final String devType, final HttpCallBack call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("mac", mac);
        params.put("devType", devType);
        OkHttpClient.newInstance().post(AppUrl.addS01Dev, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                // The response body is logged only in debug builds.
                if (AppUtils.isAppDebug())
                    LogUtils.e(result);
                call.onSuccess(result, msg);
                // Writing "X8".equals(devType) means a null devType simply skips the event instead
                // of throwing. The event is posted after call.onSuccess, so that callback runs
                // first.
                if ("X8".equals(devType)) {
                    EventBusUtils.getInstance().post(Code.bindX8Dev);
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // The error text is passed through unchanged, and no bind event is posted on
                // failure.
                call.onError(error);

            }
        });
    }
}
