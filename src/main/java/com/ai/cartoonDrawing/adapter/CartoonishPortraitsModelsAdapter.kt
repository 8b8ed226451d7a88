/*
 * Binds cartoon portrait models into list rows that show each model's name and image. It shows the
 * R.id.view marker only on the row whose adapter position equals selectPosition, which starts at
 * -1 so that no row is marked.
 */
package com.ai.cartoonDrawing.adapter

import com.Beans.CartoonishModelsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frogtosea.iprint.R

class CartoonishPortraitsModelsAdapter :
    BaseQuickAdapter<CartoonishModelsBean, BaseViewHolder>(R.layout.cartoonish_portraits_models_item) {
    private var selectPosition = -1
    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        // A full refresh is needed so the previously marked row is hidden as well as the new one
        // being shown.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CartoonishModelsBean) {
        helper.apply {
            if (selectPosition == this.adapterPosition) {
                setVisible(R.id.view, true)
            } else {
                setVisible(R.id.view, false)
            }
            setText(R.id.tv_name, item.showName)
            setImageResource(R.id.img_model, item.url)
        }

    }
}
