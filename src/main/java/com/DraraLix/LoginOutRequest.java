/*
 * Signs the user out: the stored user id is posted to AppUrl.LoginOut and, whether the server
 * answers or the call fails, signOut finishes every open activity, blanks the saved session values
 * and opens LoginActivity2. The local sign-out therefore does not depend on the server's reply.
 */
package com.DraraLix;

import com.activity.LoginActivity2;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class LoginOutRequest {

    public static void httpRequest() {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.LoginOut, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                signOut();
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                signOut();
            }
        });

    }

    /** Clears the stored session and leaves every screen for the login screen. */
    private static void signOut() {
        //关闭所有的Activity
        ActivityUtils.finishAllActivities();
        // The values are overwritten with empty strings rather than removed.
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("imageUrl", "");
        SPUtils.getInstance().put("intelligentIp", "");
        SPUtils.getInstance().put("intelligentPort", "");
        SPUtils.getInstance().put("UserId", "");
        // Started after finishAllActivities so the new login screen is not caught by that sweep.
        ActivityUtils.startActivity(LoginActivity2.class);
    }
}
