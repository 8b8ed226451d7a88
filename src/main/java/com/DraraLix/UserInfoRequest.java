/*
 * Fetches the profile of the user whose id is stored under "UserId" in SPUtils, copies eight
 * profile fields into SPUtils and then tells the caller it has finished, passing no data. The
 * listener is the only way back to the caller. On success, onSuccess runs after every field has
 * been written, so the caller can read those keys at once. On failure, onError runs before the
 * error is logged.
 */
package com.DraraLix;

import com.Beans.UserInfoBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class UserInfoRequest {
    public CallBackListener mCallBackListener;

    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.GetUserInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                // Every stored value below comes from the first element of the data list, so the
                // response must hold at least one entry.
                UserInfoBean userInfoBean = GsonUtils.fromJson(result, UserInfoBean.class);
                SPUtils.getInstance().put("user_name", userInfoBean.getData().get(0).getUser_name());
                SPUtils.getInstance().put("headimgurl", userInfoBean.getData().get(0).getHeadimgurl());
                SPUtils.getInstance().put("frontPageImgUrl", userInfoBean.getData().get(0).getFrontPageImgUrl());
                SPUtils.getInstance().put("sex", userInfoBean.getData().get(0).getSex());
                SPUtils.getInstance().put("city", userInfoBean.getData().get(0).getCity());
                SPUtils.getInstance().put("school", userInfoBean.getData().get(0).getSchool());
                SPUtils.getInstance().put("grade", userInfoBean.getData().get(0).getGrade());
                // getClassX supplies the value stored under the key "class".
                SPUtils.getInstance().put("class", userInfoBean.getData().get(0).getClassX());
                // Runs only after all eight puts above, so anything the caller reads from SPUtils
                // in response is already up to date.
                call.onSuccess();
            }

            @Override
            public void onError(String error) {
                call.onError();
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    /**
     * Carries no payload: the fetched profile reaches the caller only through the SPUtils keys
     * written in onSuccess.
     */
    public interface CallBackListener {
        void onSuccess();

        void onError();
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
