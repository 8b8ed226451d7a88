/*
 * Loads favorites details of a given type for the signed-in user: the user id and type go to
 * AppUrl.getMyFavoritesInfo, and the reply becomes a FavoritesInfosBean for onSuccess. A transport
 * failure calls onError. MyFavoritesListRequest is the matching call without a type.
 */
package com.DraraLix;

import com.Beans.FavoritesInfosBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class MyFavoritesInfoRequest {

    public MyFavoritesInfoRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String type,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // The type is forwarded unchanged; no values are checked here.
        params.put("type", type);

        OkHttpClient.newInstance().post(AppUrl.getMyFavoritesInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                // A parse error throws here, before onSuccess is reached.
                FavoritesInfosBean bean = GsonUtils.fromJson(response,FavoritesInfosBean.class);

                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                // Only the fact of failure reaches the caller; the message stays in the log.
                call.onError();


            }
        });

    }



    public MyFavoritesInfoRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(MyFavoritesInfoRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(FavoritesInfosBean bean);
        void onError();

    }
}
