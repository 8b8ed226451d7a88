/*
 * Runs one AI cartoon-portrait job and shows its result. The job either starts from a local photo,
 * which is uploaded and then polled, or resumes a stored queue id from the GreenDao history.
 * initView picks the path. uploadImage hands the returned netUrl to getCartoonPic, which
 * reschedules itself every 3000 ms on the shared Timer until the response carries a picture or
 * loadFail resets the screen. queueId, url, netUrl, bitmap, timer and paintFail are shared by UI
 * callbacks, network callbacks and the Timer thread. The queue id is also mirrored into SPUtils
 * under Code.cartoonQueueId. onStop cancels and nulls the Timer, and onRestart re-enters initView
 * to resume polling.
 */
package com.ai.cartoonDrawing

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor
import com.Beans.AIPainterPicBean
import com.Beans.db.AIPaintingsHistoryBean
import com.DraraLix.HttpCallBack
import com.DraraLix.cancelQueueIdRequest
import com.DraraLix.getCartoonPicRequest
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
import com.noober.background.view.BLButton
import com.noober.background.view.BLTextView
import kotlinx.android.synthetic.main.activity_cartoonish_portraits_show.*
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * An empty url means no finished picture is shown yet. paintFail is set only by loadFail and
 * cleared only by initView, and together they decide what the back and redraw buttons do.
 */
class CartoonishPortraitsShowActivity : BaseActivity() {
    /**
     * Milliseconds used by both the repeating scan-line animation and the two reveal animators, so
     * changing it changes both.
     */
    var animaDuration=2000
    var translateAnimation: TranslateAnimation?=null
    var lastTime=0L
    var paintFail=false
    var picUrl="" //本地图片地址
    var url="" //生成的图片地址
    var timer: Timer?=null
    var type=""
    /**
     * Empty on a fresh draw. It is filled from the intent or from the first poll response, and
     * cleared when the job is cancelled or fails.
     */
    var queueId=""
    /**
     * Each scheduled poll re-reads this field rather than keeping its own copy of the argument.
     */
    var netUrl=""//上传后返回的原始地址
    var model=""
    var showModel=""
    /**
     * Server root for upload, polling and cancel. It comes from the stored record when that has
     * one, otherwise from SPUtils with AppUrl.AI_BASEURL as the default.
     */
    var baseUrl=""
    //从历史记录进入时为history
    var showType=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoonish_portraits_show)
        model=intent.getStringExtra(Code.AI_Print_Model)?:""
        showModel=intent.getStringExtra(Code.showModel)?:""
        queueId=intent.getStringExtra(Code.queueId)?:""
        type=model
        picUrl= intent.getStringExtra(Code.PICURL)?:""
        initView()
        onClick()
        // Assigned after initView. It is read only inside the image-load callback and in
        // onBackClick.
        showType=intent.getStringExtra(Code.TYPE)?:""

    }
    /**
     * Also re-run by onRestart, so it resets the timer, paintFail, url and button visibility
     * before choosing a path.
     */
    private fun initView(){
        // A cancelled Timer cannot schedule again, so every start needs a new one; getCartoonPic
        // only reschedules on the instance current when its request began.
        timer= Timer()
        paintFail=false
        url=""
        tv_save.visibility=View.INVISIBLE
        tv_print.visibility=View.GONE
        tv_more.visibility=View.GONE
        btn_redraw.visibility=View.VISIBLE
        tv_model.text=showModel
        // With neither id nor picture there is nothing to show. After finish() both following
        // conditions are false, so nothing else runs.
        if (queueId.isEmpty()&&picUrl.isEmpty()){
            //没有队列id也没有图片时回到选图页面
            StartActivityUtils.startActivity(this,CartoonishPortraitsChoosePicActivity::class.java)
            finish()
        }
        if (queueId.isEmpty()&&picUrl.isNotEmpty()){
            baseUrl= SPUtils.getInstance().getString(Code.aiModelPort,AppUrl.AI_BASEURL)
            //新的绘制
            var bitmap=ImageUtils.getBitmap(picUrl)
            bitmap?.let {
                this.bitmap=it
                image2.setImageBitmap(it)
            }
            // post defers until layout so relative_line.height is measured; with a height of 0 the
            // scan line would not move.
            relative_line.post {
                linearAnimation()
            }
            // Polling starts only once the upload returns a netUrl. The return keeps the queue-id
            // branch from also running.
            uploadImage()
            return
        }
        if (queueId.isNotEmpty()){
            var beans=GreenDaoUtils.getInstance()?.getAiPainterBeanAsQueueId(queueId)
            // A missing record means the job was already removed by cancel or failure, so the user
            // goes back to choosing a picture.
            if (beans!!.isNotEmpty()){
                //如果库里面的网址为空 就用保存的
                var bean=beans[0]
                var map=bean?.httpUrl
                if(map.isNullOrEmpty()){
                    baseUrl= SPUtils.getInstance().getString(Code.aiModelPort,AppUrl.AI_BASEURL)
                }else{
                    baseUrl=map
                }
                //有生成的图片直接显示
                if (bean.aiImageUrl.isNotEmpty()){
                    url=bean.aiImageUrl
                    // A stored result is shown directly without the reveal animation. onError
                    // leaves the placeholder and buttons as initView set them.
                    GlideEngine(this).loadImageAsBitmap(this,bean?.aiImageUrl,img,R.drawable.picture_icon_placeholder,object:GlideEngine.OnLoadImageListener{
                        override fun onSuccess(bitmap: Bitmap?) {
                            this@CartoonishPortraitsShowActivity.bitmap=bitmap
                            relative_line.visibility=View.GONE
                            rl_screen_shot_layout.visibility=View.GONE
                            tv_ai_painting_tip.visibility=View.GONE
                            tv_save.visibility=View.VISIBLE
                            tv_print.visibility=View.VISIBLE
                            tv_more.visibility=View.VISIBLE
                            btn_redraw.visibility=View.GONE
                            // Opened from history, the more and history buttons stay hidden.
                            if(Code.history==showType){
                                tv_more.visibility=View.GONE
                                img_history.visibility=View.GONE
                            }
                        }

                        override fun onError(e: String?) {

                        }

                    })
                }else{
                    //没有生成的图片但保存了本地原图
                    if (bean.msg.isNotEmpty()){
                        ImageUtils.getBitmap(bean.msg)?.let {
                            bitmap=it
                            image2.setImageBitmap(it)
                        }
                        relative_line.post {
                            linearAnimation()
                        }
                        //已上传过则再次请求结果
                        if (bean.netUrl.isNotEmpty()){
                            netUrl=bean.netUrl
                            getCartoonPic(bean.netUrl)
                        }else{
                            //没有上传地址，重新上传
                            uploadImage()
                        }
                    }
                }
            }else{
                //重新来，数据库没得这个queueid
                StartActivityUtils.startActivity(this,CartoonishPortraitsChoosePicActivity::class.java)
                finish()
            }

        }

    }
    /**
     * Picture used by save and print. It holds the source photo while drawing and is replaced by
     * the result once that loads; loadFail shows it again in img.
     */
    var bitmap: Bitmap? =null
    private fun onClick() {
        // Any exception while wiring listeners is only printed, leaving the remaining listeners
        // unset.
        try {
            img_back.setOnClickListener {
                onBackClick()
            }
            tv_save.setOnClickListener {
                if (bitmap==null){
                    ToastUtils.showShort(getString(R.string.save_failed))
                    return@setOnClickListener
                }
                // The album write runs on TaskExecutor, then the toast is posted back with
                // runOnUiThread. Success is judged only by whether the returned file exists.
                TaskExecutor.submit {
                    kotlin.run {
                        var file=ImageUtils.save2Album(bitmap,Bitmap.CompressFormat.JPEG)
                        runOnUiThread {
                            if (FileUtils.isFileExists(file)){
                                ToastUtils.showShort(getString(R.string.save_successfully))

                            }else{
                                ToastUtils.showShort(getString(R.string.save_failed))
                            }
                        }
                    }
                }
            }

            tv_print.setOnClickListener {
                if (bitmap==null){
                    ToastUtils.showShort(getString(R.string.save_failed))
                    return@setOnClickListener
                }
                // The dialog is shown before the background task and dismissed on the UI thread
                // after it. The bitmap goes into CacheDoubleUtils under Code.IMAGE and the result
                // url goes as the PICURL extra.
                showDialog()
                TaskExecutor.submit {
                    CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                    val intent = Intent(this, PrintPreviewActivity::class.java)
                    intent.putExtra("type", "")
                    intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE)
                    intent.putExtra(Code.PICURL, url)
                    StartActivityUtils.startActivity(intent)
                    runOnUiThread {
                        dimessDialog()
                    }
                }
            }


            img_history.setOnClickListener {
                val intent = Intent(this, AiPaintingHistoryActivity::class.java)
                intent.putExtra(Code.TYPE, "1")//设置跳转标识
                StartActivityUtils.startActivity(intent)
            }

            btn_redraw.setOnClickListener {
                //如果已经绘制失败直接跳转到选图片
                if (paintFail){
                    StartActivityUtils.startActivity(this@CartoonishPortraitsShowActivity,CartoonishPortraitsChoosePicActivity::class.java)
                    finish()
                }else{
                    //确认是否取消当前队列的绘制
                    DialogUtils.showTwo(
                        getString(R.string.remind),
                        getString(R.string.ai_cancel_tip),
                        getString(R.string.keep_waiting),
                        getString(R.string.cancel_draw),
                        object : DialogUtils.DialogCallBack {
                            override fun positiveClick(str: String?) {
                                // The Timer is stopped first so no poll fires during cancellation.
                                // cancelQueueId must run before queueId is cleared below, because
                                // it returns early on an empty id.
                                timer?.cancel()
                                cancelQueueId()
                                SPUtils.getInstance().put(Code.cartoonQueueId, "")
                                //为点击取消绘制的操作
                                if (queueId.isNotEmpty()){
                                    GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                                    queueId=""
                                }
                                url=""
                                StartActivityUtils.startActivity(this@CartoonishPortraitsShowActivity,CartoonishPortraitsChoosePicActivity::class.java)
                                finish()
                            }

                            override fun negativeClick() {}
                        }).show(supportFragmentManager)
                }

            }
            // The chooser is opened without finish(), so this screen stays on the back stack.
            tv_more.setOnClickListener {
                StartActivityUtils.startActivity(this@CartoonishPortraitsShowActivity,CartoonishPortraitsChoosePicActivity::class.java)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    //上传图片，返回netUrl后请求生成结果
    private fun uploadImage() {
        // This local url shadows the field and is only the upload endpoint; the result field url
        // is not touched.
        var url=baseUrl+"/uploadImage"
        OkHttpClient.newInstance().upFile(url,picUrl,object : OkHttpClient.UpLoadCallBack{
            override fun onSuccess(netUrl: String?, tag: String?) {
                // An empty netUrl is treated the same as a network error.
                if (netUrl.isNullOrEmpty()){
                    this@CartoonishPortraitsShowActivity.loadFail()
                }else{
                    this@CartoonishPortraitsShowActivity.netUrl=netUrl
                    // On a fresh draw queueId is still empty here, so addHistory saves nothing.
                    // The first record is written once a poll response supplies a queue id.
                    addHistory()
                    getCartoonPic(netUrl)
                }

            }

            override fun onError(t: String?) {
                this@CartoonishPortraitsShowActivity.loadFail()
            }

            override fun onLoadProgress(progress: Progress?) {

            }

        })
    }
    //根据上传后返回的netUrl请求卡通图片
    fun getCartoonPic(netUrl: String){
        // Remembers which Timer was current when this request was sent, for the reschedule check
        // below.
        val pollTimer=timer
        getCartoonPicRequest.httpRequest(type,netUrl,queueId,baseUrl,object :
            HttpCallBack<String> {
            override fun onError(t: String?) {
                this@CartoonishPortraitsShowActivity.loadFail()
            }
            override fun onSuccess(data: String?, tag: String?) {
                try {
                    var aiPainterPicBean= GsonUtils.fromJson(data, AIPainterPicBean::class.java)
                    // Every response overwrites the stored and in-memory queue id, so later
                    // cancels and history records use the server's id.
                    SPUtils.getInstance().put(Code.cartoonQueueId,aiPainterPicBean.queueId)//单队列
                    queueId=aiPainterPicBean.queueId
                    // Non-empty data means the job is finished. The first entry's netPicUrl
                    // becomes url and is saved to history, and the timer is cancelled so no
                    // further poll is scheduled.
                    if (aiPainterPicBean.data!!.size>0){
                        url=aiPainterPicBean.data[0].netPicUrl
                        addHistory()
                        //展示图片替换图片
                        tv_ai_painting_tip.visibility=View.GONE
                        btn_redraw.visibility=View.GONE
                        tv_save.visibility=View.VISIBLE
                        tv_print.visibility=View.VISIBLE
                        tv_more.visibility=View.VISIBLE
                        var glideEngine=
                            GlideEngine(this@CartoonishPortraitsShowActivity)
                        glideEngine.loadImageAsBitmap(this@CartoonishPortraitsShowActivity,url,img,R.drawable.picture_icon_placeholder,object:GlideEngine.OnLoadImageListener{
                            override fun onSuccess(bitmap: Bitmap?) {
                                this@CartoonishPortraitsShowActivity.bitmap=bitmap
                                translateAnimation?.cancel()
                                relative_line.visibility=View.GONE
                                // Starts the reveal from relative_line's top to its height, only
                                // after the result bitmap has loaded.
                                refreshPictureTopToButtom(relative_line.top,relative_line.height)
                            }
                            override fun onError(e: String?) {

                            }

                        })
                        timer?.cancel()
                    }else{
                        //请求错误
                        if(2==aiPainterPicBean.code){
                            this@CartoonishPortraitsShowActivity.loadFail()
                        }else{
                            //还没有结果时也保存一份用于查看history
                            addHistory()
                            //排队等待时显示取消绘制按钮
                            tv_ai_painting_tip.visibility=View.VISIBLE
                            btn_redraw.visibility=View.VISIBLE
                            //3s后再次请求
                            var s=""
                            var wait=""
                            // For an integer queueTime of 150, wait is 150/60+1 = 3. For 90 the
                            // raw 90 is used with the other tip string.
                            if (aiPainterPicBean.queueTime>=120){
                                s=getString(R.string.ai_queue_tip)
                                wait=(aiPainterPicBean.queueTime/60+1).toString()
                            }else{
                                s=getString(R.string.ai_queue_tip1)
                                wait=(aiPainterPicBean.queueTime).toString()
                            }
                            // The tip text contains the literal tokens "300" and "25". Each "300"
                            // is replaced by wait and each "25" by numberOfQueue.
                            s=Regex("300|25").replace(s){ if (it.value=="300") wait else aiPainterPicBean.numberOfQueue.toString() }
                            tv_ai_painting_tip.text=s
                            // Reschedules only if the Timer is still the one from when the request
                            // began. After onStop nulled it or initView replaced it, a late
                            // response cannot start a second polling chain. The next poll runs
                            // 3000 ms later on the Timer thread.
                            if (pollTimer===timer) timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    getCartoonPic(this@CartoonishPortraitsShowActivity.netUrl)
                                }
                            }, 3000)
                        }
                    }
                }catch (e:Exception){
                    // Parse failures and a null data list both end here and are treated as a
                    // failed draw.
                    this@CartoonishPortraitsShowActivity.loadFail()

                }
            }

        })
    }
    /**
     * Moves the screen into the failed state: the source bitmap is shown, redraw is offered,
     * polling and animation stop, and the stored queue id is cleared.
     */
    private fun loadFail() {
        //对外界的不关键的操作，不让出错
        try {
            if(bitmap!=null){
                img.setImageBitmap(bitmap)
            }
            paintFail=true
            constraint_loading.visibility=View.VISIBLE
            btn_redraw.visibility=View.VISIBLE
            tv_save.visibility=View.INVISIBLE
            tv_print.visibility=View.GONE
            tv_ai_painting_tip.visibility=View.GONE
            tv_more.visibility=View.GONE
            SPUtils.getInstance().put(Code.cartoonQueueId,"")
            // The record is deleted by queueId before the id is cleared on the next line;
            // reversing the two would delete nothing.
            GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
            queueId=""
            url=""
            timer?.cancel()
            translateAnimation?.cancel()

            relative_line.visibility=View.GONE
            rl_screen_shot_layout.visibility=View.GONE
        }  catch (e: java.lang.Exception) {

        }
    }
    /**
     * Moves img_line down by relative_line's height. repeatCount -1 repeats until cancel, and the
     * field keeps the animation so success and failure can cancel it.
     */
    private fun linearAnimation() {
        val translateAnimation =
            TranslateAnimation(0.0f, 0.0f, 0.0f, relative_line.height.toFloat())
        translateAnimation.duration = animaDuration.toLong()
        translateAnimation.repeatCount = -1
        this.translateAnimation=translateAnimation
        img_line.startAnimation(translateAnimation)
    }
    /**
     * Runs two animators in parallel over the same range. For start 0 and end 600, at value 300
     * the overlay's top margin is 300 and image2's is -300. On the last frame both margins return
     * to 0 and the overlay is hidden.
     */
    fun refreshPictureTopToButtom(start: Int, end: Int) {
        var valueAnimator: ValueAnimator = ValueAnimator.ofInt(start, end)
        valueAnimator.duration = animaDuration.toLong()

        valueAnimator.addUpdateListener { animation ->
            var value = animation.animatedValue as Int
            // New LayoutParams are built every frame from the measured width, so any other
            // constraints on rl_screen_shot_layout are replaced.
            var layoutParams = ConstraintLayout.LayoutParams(rl_screen_shot_layout.measuredWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.topMargin=value
            rl_screen_shot_layout.layoutParams=layoutParams

            // ofInt ends exactly on end, so this reset runs once on the final frame.
            if(value==end){
                rl_screen_shot_layout.visibility=View.GONE
                var layoutParams = ConstraintLayout.LayoutParams(rl_screen_shot_layout.measuredWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.topMargin=0
                rl_screen_shot_layout.layoutParams=layoutParams
            }
        }
        var valueAnimator2: ValueAnimator = ValueAnimator.ofInt(start,end)
        valueAnimator2.duration = animaDuration.toLong()

        valueAnimator2.addUpdateListener { animation ->
            var value = animation.animatedValue as Int
            var layoutParams = RelativeLayout.LayoutParams(image2.width,ViewGroup.LayoutParams.MATCH_PARENT)

            layoutParams.topMargin=-value
            image2.layoutParams=layoutParams
            if(value==end){
                var layoutParams = RelativeLayout.LayoutParams(image2.width,ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.topMargin=0
                image2.layoutParams=layoutParams
            }
        }
        valueAnimator.start()
        valueAnimator2.start()
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.e("onRestart")
        //还没有生成结果时重新加载，timer为空时才请求
        if (queueId.isNotEmpty()&&url.isEmpty()){
            // onStop cancelled polling, so a pending draw restarts through initView. The reload
            // runs only when no timer is active.
            if (timer==null){
                // initView makes a new Timer and reloads the record by queueId, resuming polling
                // from the stored netUrl.
                initView()
            }
        }
    }

    /**
     * Cancelling stops pending polls while the screen is hidden. Nulling the field lets onRestart
     * see that no timer is active.
     */
    override fun onStop() {
        super.onStop()
        lastTime=System.currentTimeMillis()
        timer?.cancel()
        timer=null
    }
    /**
     * Inserts a history record on TaskExecutor, and only when a queue id exists. The fields are
     * read when the task runs, not when it is submitted. It is called after upload, on every
     * queued poll and on completion.
     */
    private fun addHistory() {
        TaskExecutor.submit(Runnable {
            // 有queueid才保存
            if (queueId.isNotEmpty()){

                //存放临时数据用于history
                var aiPaintingsHistoryBean=AIPaintingsHistoryBean()
                aiPaintingsHistoryBean.aiImageUrl=url
                var date=SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                aiPaintingsHistoryBean.time=TimeUtils.getNowString(date)
                aiPaintingsHistoryBean.msg=picUrl
                aiPaintingsHistoryBean.model=model
                aiPaintingsHistoryBean.queueId=queueId
                aiPaintingsHistoryBean.netUrl=netUrl
                aiPaintingsHistoryBean.showModel=showModel
                aiPaintingsHistoryBean.aiUrlStatusMsg="1"
                aiPaintingsHistoryBean.httpUrl=baseUrl
                GreenDaoUtils.getInstance()?.insertAiPainterBean(aiPaintingsHistoryBean)
            }
        })
    }
    /**
     * Sends the cancel without waiting; both callbacks are empty, so a failed cancel is not
     * reported.
     */
    fun cancelQueueId(){
        if (this.queueId.isEmpty()){
            return
        }
        cancelQueueIdRequest.httpRequest(queueId,"2",baseUrl,object : HttpCallBack<String>{
            override fun onSuccess(data: String?, tag: String?) {
            }

            override fun onError(t: String?) {
            }

        })
    }
    /**
     * System back uses the same logic as the back icon.
     */
    override fun onBackPressedSupport() {
        LogUtils.e("onBackPressedSupport")
        onBackClick()
    }
    /**
     * While drawing (no url, no failure) it asks before cancelling, with the same steps as the
     * redraw dialog. Otherwise it leaves directly.
     */
    private fun onBackClick(){
        if (url.isEmpty()&&!paintFail) {
            // 绘制中返回时弹窗确认是否取消绘制
            DialogUtils.showTwo(
                getString(R.string.remind),
                getString(R.string.ai_cancel_tip),
                getString(R.string.keep_waiting),
                getString(R.string.cancel_draw),
                object : DialogUtils.DialogCallBack {
                    override fun positiveClick(str: String?) {
                        timer?.cancel()
                        cancelQueueId()
                        SPUtils.getInstance().put(Code.cartoonQueueId, "")
                        //为点击取消绘制的操作
                        GreenDaoUtils.getInstance()?.deletePaintingBeanByQueueID(queueId)
                        queueId=""
                        url=""
                        StartActivityUtils.startActivity(
                            Intent(
                                this@CartoonishPortraitsShowActivity,
                                CartoonishPortraitsChoosePicActivity::class.java
                            )
                        )
                        finish()
                    }

                    override fun negativeClick() {

                    }

                }).show(supportFragmentManager)

        }else{
            // Opened from history, it just finishes back to the caller; otherwise it returns to
            // the picture chooser.
            if (Code.history==showType){
                finish()
            }else{
                StartActivityUtils.startActivity(Intent(this@CartoonishPortraitsShowActivity,CartoonishPortraitsChoosePicActivity::class.java))
                finish()
            }
        }
    }
}
