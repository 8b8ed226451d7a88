/*
 * Loads one page of print materials for a cat1/cat2 pair, thirty per page. cat1 is given to
 * OkHttpClient.post as an extra argument ahead of the parameters. The tag the client hands back to
 * onSuccess is passed on with the parsed PrintSourceBean, so a caller that fires several requests
 * can tell which one answered. A failure is logged and reported through onError.
 */
package com.DraraLix;

import com.Beans.PrintSourceBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * One page (30 items) of the print materials of cat1/cat2. cat1 is the request tag, handed back
 * with the answer so that the caller can drop answers of a category it has left.
 */
public class GetPrintSourceRequest {
    public static void httpRequest(String cat1, String cat2, int pageIndex, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("cat1", cat1);
        params.put("cat2", cat2);
        params.put("pageIndex", pageIndex);
        params.put("numPerPage", 30);
        OkHttpClient.newInstance().post(AppUrl.getPicByCat1AndCat2, cat1, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                PrintSourceBean bean = GsonUtils.fromJson(response, PrintSourceBean.class);
                // The tag comes from the client callback, not from the captured cat1, so it names
                // whatever the client attached to this response.
                call.onSuccess(bean, tag);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
                call.onError();
            }
        });
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public CallBackListener mCallBackListener;

    public interface CallBackListener {
        void onSuccess(PrintSourceBean bean, String tag);

        void onError();
    }
}
