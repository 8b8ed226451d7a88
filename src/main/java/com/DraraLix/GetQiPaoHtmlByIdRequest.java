/*
 * Fetches one item by category and id for the signed-in user: httpRequest posts the stored user id
 * plus cat and id to AppUrl.getQiPaoHtmlById, parses the reply into GetQiPaoHtmlByIdBean and hands
 * it to the caller's CallBackListener. Only a parsed reply reaches the listener; failures are
 * written to the log.
 */
package com.DraraLix;

import com.Beans.GetQiPaoHtmlByIdBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class GetQiPaoHtmlByIdRequest {

    public GetQiPaoHtmlByIdRequest.CallBackListener mCallBackListener;

    /**
     * Static, so no instance is needed; the reply goes to the listener passed in as call.
     */
    public static void httpRequest(String cat, String id, final GetQiPaoHtmlByIdRequest.CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("cat", cat);
        params.put("id", id);

        OkHttpClient.newInstance().post(AppUrl.getQiPaoHtmlById, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);
                // Gson maps the JSON body onto the bean; if parsing throws, the listener below is
                // not reached.
                GetQiPaoHtmlByIdBean bean = GsonUtils.fromJson(response, GetQiPaoHtmlByIdBean.class);


                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                // The listener has no error method, so on failure the caller receives no callback.
                LogUtils.e("数据加载失败---" + error);


            }
        });

    }



    public GetQiPaoHtmlByIdRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(GetQiPaoHtmlByIdRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(GetQiPaoHtmlByIdBean bean);

    }
}
