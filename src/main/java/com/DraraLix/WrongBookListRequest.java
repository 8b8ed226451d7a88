/*
 * Loads the stored user's wrong-question book list from the GetWrongBookList endpoint and hands
 * the caller a parsed WrongBookBean. Only success reaches the listener; a failure is logged and
 * the caller is not called back.
 */
package com.DraraLix;

import com.Beans.WrongBookBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class WrongBookListRequest {
    public CallBackListener mCallBackListener;

    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.GetWrongBookList, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                // Unlike most sibling requests, the raw response is not logged before parsing. The
                // whole body is mapped into WrongBookBean.
                WrongBookBean bean = GsonUtils.fromJson(result, WrongBookBean.class);
                call.onSuccess(bean);
            }

            @Override
            public void onError(String error) {
                // CallBackListener has no error method, so this log line is the only trace of a
                // failed request.
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    public interface CallBackListener {
        void onSuccess(WrongBookBean bean);
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
