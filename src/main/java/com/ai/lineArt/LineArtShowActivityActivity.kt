/*
 * Runs one AI line-art job on screen: a local picture is uploaded to the AI server, the returned
 * link is submitted, and the job is polled every 3 seconds until a result image arrives, the job
 * fails or the user cancels. The screen starts either from a picked picture, when only Code.PICURL
 * is given, or from a queue id. For a queue id, the GreenDao history record supplies the server
 * base, the local source path, the uploaded link and, once done, the result link. Progress is
 * mirrored in that record and in the SPUtils key Code.lineArtQueueId, and both are cleared on
 * failure or cancel. While waiting, a scan line sweeps over the source picture; when the result
 * loads, a cover slides down to reveal it.
 */
package com.ai.lineArt

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.heaton.blelibrary.ble.utils.TaskExecutor

import com.Beans.AIPainterPicBean
import com.Beans.db.AIPaintingsHistoryBean
import com.DraraLix.HttpCallBack
import com.DraraLix.cancelQueueIdRequest
import com.DraraLix.getLinesPicRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.GlideEngine
import com.Utils.GreenDaoUtils
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.ai.AiPaintingHistoryActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.http.AppUrl
import com.http.OkHttpClient
import com.lzy.okgo.model.Progress
import kotlinx.android.synthetic.main.activity_line_art_portraits_show_activity.*

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The screen is in one of three states: waiting (url empty, paintFail false), finished (url set)
 * or failed (paintFail true). The back key and the redraw button branch on these states.
 */
class LineArtShowActivityActivity : BaseActivity() {
    /**
     * Bitmap used by save and print. It holds the decoded source picture while waiting and is
     * replaced by the result bitmap once Glide loads it; loadFail puts it back into img.
     */
    var bitmap: Bitmap? = null
    var lastTime: Long = 0
    /**
     * Milliseconds for one scan-line sweep and for the whole reveal animation.
     */
    var animaDuration: Int = 2000
    var timer: Timer? = null
    var picUrl = ""
    var type = ""
    /**
     * Stays empty until a result arrives, so back handling and onRestart treat empty as still
     * waiting.
     */
    var url = ""//ai链接
    /**
     * Empty until a server response supplies one; addHistory and cancelQueueId do nothing while it
     * is empty.
     */
    var queueId = ""//ai的队列id
    /**
     * Reused for every poll, so a resumed job can skip the upload.
     */
    var netUrl = ""//源图的链接
    var showModel = ""
    /**
     * Server base for upload, polling and cancel, also stored in each history record.
     */
    var baseUrl = ""
    var translateAnimation: TranslateAnimation? = null
    /**
     * Once true, back and redraw go to the picture picker instead of asking to cancel.
     */
    var paintFail: Boolean = false //绘画失败
    /**
     * Holds Code.history when the screen is opened from the history list.
     */
    var showType = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_art_portraits_show_activity)
        // Both extras are read before initView because initView branches on them.
        queueId = intent.getStringExtra(Code.queueId) ?: ""
        picUrl = intent.getStringExtra(Code.PICURL) ?: ""
        initView()
        onClick()
        showType = intent.getStringExtra(Code.TYPE) ?: ""
    }

    private fun initView() {
        // A new Timer is needed on every call, because onStop cancels the old one and a cancelled
        // Timer rejects new tasks.
        timer = Timer()
        // Resets to the waiting state, so a call from onRestart starts from the same layout as a
        // first launch.
        paintFail = false
        url = ""
        tv_save.visibility = View.INVISIBLE
        tv_print.visibility = View.GONE
        tv_more.visibility = View.GONE
        btn_redraw.visibility = View.VISIBLE

        // Neither a job nor a picture was passed, so there is nothing to show.
        if (queueId.isEmpty() && picUrl.isEmpty()) {
            StartActivityUtils.startActivity(this, LineArtChoosePicActivity::class.java)
            finish()
        }

        if (queueId.isEmpty() && picUrl.isNotEmpty()) {//表示从选图页面过来
            // Fresh job: the picked picture becomes the source and is uploaded. No history record
            // is written yet, because queueId is still empty.
            baseUrl = SPUtils.getInstance().getString(Code.aiModelPort, AppUrl.AI_BASEURL)
            val aiBitmap = ImageUtils.getBitmap(picUrl)
            aiBitmap?.let {
                bitmap = it
                image2.setImageBitmap(it)
            }
            // Posted so that relative_line is laid out first; its height is the scan distance and
            // would be 0 before layout.
            relative_line.post {
                linearAnimation();
            }

            uploadImage()
            return
        }

        //查询数据库的Aipaing 图纸是否存在这个队列ienid，判断是否有图纸生成
        if (queueId.isNotEmpty()) {
            val instance = GreenDaoUtils.getInstance()
            // Only the first record found for this queue id is used.
            val aiPainterBeanAsQueueId = instance?.getAiPainterBeanAsQueueId(queueId)!!
            if (aiPainterBeanAsQueueId.isNotEmpty()) {
                val paintingsHistoryBean = aiPainterBeanAsQueueId[0]
                val aiModelPort = paintingsHistoryBean.httpUrl
                // The record's own server is preferred, so a job resumes against the server that
                // queued it.
                baseUrl = if (aiModelPort.isNullOrEmpty())
                    SPUtils.getInstance().getString(Code.aiModelPort, AppUrl.AI_BASEURL)
                else
                    aiModelPort


                if (paintingsHistoryBean.aiImageUrl.isNotEmpty()) {//有生成图纸
                    url = paintingsHistoryBean.aiImageUrl
                    // Finished job: the result is loaded directly, the scan and cover overlays are
                    // hidden, and save, print and more are shown.
                    GlideEngine(this).loadImageAsBitmap(
                        this,
                        paintingsHistoryBean.aiImageUrl,
                        img,
                        R.drawable.picture_icon_placeholder,
                        object : GlideEngine.OnLoadImageListener {
                            override fun onSuccess(it: Bitmap?) {

                                this@LineArtShowActivityActivity.bitmap = it
                                relative_line.visibility = View.GONE
                                rl_screen_shot_layout.visibility = View.GONE
                                tv_ai_painting_tip.visibility = View.GONE
                                tv_save.visibility = View.VISIBLE
                                tv_print.visibility = View.VISIBLE
                                tv_more.visibility = View.VISIBLE
                                btn_redraw.visibility = View.GONE
                                // When the screen is opened from history, the more and history
                                // buttons are hidden as well.
                                if (Code.history == showType) {
                                    tv_more.visibility = View.GONE
                                    img_history.visibility = View.GONE

                                }
                            }

                            override fun onError(e: String?) {
                            }

                        })

                } else {
                    if (paintingsHistoryBean.msg.isNotEmpty()) {//有源图路径
                        // Unfinished job: the waiting screen is rebuilt from the saved local
                        // source path. Polling then continues with the stored upload link or, if
                        // there is none, the picture is uploaded again.
                        val aiBitmap = ImageUtils.getBitmap(paintingsHistoryBean.msg)
                        aiBitmap?.let {
                            bitmap = it
                            image2.setImageBitmap(it)

                        }
                        relative_line.post {
                            linearAnimation();
                        }
                        if (paintingsHistoryBean.netUrl.isNotEmpty()) {//源图存在
                            netUrl = paintingsHistoryBean.netUrl
                            getLinesPic(paintingsHistoryBean.netUrl)
                        } else
                            uploadImage()
                    }
                }

            } else {
                // No record exists for this queue id.
                StartActivityUtils.startActivity(this, LineArtChoosePicActivity::class.java)
                finish()
            }
        }
    }

    private fun onClick() {
        try {
            img_back.setOnClickListener {
                onBackClick()
            }
            // The album write runs on a TaskExecutor thread. Success is judged by whether the
            // returned file exists, and the toast is shown back on the UI thread.
            tv_save.setOnClickListener {
                if (bitmap == null) {
                    ToastUtils.showShort(getString(R.string.save_failed))
                    return@setOnClickListener
                }
                TaskExecutor.submit(Runnable {
                    val f = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)

                    runOnUiThread {
                        if (FileUtils.isFileExists(f)) {
                            ToastUtils.showShort(getString(R.string.save_successfully))
                        } else {
                            ToastUtils.showShort(getString(R.string.save_failed))
                        }
                    }

                })

            }
            tv_print.setOnClickListener {
                if (bitmap == null) {
                    ToastUtils.showShort(getString(R.string.save_failed))
                    return@setOnClickListener
                }
                showDialog()
                TaskExecutor.submit(Runnable {
                    // The bitmap is put into CacheDoubleUtils under Code.IMAGE before
                    // PrintPreviewActivity starts; the result link is passed as Code.PICURL.
                    CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)

                    val printIntent = Intent(this@LineArtShowActivityActivity, PrintPreviewActivity::class.java)
                    printIntent.putExtra("type", "")
                    printIntent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE)
                    printIntent.putExtra(Code.PICURL, url)
                    StartActivityUtils.startActivity(printIntent)

                    runOnUiThread {
                        dimessDialog()
                    }
                })

            }

            img_history.setOnClickListener {
                val intent = Intent(this, AiPaintingHistoryActivity::class.java)
                // TYPE "2" is the value this screen passes to the history list.
                intent.putExtra(Code.TYPE, "2")
                StartActivityUtils.startActivity(intent)
            }

            btn_redraw.setOnClickListener {
                // After a failure no job is left on the server, so the picker opens without a
                // dialog.
                if (paintFail) {
                    StartActivityUtils.startActivity(this, LineArtChoosePicActivity::class.java)
                    finish()
                    return@setOnClickListener
                }
                DialogUtils.showTwo(getString(R.string.remind), getString(R.string.ai_cancel_tip), getString(
                                    R.string.keep_waiting), getString(R.string.cancel_draw), object : DialogUtils.DialogCallBack{
                    override fun positiveClick(pwd: String?) {
                        timer?.cancel()
                        // cancelQueueId must run before queueId is cleared below, because it
                        // returns at once on an empty id.
                        cancelQueueId()
                        SPUtils.getInstance().put(Code.lineArtQueueId, "")
                        if (queueId.isNotEmpty()) {
                            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                            queueId = ""
                        }
                        url = ""

                        StartActivityUtils.startActivity(this@LineArtShowActivityActivity, LineArtChoosePicActivity::class.java)
                        finish()

                    }

                    override fun negativeClick() {
                    }

                }).show(getSupportFragmentManager())
            }

            tv_more.setOnClickListener {
                // The picker opens without finish, so this screen stays on the back stack.
                StartActivityUtils.startActivity(this, LineArtChoosePicActivity::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 先把图片上传
     */
    private fun uploadImage() {
        //通过http请求，获得网络图片链接
        val port = "$baseUrl/uploadImage"
        // On success the response body is taken as the uploaded picture's link. addHistory records
        // it only when a queue id already exists, as in a resumed job.
        OkHttpClient.newInstance().upFile(port, picUrl, object : OkHttpClient.UpLoadCallBack {
            override fun onError(response: String?) {
                loadFail()
            }

            override fun onLoadProgress(progress: Progress?) {
            }

            override fun onSuccess(response: String?, tag: String?) {
                if (!response.isNullOrEmpty()) {
                    netUrl = response
                    addHistory()
                    getLinesPic(response)
                } else
                    loadFail()
            }
        })
    }


    /**
     * http获取网络图片
     */
    fun getLinesPic(loaclPic: String) {
        //通过http请求，获得网络图片链接
        getLinesPicRequest.httpRequest("复杂", loaclPic, queueId, baseUrl, object : HttpCallBack<String?> {
            // Every response replaces the stored queue id, which is how the first poll of a fresh
            // job obtains one. A response then carries a result in data, reports failure with code
            // 2, or reports the queue position.
            override fun onSuccess(data: String?, tag: String?) {
                try {
                    val aiPainterPicBean = GsonUtils.fromJson(data, AIPainterPicBean::class.java)
                    SPUtils.getInstance().put(Code.lineArtQueueId, aiPainterPicBean.queueId)
                    queueId = aiPainterPicBean.queueId

                    if (aiPainterPicBean.data.size > 0) {
                        // The first entry is the result. It is saved to history before the image
                        // loads, so a restart shows it even if loading never finishes.
                        url = aiPainterPicBean.data[0].netPicUrl
                        addHistory()


                        tv_ai_painting_tip.visibility = View.GONE
                        btn_redraw.visibility = View.GONE
                        tv_save.visibility = View.VISIBLE
                        tv_print.visibility = View.VISIBLE
                        tv_more.visibility = View.VISIBLE
                        GlideEngine(this@LineArtShowActivityActivity).loadImageAsBitmap(
                            this@LineArtShowActivityActivity, url,
                            img,
                            R.drawable.picture_icon_placeholder,
                            object : GlideEngine.OnLoadImageListener {
                                override fun onSuccess(it: Bitmap?) {
                                    this@LineArtShowActivityActivity.bitmap = it
                                    // The scan is stopped and the cover slides down across
                                    // relative_line's area, from its top over its height,
                                    // revealing img.
                                    translateAnimation?.cancel()
                                    relative_line.visibility = View.GONE
                                    refreshPictureTopToButtom(relative_line.top, relative_line.height);
                                }

                                override fun onError(e: String?) {
                                }

                            })
                        // Cancelling here stops any poll that is still pending.
                        timer?.cancel()
                    } else {

                        if (2 == aiPainterPicBean.code) {//做图失败
                            loadFail()
                            return
                        }
                        // Still queued: the record is saved with an empty url so the job can be
                        // resumed from its queue id.
                        addHistory()
                        tv_ai_painting_tip.visibility = View.VISIBLE
                        btn_redraw.visibility = View.VISIBLE
                        // At or above 120 the wait is shown as queueTime / 60 + 1, e.g. 150 gives
                        // 3; below that the raw value is shown. Both strings must keep the literal
                        // "300" and "25", which are replaced in one pass.
                        if (aiPainterPicBean.queueTime >= 2 * 60) {
                            var s = getString(R.string.ai_queue_tip)
                            s = Regex("300|25").replace(s) { if (it.value == "300") (aiPainterPicBean.queueTime / 60 + 1).toString() else (aiPainterPicBean.numberOfQueue).toString() }
                            tv_ai_painting_tip.text = s
                        } else {
                            var s = getString(R.string.ai_queue_tip1)
                            s = Regex("300|25").replace(s) { if (it.value == "300") (aiPainterPicBean.queueTime).toString() else (aiPainterPicBean.numberOfQueue).toString() }
                            tv_ai_painting_tip.text = s
                        }
                        try {
                            // The next poll runs once, after 3000 ms, on the Timer thread with
                            // netUrl. Each response schedules at most one further poll.
                            timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    getLinesPic(netUrl)
                                }

                            }, 3000)
                        } catch (e: IllegalStateException) {
                            // Timer was cancelled in onStop; onRestart resumes polling.
                        }
                    }
                } catch (e: Exception) {
                    // A parse error or a missing field is treated the same as a server failure.
                    loadFail()
                }
            }

            override fun onError(t: String?) {
                loadFail()
            }

        })
    }


    /**
     * 绘画失败状态情况
     */
    private fun loadFail() {
        try {

            // The source picture is left in img, and the job is forgotten in SPUtils and the
            // database. The row is deleted by queueId before queueId is cleared.
            if (bitmap != null)
                img.setImageBitmap(bitmap)
            paintFail = true
            constraint_loading.visibility = View.VISIBLE
            btn_redraw.visibility = View.VISIBLE
            tv_save.visibility = View.INVISIBLE
            tv_print.visibility = View.GONE
            tv_ai_painting_tip.visibility = View.GONE
            tv_more.visibility = View.GONE
            SPUtils.getInstance().put(Code.lineArtQueueId, "")
            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
            queueId = ""
            url = ""

            timer?.cancel()
            translateAnimation?.cancel()
            relative_line.visibility = View.GONE
            rl_screen_shot_layout.visibility = View.GONE
        } catch (e: Exception) {
        }

    }

    /**
     * 线条动画
     */
    private fun linearAnimation() { //线条移动动画
        // img_line moves on the Y axis from 0 to relative_line's height. For example, a 600 px
        // area gives one 600 px sweep every 2000 ms, repeated without end (repeatCount -1) until
        // translateAnimation is cancelled.
        translateAnimation = TranslateAnimation(0f, 0f, 0f, relative_line.height.toFloat())
        translateAnimation?.duration = animaDuration.toLong()
        // 无限重复
        translateAnimation?.repeatCount = -1
        //开启动画，让图片执行动画
        img_line.startAnimation(translateAnimation)
    }

    //异步从上到下刷新图片
    fun refreshPictureTopToButtom(startY: Int, endY: Int) {
        val startY = startY
        val endY = endY
        // Two animators share the same range, duration and start. The cover's top margin grows
        // while image2's top margin shrinks by the same amount; for example, with a range of 100
        // to 700, a value of 400 gives the cover 400 and image2 -400.
        val valueAnimator = ValueAnimator.ofInt(startY, endY)
        valueAnimator.duration = animaDuration.toLong()
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedValue = animation.animatedValue as Int
                // Each frame installs new params of the measured width and full height, so only
                // topMargin carries over.
                val constraintLayout = ConstraintLayout.LayoutParams(rl_screen_shot_layout.measuredWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
                constraintLayout.topMargin = animatedValue
                rl_screen_shot_layout.layoutParams = constraintLayout
                // ValueAnimator.ofInt finishes exactly on endY, so this runs on the last frame:
                // the cover is hidden and its margin reset to 0.
                if (animatedValue == endY) {
                    rl_screen_shot_layout.visibility = View.GONE
                    val constraintLayout = ConstraintLayout.LayoutParams(rl_screen_shot_layout.measuredWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
                    constraintLayout.topMargin = 0
                    rl_screen_shot_layout.layoutParams = constraintLayout
                }
            }
        })

        val valueAnimator1 = ValueAnimator.ofInt(startY, endY)
        valueAnimator1.duration = animaDuration.toLong()
        valueAnimator1.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedValue = animation.animatedValue as Int
                val image = RelativeLayout.LayoutParams(image2.width, RelativeLayout.LayoutParams.MATCH_PARENT)
                image.topMargin = -animatedValue
                image2.layoutParams = image
                // On the last frame, image2 is put back to a zero margin.
                if (animatedValue == endY) {
                    val image = RelativeLayout.LayoutParams(image2.width, RelativeLayout.LayoutParams.MATCH_PARENT)
                    image.topMargin = 0
                    image2.layoutParams = image
                }
            }
        })
        valueAnimator.start()
        valueAnimator1.start()
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.e("onRestart")
        // Reload only while still waiting for a result. onStop cancels polling, and initView
        // restarts it.
        if (queueId.isNotEmpty() && url.isEmpty()) {
            initView()
        }

    }

    override fun onStop() {
        super.onStop()
        // Records, in milliseconds, when the screen stopped.
        lastTime = System.currentTimeMillis()
        // Polling stops while the screen is not visible; onRestart starts it again through
        // initView if the job is still waiting.
        timer?.cancel()
    }

    private fun addHistory() {
        // The database insert runs on a TaskExecutor thread.
        TaskExecutor.submit(Runnable {

            // Without a queue id the record could not be found again, so nothing is written.
            if (queueId.isEmpty()) return@Runnable

            val bean = AIPaintingsHistoryBean()
            bean.aiImageUrl = url
            bean.time = TimeUtils.getNowString(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()))
            // msg keeps the local source path, which initView later loads as the source picture.
            bean.msg = picUrl
            bean.model = "复杂"
            bean.queueId = queueId
            bean.netUrl = netUrl
            bean.showModel = showModel
            bean.aiUrlStatusMsg = "2"
            // The server is stored so that a resumed job keeps using it.
            bean.httpUrl = baseUrl
            GreenDaoUtils.getInstance()?.insertAiPainterBean(bean)
        })

    }


    /**
     * 取消队列id
     */
    fun cancelQueueId() {
        if (queueId.isEmpty()) return
        // Both callbacks are empty, so the local cleanup that follows does not wait for the
        // server.
        cancelQueueIdRequest.httpRequest(queueId, "2", baseUrl, object : HttpCallBack<String> {
            override fun onSuccess(data: String?, tag: String?) {

            }

            override fun onError(t: String?) {
            }


        })
    }

    override fun onBackPressedSupport() {
        LogUtils.e("onBackPressedSupport")
        // The system back key follows the same rules as the on-screen back button.
        onBackClick()
    }

    private fun onBackClick() {
        // While still waiting, leaving means cancelling the job, so the user must confirm first.
        if (url.isEmpty() && !paintFail) {
            DialogUtils.showTwo(
                getString(R.string.remind),
                getString(R.string.ai_cancel_tip),
                getString(R.string.keep_waiting),
                getString(R.string.cancel_draw),
                object  : DialogUtils.DialogCallBack {
                    override fun positiveClick(pwd: String?) {
                        timer?.cancel()
                        cancelQueueId()
                        // This clears Code.lineArtQueueId, as the redraw button and loadFail do.
                        SPUtils.getInstance().put(Code.lineArtQueueId, "")
                        // The record is deleted by queueId before the id is cleared on the next
                        // line.
                        GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                        queueId = ""
                        url = ""
                        StartActivityUtils.startActivity(
                            Intent(
                                this@LineArtShowActivityActivity,
                                LineArtChoosePicActivity::class.java
                            )
                        )
                        finish()
                    }

                    override fun negativeClick() {
                    }

                }).show(getSupportFragmentManager())
        } else {
            // Finished or failed: from history, the screen only closes; otherwise the picker opens
            // in its place.
            if (Code.history == showType) {
                finish();
            } else {
                val intent = Intent(this, LineArtChoosePicActivity::class.java)
                StartActivityUtils.startActivity(intent)
                finish()
            }

        }
    }

}
