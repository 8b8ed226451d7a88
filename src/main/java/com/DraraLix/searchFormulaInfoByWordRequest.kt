/*
 * Fetches one page of formulas matching word from AppUrl.searchFormulaInfoByWord, ten per page,
 * and hands the parsed FormulaInfoBean to the listener. The user id comes from SPUtils under
 * "UserId" at each call. A failed request is logged and reaches no listener.
 */
package com.DraraLix

import com.Beans.FormulaInfoBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.http.AppUrl
import com.http.OkHttpClient
import com.lzy.okgo.model.HttpParams

/**
 * One page (10 items) of the formulas whose title matches word.
 */
object searchFormulaInfoByWordRequest {

    @JvmStatic
    fun httpRequest(word: String?, pageIndex: Int, success: CallBackListener) {
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("word", word)
        params.put("pageIndex", pageIndex)
        params.put("numPerPage", 10)
        OkHttpClient.newInstance().post(AppUrl.searchFormulaInfoByWord, params, object : OkHttpClient.CallBack {
            override fun onSuccess(response: String?, tag: String?) {
                LogUtils.e(response)
                // GsonUtils parses the whole response text into one FormulaInfoBean.
                success.onSuccess(GsonUtils.fromJson(response, FormulaInfoBean::class.java))
            }

            override fun onError(error: String?) {
                LogUtils.e("数据加载失败---$error")
            }
        })
    }

    /**
     * As a fun interface, Kotlin callers can pass a lambda for it.
     */
    fun interface CallBackListener {
        fun onSuccess(bean: FormulaInfoBean)
    }
}
