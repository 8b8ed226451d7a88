/*
 * Renders a chat-style painting conversation in which each DataBean's type chooses one of three
 * panels in a shared row layout. Type 0 is a header with an example button, type 1 is a user
 * message with a send-state icon, and type 2 is an AI reply with its image, a caption and a
 * horizontal strip of network images. Each branch sets the visibility of all three panels, because
 * a recycled row may have shown another type before. User actions go out through the single
 * onImageClickListener.
 */
package com.ai.painting.adapter

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.AiPaintingListBean
import com.Utils.GlideEngine
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frogtosea.iprint.R

class AiPaintingListAdapter(context: Context) :
    BaseQuickAdapter<AiPaintingListBean.DataBean, BaseViewHolder>(R.layout.ai_painting_item) {

    /**
     * Stays null until a listener is set, and every click handler below does nothing while it is
     * null.
     */
    var imageClickListener: onImageClickListener? = null
    /**
     * Built from the constructor context and used for every avatar and AI image load in this
     * adapter.
     */
    var glide: GlideEngine? = GlideEngine(context)

    override fun convert(helper: BaseViewHolder, item: AiPaintingListBean.DataBean) {
        try {
            // 0为发送用户头像信息 //1为发送用户消息信息 //2为发送AI消息信息
            when (item.type) {
                0 -> {
                    helper.setGone(R.id.constraint_head, true)
                    helper.setGone(R.id.constraint_user, false)
                    helper.setGone(R.id.constraint_ai, false)

                    var btExample = helper.getView(R.id.example1) as Button
                    // Sends the button's current text, so whatever label example1 shows becomes
                    // the example message.
                    btExample.setOnClickListener {
                        if (imageClickListener != null) {
                            imageClickListener?.onSendExample(btExample.text.toString())
                        }
                    }
                }
                1 -> {
                    helper.setGone(R.id.constraint_head, false)
                    helper.setGone(R.id.constraint_user, true)
                    helper.setGone(R.id.constraint_ai, false)
                    helper.setText(R.id.user_msg, item.content)

                    // An empty headUrl skips the load and leaves user_head unchanged.
                    if (item.headUrl.isNotEmpty()) {
                        glide?.loadImage(item.headUrl, helper.getView<ImageView>(R.id.user_head))
                    }
                    val imgState = helper.getView<ImageView>(R.id.img_state)
                    // State 0 shows a sending icon with the msg_sending animation, 1 hides the
                    // icon, and 2 shows the failure icon; any other value leaves the icon as it
                    // was.
                    when (item.state) {
                        0 -> {
                            helper.setGone(R.id.img_state, true)
                            helper.setImageResource(R.id.img_state, R.drawable.icon_sending)
                            imgState.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.msg_sending))
                        }
                        1 -> {
                            // Stops a sending animation that may still run from an earlier bind
                            // before the icon is hidden or swapped.
                            if (imgState?.animation != null) {
                                imgState.animation.cancel()
                            }
                            helper.setGone(R.id.img_state, false)
                        }
                        2 -> {
                            if (imgState?.animation != null) {
                                imgState.animation.cancel()
                            }
                            helper.setGone(R.id.img_state, true)
                            helper.setImageResource(R.id.img_state, R.drawable.icon_send_fail)
                        }
                    }
                    // item.state is read when the tap happens, so only a row still in state 2 asks
                    // for a resend.
                    imgState.setOnClickListener {
                        if (imageClickListener != null && item.state == 2) {
                            // The position is read at tap time, so it stays correct after inserts
                            // or removals, but it can be RecyclerView.NO_POSITION (-1) once the
                            // holder is detached from the data.
                            imageClickListener?.onSendAgainClick(helper.adapterPosition)
                        }
                    }

                }
                2 -> {
                    helper.setGone(R.id.constraint_head, false)
                    helper.setGone(R.id.constraint_user, false)
                    helper.setGone(R.id.constraint_ai, true)

                    if (item.headUrl.isNotEmpty()) {
                        glide?.loadImage(item.headUrl, helper.getView<ImageView>(R.id.ai_head))
                    }

                    val ivAIPainting = helper.getView(R.id.ai_painting) as ImageView
                    if (item.aiImgUrl.isNotEmpty()) {
                        glide?.loadImage(item.aiImgUrl, ivAIPainting)
                    } else {
                        // Clears the drawable so a recycled row does not keep showing an earlier
                        // picture.
                        ivAIPainting.setImageDrawable(null)
                    }
                    //aiPicState  0为未加载完成 AI图片loading状态  1为加载完成  2为加载失败
                    if (item.aiPicState == 0) {
                        helper.setGone(R.id.prg_loading, true)
                        helper.setText(R.id.img_describe, mContext.getString(R.string.drawing))
                    } else if (item.aiPicState == 1) {
                        helper.setGone(R.id.prg_loading, false)
                    } else {
                        // Every aiPicState other than 0 or 1 is treated as a failure here, with
                        // prg_loading still visible.
                        helper.setGone(R.id.prg_loading, true)
                        helper.setText(R.id.img_describe, mContext.getString(R.string.drawing_fail))
                    }

                    // Each bind of a row that has net URLs creates a new horizontal layout manager
                    // and a new AiPaintingNetImgAdapter.
                    if (item.netUrls.size > 0) {
                        helper.setGone(R.id.net_recyclerView, true)
                        val netImgRecycler = helper.getView(R.id.net_recyclerView) as RecyclerView
                        netImgRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                        val netImgAdapter = AiPaintingNetImgAdapter(mContext)
                        netImgRecycler.adapter = netImgAdapter
                        netImgAdapter.setNewData(item.netUrls)
                        // The inner position indexes item.netUrls, the same list given to
                        // setNewData, so netUrls[position] is the tapped image.
                        netImgAdapter.setOnItemClickListener { adapter, view, position ->

                            if (imageClickListener != null) {
                                if (imageClickListener != null) {
                                    imageClickListener?.onImageClick(item.netUrls[position])
                                }
                            }
                        }
                    } else {
                        // An empty netUrls list hides the strip entirely.
                        helper.setGone(R.id.net_recyclerView, false)
                    }

                    // Tapping the main image forwards aiImgUrl, even when it is empty.
                    ivAIPainting.setOnClickListener {
                        if (imageClickListener != null) {
                            if (imageClickListener != null) {
                                imageClickListener?.onImageClick(item.aiImgUrl)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only the message is logged, and the row keeps whatever was bound before the
            // exception.
            LogUtils.e(e.message)
        }
    }

    /**
     * Callbacks for image taps, resend requests by position, and example text; an implementation
     * has to provide all three.
     */
    interface onImageClickListener {
        abstract fun onImageClick(url: String)
        abstract fun onSendAgainClick(pos: Int)

        abstract fun onSendExample(msg: String)
    }

    /**
     * Replaces any earlier listener, so only one receives events.
     */
    fun setOnImageClickListener(onImageClickListener: onImageClickListener) {
        this.imageClickListener = onImageClickListener
    }
}
