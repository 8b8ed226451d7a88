/*
 * Chat-style screen where the user types a prompt, can pick a style from a horizontal list, and
 * gets two kinds of image results for each prompt. Sending appends a type 1 row holding the prompt
 * and a type 2 row whose time is a millisecond timestamp. It then starts two requests,
 * getNetPicRequest filling netUrls and getAIPaintingPicRequest filling aiImgUrl, both given
 * selectModel. Each reply finds the type 2 row by that timestamp and sets netPicState or
 * aiPicState, so only that row is redrawn. msgList holds every row and starts with a single type 0
 * row; taps on the style list set selectModel and selectShowName.
 */
package com.ai.painting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor
import com.Application.AppApplication
import com.Beans.AIPainterPicBean
import com.Beans.AiPaintingListBean
import com.Beans.AIModelBean
import com.Beans.CartoonishModelsBean
import com.DraraLix.HttpCallBack
import com.DraraLix.getAIPaintingPicRequest
import com.DraraLix.getNetPicRequest
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.Utils.TimeUtils
import com.ai.painting.adapter.AiModelAdapter
import com.ai.painting.adapter.AiPaintingListAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLButton
import com.noober.background.view.BLEditText

class AIPaintingActivity : BaseActivity() {
    lateinit var aiModelAdapter: AiModelAdapter
    lateinit var msgAdapter: AiPaintingListAdapter
    var pos = 0;
    /**
     * modelNames and showNames are parallel by index: modelNames[i] is the value sent as the model
     * in both requests, and showNames[i] is the label shown in the style list and appended to the
     * prompt text.
     */
    var modelNames = arrayOf("卡通", "插画", "漫画", "剪贴画","线条画","水墨画")
    var showNames = arrayOf(StringUtils.getString(R.string.cartoon), StringUtils.getString(R.string.illustration),
                            StringUtils.getString(R.string.caricature), StringUtils.getString(R.string.clip_art),
                            StringUtils.getString(R.string.line_drawing), StringUtils.getString(R.string.ink_painting))
    /**
     * Empty means no style is selected; addMsg then shows the bare message, and both requests get
     * an empty model.
     */
    private var selectModel = ""
    private var selectShowName = ""
    /**
     * Rows in display order: one type 0 row from initData, then a type 1 and type 2 pair for each
     * send.
     */
    private val msgList = ArrayList<AiPaintingListBean.DataBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aipainting)
        var list = ArrayList<CartoonishModelsBean>()
        for (i in modelNames.indices){
            var bean = CartoonishModelsBean()
            bean.modelName = modelNames[i]
            bean.showName = showNames[i]
            list.add(bean)
        }

        findViewById<RecyclerView>(R.id.recyclerView_model).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        aiModelAdapter = AiModelAdapter()
        findViewById<RecyclerView>(R.id.recyclerView_model).adapter = aiModelAdapter
        // Only the labels reach the style adapter, so a tapped position i is mapped back through
        // modelNames[i] and showNames[i] in onItemClicked.
        aiModelAdapter.setNewData(list.map { AIModelBean().apply { model = it.showName } })

        initData()
        findViewById<RecyclerView>(R.id.recyclerView_msg).layoutManager = LinearLayoutManager(this)
        msgAdapter = AiPaintingListAdapter(AppApplication.getAppContext())
        findViewById<RecyclerView>(R.id.recyclerView_msg).adapter = msgAdapter
        msgAdapter.setNewData(msgList)
        // With only the type 0 row present, itemCount - 1 is 0.
        findViewById<RecyclerView>(R.id.recyclerView_msg).scrollToPosition(msgAdapter.itemCount - 1)

        onClick()
        onItemClicked()
    }

    /**
     * Seeds msgList with the single type 0 row that comes before any message.
     */
    private fun initData() {
        var bean = AiPaintingListBean.DataBean()
        bean.type = 0
        msgList.add(bean)
    }

    /**
     * On reply, finds the type 2 row whose time equals tag, scanning from the end
     * because new rows are appended, and updates only that row. netPicState is 1 with URLs added,
     * or 2 on an empty result or an error.
     */
    fun getNetPic(text: String, tag: String) {
        getNetPicRequest.httpRequest(selectModel, text, "", object : HttpCallBack<String> {
            override fun onSuccess(data: String?, extra: String?) {
                var bean = GsonUtils.fromJson(data, AIPainterPicBean::class.java)
                for (i in msgList.size - 1 downTo 0) {
                    var bean1 = msgList.get(i)
                    if (bean1.time.toString() == tag) {
                        if (bean.data.size > 0) {
                            bean1.netPicState = 1
                            for (j in bean.data.indices) {
                                bean1.netUrls.add(bean.data.get(j).netPicUrl)
                            }
                        } else {
                            bean1.netPicState = 2
                        }
                        msgAdapter.notifyItemChanged(i)
                        break
                    }
                }
            }

            override fun onError(t: String?) {
                for (i in msgList.size - 1 downTo 0) {
                    var bean1 = msgList.get(i)
                    if (bean1.time.toString() == tag) {
                        bean1.netPicState = 2
                        msgAdapter.notifyItemChanged(i)
                        break
                    }
                }

            }
        })
    }

    /**
     * Same reverse lookup by tag as getNetPic, but only data[0]'s URL is kept in aiImgUrl with
     * aiPicState 1; for example, three results still give one aiImgUrl. An empty result or an
     * error sets aiPicState to 2.
     */
    fun geAIPaintingPic(text: String, tag: String) {
        getAIPaintingPicRequest.httpRequest(selectModel, text, "", "", object : HttpCallBack<String> {
            override fun onSuccess(data: String?, extra: String?) {
                var bean = GsonUtils.fromJson(data, AIPainterPicBean::class.java)
                for (i in msgList.size - 1 downTo 0) {
                    var bean1 = msgList.get(i)
                    if (bean1.time.toString() == tag) {
                        if (bean.data.size > 0) {
                            bean1.aiImgUrl = bean.data.get(0).netPicUrl
                            bean1.aiPicState = 1
                        } else {
                            bean1.aiPicState = 2
                        }
                        msgAdapter.notifyItemChanged(i)
                        break
                    }
                }
            }

            override fun onError(t: String?) {
                for (i in msgList.size - 1 downTo 0) {
                    var bean1 = msgList.get(i)
                    if (bean1.time.toString() == tag) {
                        bean1.aiPicState = 2
                        msgAdapter.notifyItemChanged(i)
                        break
                    }
                }
            }
        })
    }

    private fun onClick() {
        findViewById<BLButton>(R.id.btn_send).setOnClickListener(View.OnClickListener {
            var content = findViewById<BLEditText>(R.id.edit_msg).text.toString()
            // Only the empty string is rejected; text made only of spaces is sent.
            if (content.isEmpty()) {
                ToastUtils.showShort(getString(R.string.empty_content_tip))
                return@OnClickListener
            }
            addMsg(content, true)
        })
    }

    /**
     * The type 1 row's time comes from com.Utils.TimeUtils and is not the tag the replies search
     * for; only the type 2 row carries that tag.
     */
    private fun addMsg(message: String, isSendMsg: Boolean) {
        var bean = AiPaintingListBean.DataBean()
        bean.type = 1
        if (selectModel.length > 0) {
            bean.content = message + "[" + selectShowName + "]"
        } else {
            bean.content = message
        }
        bean.state = 1
        bean.model = selectModel
        bean.time = TimeUtils.getNowTime().toString()
        msgList.add(bean)
        // Notifies the last position, the index the new row has just taken at the end of msgList.
        msgAdapter.notifyItemInserted(msgAdapter.itemCount - 1)
        // Only sends from the input box clear it and hide the keyboard; example taps come through
        // onSendExample with false and leave the input untouched.
        if (isSendMsg) {
            findViewById<BLEditText>(R.id.edit_msg).text?.clear()
            findViewById<BLEditText>(R.id.edit_msg).clearFocus()
            KeyboardUtils.hideSoftInput(this)
        }
        // This one millisecond value is the tag for both requests and the time of the type 2 row,
        // so the reply handlers can find that row by comparing time to it.
        var time = com.blankj.utilcode.util.TimeUtils.getNowMills()
        getNetPic(message, time.toString())
        geAIPaintingPic(message, time.toString())

        bean = AiPaintingListBean.DataBean()
        bean.type = 2
        // State 0 on both means neither reply has arrived yet; each reply sets its own state to 1
        // or 2.
        bean.aiPicState = 0
        bean.netPicState = 0
        bean.model = selectModel
        bean.time = time.toString()
        msgList.add(bean)
        msgAdapter.notifyItemInserted(msgAdapter.itemCount - 1)
        scrollButton()
    }

    private fun onItemClicked() {
        aiModelAdapter.setOnItemClickListener { adapter, view, position ->
            if (aiModelAdapter.selectPosition == position) {
                aiModelAdapter.selectPosition = -1
                selectModel = ""
                selectShowName = ""
            } else {
                aiModelAdapter.selectPosition = position
                selectModel = modelNames[position]
                selectShowName = showNames[position]
            }
        }

        msgAdapter.setOnImageClickListener(object : AiPaintingListAdapter.onImageClickListener {
            override fun onImageClick(url: String) {
                // Opens the full-size viewer, passing the tapped URL under Code.PICURL.
                var intent = Intent(this@AIPaintingActivity, AiPaintingImageShowActivity::class.java)
                intent.putExtra(Code.PICURL, url)
                StartActivityUtils.startActivity(intent)
            }

            override fun onSendAgainClick(pos: Int) {
                // Appends the row at pos to the end of the list again; no new request is started.
                var bean = msgAdapter.data.get(pos) as AiPaintingListBean.DataBean
                msgList.add(bean)
                msgAdapter.notifyItemInserted(msgAdapter.itemCount - 1)
                scrollButton()
            }

            override fun onSendExample(msg: String) {
                // Example prompts go through the same path as typed ones, including both requests
                // and the selected style.
                addMsg(msg, false)
            }
        })
    }

    private fun scrollButton() {
        // The 200 ms wait runs on a TaskExecutor thread, so the main thread is not blocked; the
        // scroll to the last row is then posted back to the UI thread.
        TaskExecutor.submit {
            Thread.sleep(200)
            runOnUiThread {
                findViewById<RecyclerView>(R.id.recyclerView_msg).scrollToPosition(msgAdapter.itemCount - 1)
            }
        }
    }
}
