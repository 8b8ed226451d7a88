/*
 * Fetches the stored user's TelneVoTree data. It saves the raw JSON in SPUtils under
 * "ChineseTree", then parses it into a TelneVoTreeBean for the listener. A failure is only logged,
 * because CallBackListener has no error method.
 */
package com.DraraLix;

import com.Beans.TelneVoTreeBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class getTelneVoTreeRequest {

    public CallBackListener mCallBackListener;

    public static void httpRequest(CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        OkHttpClient.newInstance().post(AppUrl.getTelneVoTree, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                // The unparsed response string is stored before the bean is built, so the saved
                // value is exactly the text the server returned.
                SPUtils.getInstance().put("ChineseTree", result);
                TelneVoTreeBean telneVoTreeBean = GsonUtils.fromJson(result, TelneVoTreeBean.class);
                // The listener receives the freshly parsed bean; it does not need to read back the
                // stored copy.
                call.onSuccess(telneVoTreeBean);
            }

            @Override
            public void onError(String error) {
                // Nothing is written to "ChineseTree" on failure, so any earlier stored value
                // stays in place.
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    public interface CallBackListener {
        void onSuccess(TelneVoTreeBean telneVoTreeBean);
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
