/*
 * Posts a favorite for the user id stored under "UserId" in SPUtils, sending its kind, target id,
 * title, text, picture link and time. The answer is logged but never read, so every delivered
 * answer calls success. A failed request is only logged, and success is not called.
 */
package com.DraraLix

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.http.AppUrl
import com.http.OkHttpClient
import com.lzy.okgo.model.HttpParams

/**
 * Adds an item to the stored user's favorites: its kind (favoritesType), id, title, text, picture
 * and the time it was added.
 */
object AddMyFavoritesRequest {

    @JvmStatic
    fun httpRequest(
        favoritesType: String?,
        favoritesTargetId: String?,
        title: String?,
        content: String?,
        imageUrl: String?,
        time: Long,
        success: CallBackListener
    ) {
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("type", favoritesType)
        params.put("id", favoritesTargetId)
        params.put("title", title)
        params.put("content", content)
        params.put("imageUrl", imageUrl)
        params.put("time", time)
        OkHttpClient.newInstance().post(AppUrl.addMyFavorites, params, object : OkHttpClient.CallBack {
            override fun onSuccess(response: String?, tag: String?) {
                LogUtils.e(response)
                success.onSuccess()
            }

            override fun onError(error: String?) {
                LogUtils.e("数据加载失败---$error")
            }
        })
    }

    /**
     * As a fun interface, it lets Kotlin callers pass a lambda for success.
     */
    fun interface CallBackListener {
        fun onSuccess()
    }
}
