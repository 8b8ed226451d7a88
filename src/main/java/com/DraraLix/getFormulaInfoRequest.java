/*
 * Fetches one page of formula entries for a subject, grade, cat2 and cat3, parses it into a
 * FormulaInfoBean, and returns it with the request tag so the caller can tell which cat3 the page
 * belongs to.
 */
package com.DraraLix;

import com.Beans.FormulaInfoBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 分页获取公式信息
 */

public class getFormulaInfoRequest {

    //获取公式
    public CallBackListener mCallBackListener;

    /**
     * pageIndex is sent as given, so the caller tracks which page comes next. The other filters
     * are posted unchanged along with the stored user id.
     */
    public static void httpRequest(String subject, String grade, String cat2, String cat3, int pageIndex, CallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("subject", subject);
        params.put("grade", grade);
        params.put("cat2", cat2);
        params.put("cat3", cat3);
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20 for every call, so paging through one cat3 changes only
        // pageIndex.
        params.put("numPerPage", 20);
        // cat3 is used as the request tag, and the tag the client returns is forwarded as the
        // listener's cat3 argument.
        OkHttpClient.newInstance().post(AppUrl.getFormulaInfo, cat3, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                FormulaInfoBean formulaInfoBean = GsonUtils.fromJson(response, FormulaInfoBean.class);
                call.onSuccess(formulaInfoBean, tag);
            }

            // An error is only logged. The listener has no failure method, so paging code gets no
            // call for a failed page.
            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSuccess(FormulaInfoBean formulaInfoBean, String cat3);
    }
}
