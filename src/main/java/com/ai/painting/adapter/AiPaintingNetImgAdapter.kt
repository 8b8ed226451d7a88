/*
 * Loads each URL string into the net_img ImageView of ai_painting_netimg_item through GlideEngine
 * and clears that ImageView when its holder is recycled. Binding errors are printed and logged,
 * not rethrown.
 */
package com.ai.painting.adapter

import android.content.Context
import android.widget.ImageView
import com.Utils.GlideEngine
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frogtosea.iprint.R

class AiPaintingNetImgAdapter(context: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.ai_painting_netimg_item) {

    var glide: GlideEngine? = GlideEngine(context)

    override fun convert(helper: BaseViewHolder, item: String?) {

        try {
            // A null item leaves the ImageView untouched.
            if (item != null) {
                glide?.loadImage(item, helper.getView<ImageView>(R.id.net_img), 0.1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(e.message)
        }

    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // The base class handles recycling first, then GlideEngine clears this row's net_img view
        // so a reused view does not keep its old picture.
        super.onViewRecycled(holder)
        // 获取View并进行必要的清理操作
        val imageView = holder.getView(R.id.net_img) as ImageView
        // 取消Glide加载或释放资源

        glide?.clearImage(imageView)
    }
}
