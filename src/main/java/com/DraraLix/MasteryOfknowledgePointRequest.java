/*
 * Posts the stored user id together with a caller-supplied string, sent as the tiJson field, to
 * AppUrl.masteryOfknowledgePoint. The reply is parsed into MasteryOfknowledgePointBean and handed
 * to the listener, and a transport failure calls onError after logging.
 */
package com.DraraLix;

import com.Beans.MasteryOfknowledgePointBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class MasteryOfknowledgePointRequest {

    public MasteryOfknowledgePointRequest.CallBackListener mCallBackListener;

    public static void httpRequest(String str,final CallBackListener call) {

        HttpParams params = new HttpParams();
        params.put("user_id",  SPUtils.getInstance().getString("UserId"));
        // The string is sent verbatim and is neither built nor checked here, so the caller must
        // supply the exact text the server expects.
        params.put("tiJson", str);

        OkHttpClient.newInstance().post(AppUrl.masteryOfknowledgePoint, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String extra) {
                LogUtils.e(response);

                // A reply Gson cannot map throws here, which skips both onSuccess and onError.
                MasteryOfknowledgePointBean bean = GsonUtils.fromJson(response,MasteryOfknowledgePointBean.class);

                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();


            }
        });

    }



    public MasteryOfknowledgePointRequest.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(MasteryOfknowledgePointRequest.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onSuccess(MasteryOfknowledgePointBean bean);
        void onError();

    }
}
