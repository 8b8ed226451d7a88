/*
 * Binds AIModelBean items into ai_model_item rows, marking the row whose adapter position equals
 * selectPosition and showing a delete icon only for deletable items. Setting selectPosition
 * redraws every row, and taps on the delete icon reach the adapter's item-child click listener.
 */
package com.ai.painting.adapter

import android.widget.TextView
import com.Beans.AIModelBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frogtosea.iprint.R

class AiModelAdapter() :
    BaseQuickAdapter<AIModelBean, BaseViewHolder>(R.layout.ai_model_item) {

    /**
     * -1 matches no adapter position, so no row is selected until a caller sets one.
     */
    var selectPosition: Int = -1
        set(value) {
            field = value
            // A full refresh updates both the previously selected row and the newly selected row.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: AIModelBean) {
        val tvModel = helper.getView(R.id.model_title) as TextView
        // The selection is shown only through isSelected.
        tvModel.isSelected = selectPosition == helper.adapterPosition

        // An item whose model equals the localized custom string gets a leading "+ ", so a label X
        // is shown as "+ X".
        if(item.model == mContext.getString(R.string.custom)){
            tvModel.text = "+ " + item.model
        }else{
            tvModel.text = item.model
        }

        // With this helper, setGone(id, true) shows the view and false hides it.
        if(item.isCanDelete){
            helper.setGone(R.id.img_del,true)
        }else{
            helper.setGone(R.id.img_del,false)
        }
        helper.addOnClickListener(R.id.img_del)
    }
}
