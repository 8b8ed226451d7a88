/*
 * Loads a page of content for the given wrongTitle: the user id, wrongTitle, pageNum and count are
 * posted to AppUrl.GetWrongContentList. The reply is parsed into WrongBookDetailBean and delivered
 * to the listener, and a failure calls the argumentless onError after logging.
 */
package com.DraraLix;

import com.Beans.WrongBookDetailBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetWrongContentListRequest {

    public GetWrongContentListRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String wrongTitle,int pageNum,int count,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("wrongTitle",wrongTitle);
        params.put("pageNum", pageNum);
        // Unlike GetSubscribeDetailsRequest, which fixes count at 20, this request lets the caller
        // choose the page size and sends it as given.
        params.put("count", count);

        OkHttpClient.newInstance().post(AppUrl.GetWrongContentList, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                // A parse error throws here before onSuccess, so the listener hears nothing in
                // that case.
                WrongBookDetailBean bean = GsonUtils.fromJson(response, WrongBookDetailBean.class);


                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();

            }
        });

    }



    public GetWrongContentListRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetWrongContentListRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(WrongBookDetailBean bean);

        void onError();

    }
}
