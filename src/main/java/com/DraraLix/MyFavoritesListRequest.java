/*
 * Loads the signed-in user's favorites list by posting only the stored user id to
 * AppUrl.getMyFavoritesList. The reply is parsed into FavoritesListBean and passed to onSuccess,
 * while a transport failure is logged and then signalled through onError.
 */
package com.DraraLix;

import com.Beans.FavoritesListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class MyFavoritesListRequest {

    public MyFavoritesListRequest.CallBackListener mCallBackListener;

    public static void httpRequest(final CallBackListener call) {

        HttpParams params = new HttpParams();
        // The id comes from the "UserId" preference; after LoginOutRequest blanks it, this request
        // carries an empty id.
        params.put("user_id", SPUtils.getInstance().getString("UserId"));

        OkHttpClient.newInstance().post(AppUrl.getMyFavoritesList, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                // If the body does not parse, this line throws and the listener gets no call.
                FavoritesListBean bean = GsonUtils.fromJson(response,FavoritesListBean.class);

                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();


            }
        });

    }



    public MyFavoritesListRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(MyFavoritesListRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(FavoritesListBean bean);
        void onError();

    }
}
