/*
 * Binds each history entry to a row showing its time, its image, and a caption whose format
 * depends on the type given through setDefType. The GlideEngine is built once from the application
 * context. Any exception while binding is caught and printed, so a row can be left partly filled.
 */
package com.ai.adapter

import android.widget.ImageView
import com.Application.AppApplication
import com.Beans.db.AIPaintingsHistoryBean
import com.Utils.GlideEngine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frogtosea.iprint.R

class AiHistoryAdapter : BaseQuickAdapter<AIPaintingsHistoryBean,BaseViewHolder>(R.layout.ai_history_adapter) {
    var type = ""
    var glide : GlideEngine? = null
    init {
        glide= GlideEngine(AppApplication.getAppContext())
    }

    fun setDefType(type: String){
        this.type =  type
    }

    override fun convert(helper: BaseViewHolder, item: AIPaintingsHistoryBean) {
        try {
            helper.setText(R.id.tv_time,item.time)
            glide?.loadImage(item.aiImageUrl,helper.getView<ImageView>(R.id.img_ai))
            // For type "0", msg "cat" with model "M" gives "cat——[M]"; other types show only
            // showModel.
            if ("0"== type) {
                helper.setText(R.id.tv_msg,item.msg+"——["+item.model+"]")
            }else{
                helper.setText(R.id.tv_msg,item.showModel)
            }

        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
