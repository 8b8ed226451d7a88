/*
 * Tracks one AI painting job and shows its result: a main generated image plus an optional
 * horizontal strip of network images. Inputs arrive as intent extras in onCreate or come back from
 * AIPaintInputActivity, and initView either restores a saved job from the local database by queue
 * id or starts fresh requests. geAIPaintingPic keeps polling through a Timer, 5000 ms after each
 * in-progress reply, until an image URL or a failure code arrives, while getNetPic asks for the
 * image list once. Both callbacks write shared fields (queueId, aiUrl, netImgList, netUrlStatus,
 * paintFailed) that addHistory saves and that the back and redraw handlers read to choose between
 * a cancel dialog and leaving. onStop cancels the Timer and onRestart creates a new one, so
 * polling runs only while the page is visible.
 */
package com.ai.painting

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.heaton.blelibrary.ble.utils.TaskExecutor

import com.Application.AppApplication
import com.Beans.AIPainterPicBean
import com.Beans.db.AIPaintingsHistoryBean
import com.DraraLix.HttpCallBack
import com.DraraLix.cancelQueueIdRequest
import com.DraraLix.getAIPaintingPicRequest
import com.DraraLix.getNetPicRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.GlideEngine
import com.Utils.GreenDaoUtils
import com.Utils.StartActivityUtils
import com.ai.AiPaintingHistoryActivity
import com.ai.painting.adapter.AiPaintingNetImgAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.frogtosea.iprint.R
import com.http.AppUrl
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.noober.background.view.BLButton
import com.noober.background.view.BLTextView
import com.noober.background.view.BLView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class AIPaintShowActivity : BaseActivity() {
    //临时变量,用于判断内存被销毁的时候进入该页面的时间,如果间隔大约3秒则重新执行初始化逻辑
    var lastTime: Long = 0
    /**
     * Created in onCreate with the application context and attached before initView runs; its item
     * clicks open the full-size viewer for the tapped URL.
     */
    var netImgAdapter: AiPaintingNetImgAdapter? = null
    /**
     * A java.util.Timer cannot schedule again once cancelled, so initView and onRestart create a
     * new one before polling; every finished, failed or cancelled path cancels it.
     */
    var timer: Timer? = null
    /**
     * May be empty; the header then shows msg alone instead of "msg——[model]".
     */
    var model: String = ""
    /**
     * Set true on any main-image failure: server codes 2 or 3, request error, parse error or image
     * load error. While aiUrl is empty and this is false, the job counts as still running, and
     * back and redraw offer to cancel it.
     */
    var paintFailed = false

    //问题描述
    var msg: String = ""

    //队列id
    var queueId: String = ""

    /**
     * The same list object is handed to the adapter, so it is cleared at each initView and
     * getNetPic before new URLs are added.
     */
    var netImgList = ArrayList<String>()
    /**
     * Empty until a poll returns data or the saved row already holds a URL; a non-empty value
     * marks the main image as done and stops onRestart from reloading.
     */
    var aiUrl: String = ""
    /**
     * In this code "0" makes initView fetch the list again, "1" means the list was loaded and is
     * restored from the saved JSON, and "2" means it failed and only the failure view is shown.
     */
    var netUrlStatus = "0"
    /**
     * Server address passed to all three requests. It comes from the saved row's httpUrl when
     * present, else from the SP setting with AppUrl.AI_BASEURL as default, and addHistory stores
     * it so a resumed job goes back to the same server.
     */
    var baseUrl = ""

    //history表示进入后只显示图片进度
    var showType = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so every later check compares against "" rather
        // than null.
        setContentView(R.layout.activity_aipaint_show)
        model = intent.getStringExtra(Code.AI_Print_Model)?:""
        msg = intent.getStringExtra(Code.DATA)?:""
        queueId = intent.getStringExtra(Code.queueId)?:""
        showType = intent.getStringExtra(Code.TYPE)?:""
        if (Code.history == showType) {//进入后只显示图片进度
            findViewById<BLButton>(R.id.btn_redraw).visibility = View.GONE
            findViewById<ImageView>(R.id.img_history).visibility = View.GONE
        }
        // The adapter must be in place before initView, because restoring a saved job can push
        // netImgList into it at once.
        findViewById<RecyclerView>(R.id.re_image_archive).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        netImgAdapter = AiPaintingNetImgAdapter(AppApplication.getAppContext())
        findViewById<RecyclerView>(R.id.re_image_archive).adapter = netImgAdapter
        initView()
        onClick()
    }

    //初始化队列id,地址等信息
    private fun initView() {
        // Resets every per-job field, so this can run again from onActivityResult and onRestart
        // with new inputs without leftovers from the last job.
        timer = Timer()
        paintFailed = false
        aiUrl = ""
        netUrlStatus = "0"
        netImgList.clear()
        // Kept hidden until loadAIImg has a URL to show.
        findViewById<ImageView>(R.id.img_ai).visibility = View.GONE
        //开发模式才能看网络图片region
        if (SPUtils.getInstance().getBoolean(Code.showAiNetPicDev, true)) {
            findViewById<BLView>(R.id.view_img_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_image_archive).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.re_image_archive).visibility = View.VISIBLE
        }
        //endregion
        if (model.isEmpty()) {
            // For example msg "a cat" with model "m" shows "a cat——[m]".
            findViewById<ExpandableTextView>(R.id.expand_text_view).text = msg
        } else {
            findViewById<ExpandableTextView>(R.id.expand_text_view).text =
                "$msg——[$model]"
        }

        //如果没有队列id,直接调用图片接口
        if (queueId.isEmpty()) {
            // With no queue id, both requests start from scratch against the configured server.
            baseUrl = SPUtils.getInstance().getString(Code.aiModelPort, AppUrl.AI_BASEURL)
            getNetPic()
            geAIPaintingPic()
        } else {
            //如果有queueId,从数据库中查询图片生成的进度
            val query = GreenDaoUtils.getInstance()?.getAiPainterBeanAsQueueId(queueId)
            // No row yet (for example, no in-progress poll has been saved) means both requests
            // start again; geAIPaintingPic still sends the existing queueId.
            if (query!!.isEmpty()) {
                getNetPic()
                geAIPaintingPic()
            } else {
                // Only the first matching row is used.
                val aiPainterBean = query[0]
                if (aiPainterBean.httpUrl.isNullOrEmpty()) {
                    baseUrl =
                        SPUtils.getInstance().getString(Code.aiModelPort, AppUrl.AI_BASEURL)
                } else {
                    baseUrl = aiPainterBean.httpUrl
                }

                // A row without an image URL is a job not yet finished, so polling resumes;
                // otherwise the saved URL is loaded with no request.
                if (aiPainterBean.aiImageUrl.isNullOrEmpty()) {
                    geAIPaintingPic()
                } else {
                    aiUrl = aiPainterBean.aiImageUrl.toString()
                    loadAIImg()
                }

                // The saved status decides the strip: "0" refetches, "1" rebuilds the list from
                // stored JSON, "2" shows the failure view without retrying.
                if ("0" == aiPainterBean.netUrlStatus) {
                    getNetPic()
                } else if ("1" == aiPainterBean.netUrlStatus) {
                    if (aiPainterBean.netUrl.length > 0) {
                        // netUrl holds the JSON array written by addHistory, e.g. ["u1","u2"]
                        // becomes two list entries.
                        val data: ArrayList<String> = GsonUtils.fromJson(
                            aiPainterBean.netUrl,
                            ArrayList::class.java
                        ) as ArrayList<String>
                        netImgList.addAll(data)
                        netImgAdapter?.setNewData(netImgList)
                    }
                } else if ("2" == aiPainterBean.netUrlStatus) {
                    findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_fail)
                    findViewById<TextView>(R.id.tv_net_loading).text =
                        getString(R.string.drawing_fail)
                }

            }
        }
    }

    //获取网络图片的具体逻辑(非开发者模式不获取)
    private fun getNetPic() {
        // The switch defaults to true; when it is off all strip views are hidden and no request is
        // sent, so netUrlStatus stays at "0".
        if (false == SPUtils.getInstance().getBoolean(Code.showAiNetPicDev, true)) {
            findViewById<BLView>(R.id.view_img_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_image_archive).visibility = View.GONE
            findViewById<RecyclerView>(R.id.re_image_archive).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility = View.GONE
            return
        }
        // Emptying both the list and the adapter first keeps old images from showing under the
        // loading state.
        netImgList.clear()
        netImgAdapter?.setNewData(null)
        findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_loading)
        findViewById<TextView>(R.id.tv_net_loading).text = getString(R.string.drawing)
        getNetPicRequest.httpRequest(
            model,
            msg,
            baseUrl,
            object :
                HttpCallBack<String> {
                override fun onSuccess(response: String, request: String) {
                    try {
                        val aiPainterPicBean = GsonUtils.fromJson(
                            response,
                            AIPainterPicBean::class.java
                        )
                        // Code 1 is the only success path, and even then an empty data list is
                        // treated as a failure.
                        if (1 == aiPainterPicBean.code) {
                            findViewById<BLView>(R.id.view_img_line).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_image_archive).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.re_image_archive).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                                View.GONE
                            // Each entry's netPicUrl is appended in order, status becomes "1", and
                            // addHistory copies the list for saving.
                            if (aiPainterPicBean.data.size > 0) {
                                findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                                    View.GONE
                                netUrlStatus = "1"
                                for (photoBean in aiPainterPicBean.data) {
                                    netImgList.add(photoBean.netPicUrl)
                                }
                                netImgAdapter?.setNewData(netImgList)
                                addHistory()
                            } else {
                                netUrlStatus = "2"
                                findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                                    View.VISIBLE
                                findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_fail)
                                findViewById<TextView>(R.id.tv_net_loading).text =
                                    getString(R.string.drawing_fail)
                            }
                        } else if (2 == aiPainterPicBean.code) {
                            // Code 2 shows the plain failure view; a code other than 1, 2 or 3
                            // changes nothing, so the loading view stays up.
                            netUrlStatus = "2"
                            findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_fail)
                            findViewById<TextView>(R.id.tv_net_loading).text =
                                getString(R.string.drawing_fail)
                        } else if (3 == aiPainterPicBean.code) {
                            // Code 3 shows the sensitive icon and joins two strings, e.g.
                            // "<sensitive tip>,<drawing failed>".
                            netUrlStatus = "2"
                            findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_sensitive)
                            findViewById<TextView>(R.id.tv_net_loading).text =
                                getString(R.string.sensitive_words_tip) + "," + getString(R.string.drawing_fail)
                        }
                    } catch (e: Exception) {
                        // A reply that cannot be parsed is shown the same way as a server failure.
                        e.printStackTrace()
                        netUrlStatus = "2"
                        findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_fail)
                        findViewById<TextView>(R.id.tv_net_loading).text =
                            getString(R.string.drawing_fail)
                    }
                }

                override fun onError(request: String) {
                    // A network error also ends with status "2", so a saved row from a later
                    // addHistory keeps the failure view.
                    netUrlStatus = "2"
                    findViewById<ConstraintLayout>(R.id.net_pic_loading).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.img_net_loading).setImageResource(R.drawable.icon_aipaint_fail)
                    findViewById<TextView>(R.id.tv_net_loading).text =
                        getString(R.string.drawing_fail)
                }
            })
    }

    //获取AI图生成进度信息
    fun geAIPaintingPic() {

        // Each reply is handled in one of four ways: data present means done, code 2 or 3 means
        // failed and the job is forgotten, and anything else means still running, so another call
        // is scheduled 5000 ms later on the Timer thread.
        getAIPaintingPicRequest.httpRequest(
            model,
            msg,
            queueId,
            baseUrl,
            object : HttpCallBack<String> {
                override fun onSuccess(response: String, request: String) {
                    try {
                        val aiPainterPicBean = GsonUtils.fromJson(
                            response,
                            AIPainterPicBean::class.java
                        )
                        //记录最新的队列id
                        SPUtils.getInstance().put(Code.queueId, aiPainterPicBean.queueId)
                        // The server's id replaces the local one, so later polls, history rows and
                        // cancellation all use it.
                        queueId = aiPainterPicBean.queueId
                        // Data is checked before the code, so any reply carrying data counts as
                        // success whatever its code.
                        if (aiPainterPicBean.data.size > 0) {
                            aiUrl = aiPainterPicBean.data[0].netPicUrl.toString()
                            // aiUrl is set before addHistory, so the saved row already holds the
                            // finished URL and a later visit loads it directly.
                            addHistory()
                            loadAIImg()
                            timer?.cancel()
                        } else if (2 == aiPainterPicBean.code) {
                            paintFailed = true
                            findViewById<ConstraintLayout>(R.id.constraint_loading).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.icon_aipaint_fail)
                            findViewById<TextView>(R.id.tv_loading).text =
                                getString(R.string.drawing_fail)
                            findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.redraw)
                            // Clearing the stored id and deleting the row must happen before
                            // queueId is emptied, because the delete uses it; afterwards onRestart
                            // sees an empty queueId and does not reload.
                            SPUtils.getInstance().put(Code.queueId, "")
                            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                            queueId = ""
                            aiUrl = ""
                            timer?.cancel()
                        } else if (3 == aiPainterPicBean.code) {
                            // Same cleanup as code 2, with the sensitive icon and the joined
                            // message instead.
                            paintFailed = true
                            findViewById<ConstraintLayout>(R.id.constraint_loading).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.icon_aipaint_sensitive)
                            findViewById<TextView>(R.id.tv_loading).text =
                                getString(R.string.sensitive_words_tip) + "," + getString(R.string.drawing_fail)
                            findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.redraw)
                            SPUtils.getInstance().put(Code.queueId, "")
                            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                            queueId = ""
                            aiUrl = ""
                            timer?.cancel()
                        } else {
                            // Saving while still running stores a row with an empty aiUrl, which
                            // lets initView resume polling for this queue id later.
                            addHistory()
                            findViewById<ConstraintLayout>(R.id.constraint_loading).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.icon_aipaint_loading)
                            findViewById<TextView>(R.id.tv_loading).text =
                                getString(R.string.drawing)
                            findViewById<BLTextView>(R.id.tv_ai_painting_tip).visibility =
                                View.VISIBLE
                            // The redraw text with paintFailed false marks a job in progress. The
                            // redraw click and back use this to offer cancellation.
                            findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.redraw)
                            var queue_tip = ""
                            var wait = ""
                            // queueTime 150 takes the first tip with wait 150/60+1 = 3 (integer
                            // division); queueTime 90 takes the second tip with wait "90".
                            if (aiPainterPicBean.queueTime >= 120) {
                                queue_tip = getString(R.string.ai_queue_tip)
                                wait = (aiPainterPicBean.queueTime / 60 + 1).toString()
                            } else {
                                queue_tip = getString(R.string.ai_queue_tip1)
                                wait = aiPainterPicBean.queueTime.toString()
                            }
                            // Both placeholders are replaced in one pass, so a wait containing
                            // "25" is not replaced again.
                            queue_tip = Regex("300|25").replace(queue_tip) { if (it.value == "300") wait else aiPainterPicBean.numberOfQueue.toString() }
                            findViewById<BLTextView>(R.id.tv_ai_painting_tip).text = queue_tip
                            try {
                                // One-shot task; each in-progress reply schedules the next, so
                                // polling goes on until a finished or failed branch cancels the
                                // Timer.
                                timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        geAIPaintingPic()
                                    }
                                }, 5000)
                            } catch (e: IllegalStateException) {
                                // The Timer was cancelled by onStop; onRestart starts polling again.
                            }
                        }
                    } catch (e: Exception) {
                        // A parse error stops polling and sets the flag but leaves the loading
                        // views as they were.
                        e.printStackTrace()
                        paintFailed = true
                        timer?.cancel()
                    }
                }

                override fun onError(request: String) {
                    // Unlike codes 2 and 3, a request error keeps queueId, the stored id and the
                    // database row, so the job can be resumed from history.
                    paintFailed = true
                    findViewById<ConstraintLayout>(R.id.constraint_loading).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.icon_aipaint_fail)
                    findViewById<TextView>(R.id.tv_loading).text = getString(R.string.drawing_fail)
                    findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.redraw)
                    timer?.cancel()
                }
            })
    }

    //region 点击事件
    private fun onClick() {
        // Shares onBackClick with the system back key, so both paths offer the same cancel dialog.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            onBackClick()
        }

        // The URL is read from the adapter's own data at the tapped position; empty entries are
        // ignored.
        netImgAdapter?.setOnItemClickListener { adapter, view, position ->
            try {
                val picUrl = netImgAdapter!!.data[position]
                if (picUrl.isNullOrEmpty()) {
                    return@setOnItemClickListener
                }
                val intent = Intent(this@AIPaintShowActivity, AiPaintingImageShowActivity::class.java)
                intent.putExtra(Code.PICURL, picUrl)
                StartActivityUtils.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //点击最上方图片查看大图
        findViewById<ImageView>(R.id.img_ai).setOnClickListener {
            //如果第一张ai图片为空的话不做任何操作
            try {
                if (aiUrl.isEmpty()) {
                    return@setOnClickListener
                }
                val intent = Intent(this@AIPaintShowActivity, AiPaintingImageShowActivity::class.java)
                intent.putExtra(Code.PICURL, aiUrl)
                StartActivityUtils.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //重画或者生成另一张逻辑
        findViewById<BLButton>(R.id.btn_redraw).setOnClickListener {
            //绘画进行中则提示是否取消,否则进入AI绘画输入界面
            if (getString(R.string.redraw) == findViewById<BLButton>(R.id.btn_redraw).text.toString() && paintFailed == false) {
                // Reached only while the job runs: the button reads redraw and paintFailed is
                // false. After a failure the text is also redraw but the flag is true, and after
                // success it reads Draw_another_one, so both go to the else branch.
                DialogUtils.showTwo(
                    getString(R.string.remind),
                    getString(R.string.ai_cancel_tip),
                    getString(R.string.keep_waiting),
                    getString(R.string.cancel_draw),
                    object : DialogUtils.DialogCallBack {
                        override fun positiveClick(value: String?) {
                            // cancelQueueId must run before queueId is cleared, since it returns
                            // at once on an empty id; the database delete likewise needs the id.
                            // The input page then opens fresh and this one closes.
                            timer?.cancel()
                            //取消绘画
                            cancelQueueId()
                            //queueId置空
                            SPUtils.getInstance().put(Code.queueId, "")
                            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                            queueId = ""
                            aiUrl = ""
                            StartActivityUtils.startActivity(
                                Intent(
                                    this@AIPaintShowActivity,
                                    AIPaintInputActivity::class.java
                                )
                            )
                            finish()
                        }

                        override fun negativeClick() {
                        }
                    })
                    .show(supportFragmentManager)
            } else {
                // Opens the input page for a result with TYPE "back"; onActivityResult reuses this
                // page for the new job.
                val intent = Intent(
                    this@AIPaintShowActivity,
                    AIPaintInputActivity::class.java
                )
                intent.putExtra(Code.TYPE, "back")
                startActivityForResult(intent, 100)
            }
        }

        //点击记录跳转
        findViewById<ImageView>(R.id.img_history).setOnClickListener {
            // History opens with TYPE "0"; this page stays on the back stack.
            val intent = Intent(
                this@AIPaintShowActivity,
                AiPaintingHistoryActivity::class.java
            )
            intent.putExtra(Code.TYPE, "0")
            StartActivityUtils.startActivity(intent)
        }
    }
    //endregion

    //AIPaintInputActivity返回
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result 1001 is accepted. The new inputs replace the fields
        // (missing ones become empty) and initView restarts everything on this page.
        if (requestCode == 100 && resultCode == 1001) {
            //重新赋值
            model = data?.getStringExtra(Code.AI_Print_Model)?:""
            msg = data?.getStringExtra(Code.DATA)?:""
            queueId = data?.getStringExtra(Code.queueId)?:""
            initView()
        }
    }

    //添加到历史
    private fun addHistory() {
        // Runs on TaskExecutor and reads the fields when it runs; the net image list is copied
        // when submitted. Nothing is saved while queueId is empty.
        val netList = ArrayList(netImgList)
        // Called on each in-progress poll as well as on completion and after the list loads, so
        // insertAiPainterBean receives the same queueId many times.
        TaskExecutor.submit {
            if (queueId.isNotEmpty()) {
                val bean = AIPaintingsHistoryBean()
                bean.aiImageUrl = aiUrl
                // Stores the date only, in yyyy/MM/dd form.
                bean.time =
                    TimeUtils.getNowString(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()))
                bean.model = model
                bean.msg = msg
                bean.queueId = queueId
                // netUrl is written only when the list loaded with entries; otherwise the bean
                // keeps its default.
                if (netUrlStatus == "1") {
                    if (netList.isNotEmpty()) {
                        bean.netUrl = GsonUtils.toJson(netList).toString()
                    }
                }
                bean.netUrlStatus = netUrlStatus
                bean.aiUrlStatusMsg = "0"
                bean.httpUrl = baseUrl
                // httpUrl is saved so initView can resume against the same server when this job is
                // reopened.
                GreenDaoUtils.getInstance()?.insertAiPainterBean(bean)
            }
        }
    }

    //加载可以加载的图片,AI绘画生成大图完成
    private fun loadAIImg() {
        // Hiding the loading views and changing the button text moves the redraw click to the
        // input page and stops back from asking to cancel.
        findViewById<ConstraintLayout>(R.id.constraint_loading).visibility = View.GONE
        findViewById<BLTextView>(R.id.tv_ai_painting_tip).visibility = View.GONE
        findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.Draw_another_one)
        LogUtils.e("aiUrl", aiUrl)
        findViewById<ImageView>(R.id.img_ai).visibility = View.VISIBLE
        GlideEngine(this@AIPaintShowActivity).loadImage(
            aiUrl,
            findViewById<ImageView>(R.id.img_ai),
            0.5f,
            object :
                GlideEngine.OnLoadImageListener {
                // On load failure aiUrl is kept, so back leaves directly and onRestart does not
                // reload, but redraw now leads to the input page.
                override fun onError(errMsg: String) {
                    LogUtils.e("e", errMsg)
                    paintFailed = true
                    findViewById<ConstraintLayout>(R.id.constraint_loading).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.img_loading).setImageResource(R.drawable.icon_aipaint_fail)
                    findViewById<TextView>(R.id.tv_loading).text = getString(R.string.drawing_fail)
                    findViewById<BLButton>(R.id.btn_redraw).text = getString(R.string.redraw)
                    findViewById<ImageView>(R.id.img_ai).visibility = View.GONE
                }

                override fun onSuccess(resource: Bitmap) {}
            })
    }

    //region 记录当前的时间值,判断内层销毁的时候进入的间隔时间
    override fun onRestart() {
        // Runs only for a known job without an image. For example, stopped at t and restarted at
        // t+5000 ms, initView reloads from the database; restarted at t+2000 ms with no failure,
        // only polling resumes; a failed job restarted within 3 s is left as is.
        super.onRestart()
        LogUtils.e("onRestart")
        //如果前面的界面的queueId大于0则再次加载数据
        if (queueId.length > 0) {
            //如果没有在线图片的话并且当前时间和是上次时间大于3秒才做初始化操作
            if (aiUrl.isEmpty() && (System.currentTimeMillis() - lastTime > 3000)) {
                // A full reset reads the saved row again, so progress stored while away is picked
                // up.
                initView()
            } else if (aiUrl.isEmpty() && paintFailed == false) {
                // Within 3 s the page state is kept, so only polling restarts on a new Timer.
                timer = Timer()
                geAIPaintingPic()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Read by onRestart to measure how long the page was hidden.
        lastTime = System.currentTimeMillis()
        //停止定时器
        timer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("onDestroy")
    }
    //endregion

    //取消绘画
    fun cancelQueueId() {
        if (queueId.isEmpty()) return
        // Both callbacks ignore the result, so callers clear local state whether or not the server
        // accepts the cancel.
        cancelQueueIdRequest.httpRequest(
            queueId,
            "1",
            baseUrl,
            object : HttpCallBack<String> {
                override fun onSuccess(response: String, request: String) {}

                override fun onError(request: String) {}
            })
    }

    override fun onBackPressedSupport() {
        // Routed into the same handler as the on-screen back icon.
        onBackClick()
    }

    //返回处理
    private fun onBackClick() {
        //如果当前在线图片为空则提示对话框
        if (aiUrl.isEmpty() && paintFailed == false) {
            // While the job runs, leaving needs a choice: one button just closes the dialog, the
            // other cancels exactly as the redraw dialog does.
            DialogUtils.showTwo(
                getString(R.string.remind),
                getString(R.string.ai_cancel_tip),
                getString(R.string.keep_waiting),
                getString(R.string.cancel_draw),
                object : DialogUtils.DialogCallBack {
                    override fun positiveClick(value: String?) {
                        timer?.cancel()
                        //取消绘画
                        cancelQueueId()
                        //queueId置空
                        SPUtils.getInstance().put(Code.queueId, "")
                        GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                        queueId = ""
                        aiUrl = ""
                        StartActivityUtils.startActivity(
                            Intent(
                                this@AIPaintShowActivity,
                                AIPaintInputActivity::class.java
                            )
                        )
                        finish()
                    }

                    override fun negativeClick() {
                    }
                })
                .show(supportFragmentManager)
        } else {
            //历史记录来的彻底关闭
            if (Code.history == showType) {
                // Opened from history, so closing returns there; in every other case the input
                // page is opened first.
                finish()
            } else {
                StartActivityUtils.startActivity(
                    Intent(
                        this@AIPaintShowActivity,
                        AIPaintInputActivity::class.java
                    )
                )
                finish()
            }
        }
    }
}
