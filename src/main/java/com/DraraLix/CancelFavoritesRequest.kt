/*
 * Removes one favorite for the user stored under "UserId" in SPUtils. The answer is logged but not
 * read, so success runs for every delivered answer. A failure is only logged.
 */
package com.DraraLix

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.http.AppUrl
import com.http.OkHttpClient
import com.lzy.okgo.model.HttpParams

/**
 * Removes the item favoritesTargetId of kind favoritesType from the stored user's favorites.
 */
object CancelFavoritesRequest {

    /**
     * The parameter order is id then type, the reverse of AddMyFavoritesRequest, which takes type
     * before id. Swapping the arguments at a call site still compiles, because both are String?.
     */
    @JvmStatic
    fun httpRequest(favoritesTargetId: String?, favoritesType: String?, success: CallBackListener) {
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("id", favoritesTargetId)
        params.put("type", favoritesType)
        OkHttpClient.newInstance().post(AppUrl.cancelFavorites, params, object : OkHttpClient.CallBack {
            override fun onSuccess(response: String?, tag: String?) {
                LogUtils.e(response)
                success.onSuccess()
            }

            override fun onError(error: String?) {
                LogUtils.e("数据加载失败---$error")
            }
        })
    }

    fun interface CallBackListener {
        fun onSuccess()
    }
}
