/*
 * Shows the result of a question lookup by code. It requests an AiSearchAnswerBean for the code
 * passed in the intent, then does one of three things: it shows the question photo (message "3"),
 * renders the matched question, answer, analysis and knowledge point as MathJax HTML in a WebView
 * (message "1"), or shows a dialog that closes the screen for any other message. The request
 * callback stores the bean in data and the HTML pieces in timu, answer and analysis. The three
 * buttons wired in onClick read that state when tapped to build their intents for the retake,
 * wrong-question and print screens.
 */
package com.main.study

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.Beans.AiSearchAnswerBean
import com.DraraLix.CodeSearchAnswerRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.StringUtils
import com.Utils.SubjectCode
import com.Utils.ViewToBitmap
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frogtosea.iprint.R
import com.dorbeVia.activity.DorbeViaActivity
import com.lorleNor.activity.AddWrongQuestionActivity
import com.lorleNor.activity.LorleNorActivity

class SearchAnswerActivity : BaseActivity() {

    /**
     * Lookup code taken from the intent; it is sent to the request and forwarded to later screens
     * as Code.JUYIFANSANCODE.
     */
    var code: String = ""
    /**
     * Assigned only in the request's onSuccess callback; every click handler reads data.message,
     * tiMuPicUrl, subject and other fields from it.
     */
    lateinit var data: AiSearchAnswerBean
    /**
     * HTML fragments built in onSuccess for message "1"; each stays an empty string when its bean
     * field is null, so it adds nothing to the concatenated page or the forwarded extras.
     */
    var htmlContent = ""
    var answer = ""
    var analysis = ""
    var timu = ""
    var knowledge = ""

    /**
     * Sets up the title and WebView, reads the code, starts the asynchronous lookup and then
     * attaches the button listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_answer)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = "搜索答案"//设置顶部标题
        initWebView(findViewById<WebView>(R.id.webView))

        // A missing extra yields "" rather than null, and the request is still made with that
        // empty code.
        code = intent.getStringExtra(Code.ANSWER_CODE) ?: ""

        initWebView(findViewById<WebView>(R.id.webView))
        // The lookup is asynchronous, so data and the HTML fields are filled only when the
        // callback runs, after onCreate has returned.
        onLoadData()//请求答案

        onClick()
    }

    /**
     * 事件按钮
     */
    fun onClick() {
        //重新拍摄按钮
        findViewById<RelativeLayout>(R.id.rephotograph).setOnClickListener {
            //如果搜到了题目的话跳转到同类题页面
            if (data.message == "1") {
                // A found question opens DorbeViaActivity with an empty question id plus the photo
                // URL, knowledge title and subject from the bean.
                val intent = Intent(this, DorbeViaActivity::class.java)
                intent.putExtra(Code.QUESTIONID, "")
                intent.putExtra(Code.PICURL, data.tiMuPicUrl)
                intent.putExtra(Code.KNOWLEDGETITLE, data.knowledgeTitle)
                intent.putExtra(Code.SUBJECT, data.subject)
                StartActivityUtils.startActivity(intent)
            }
            //没搜到题目的话跳转到搜题界面
            else {
                // Any LorleNorActivity already on the stack is finished first, so starting a new
                // one leaves a single instance.
                ActivityUtils.finishActivity(LorleNorActivity::class.java)//防止多个搜题页面的堆栈
                val intent = Intent(this, LorleNorActivity::class.java)
                intent.putExtra(Code.PICURL, data.tiMuPicUrl)
                intent.putExtra(Code.SUBJECT, data.subject)
                intent.putExtra("wrongTitle", "")
                intent.putExtra(Code.TYPE, "拍照搜题")
                StartActivityUtils.startActivity(intent)
            }
        }

        //选错题
        findViewById<RelativeLayout>(R.id.btn_choose).setOnClickListener {

            // One intent is created up front and filled differently in each branch below.
            val intent = Intent(this, AddWrongQuestionActivity::class.java)
            //如果没有搜到题目的情况
            if (data.message == "3") {
                // With no matched question, only the original photo URL is passed, and
                // ADD_WRONGBOOK_TYPE is set to "1".
                intent.putExtra(Code.PICURL, data.tiMuPicUrl)
                intent.putExtra("wrongId", "")
                intent.putExtra(Code.SUBJECT, data.subject)
                intent.putExtra(Code.ADD_WRONGBOOK_TYPE, "1")
                StartActivityUtils.startActivity(intent)
            }
            //如果搜到了题目的情况下,添加到错题本并截图webview
            else {
                // The whole scroll content is captured, not just the visible part; for example, a
                // 1080-pixel-wide capture is clipped to its top 1080×540 region on the next line,
                // because clip keeps x 0 and y 0 and uses width/2 as the height.
                val bitmap = ViewToBitmap
                    .scrollViewScreenShot(findViewById<ScrollView>(R.id.scrollview))
                //截图长图的上半部分
                val bitmap2 = ImageUtils.clip(bitmap, 0, 0, bitmap.width, bitmap.width / 2, false)
                // The clipped image is written as JPEG to a fixed file name, so each save replaces
                // the previous wrongUrl.jpg.
                val bool = ImageUtils.save(
                    bitmap2,
                    PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg",
                    Bitmap.CompressFormat.JPEG
                )
                LogUtils.e(PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg")

                // If the save fails, no PICURL extra is added and the next screen receives only
                // the text extras.
                if (bool) {
                    intent.putExtra(Code.PICURL, PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg")
                }

                // The question, answer, analysis and knowledge title are passed as the HTML
                // fragments built in onSuccess, so they include their labelled span prefixes.
                intent.putExtra("wrongTitle", "")
                intent.putExtra("wrongId", "")
                intent.putExtra("subject", data.subject)
                intent.putExtra(Code.XUEKEWANG_CONTENT, timu)
                intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
                intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
                intent.putExtra(Code.XUEKEWANG_KONWLEDGEPOINTS, data.knowledgeTitle)
                intent.putExtra(Code.JUYIFANSANCODE, code)
                intent.putExtra(Code.TINO, "")
                StartActivityUtils.startActivity(intent)

                // Both bitmaps are recycled separately because clip was called with recycle set to
                // false; the intent carries only the file path, not the pixels.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                if (!bitmap2.isRecycled) {
                    bitmap2.recycle()
                }
            }

        }

        //打印按钮
        findViewById<RelativeLayout>(R.id.btn_print).setOnClickListener {
            // The print intent is filled either here or later inside the image-load callback,
            // depending on the branch.
            val intent = Intent(this, PrintPreviewActivity::class.java)

            //打印学科网的题目
            if (data.message == "1") {
                // For a matched question the HTML pieces are printed, with the wrong-cause and
                // question id left empty and needCrop set to false.
                intent.putExtra("type", Code.XUEKEWANG_HTML)
                intent.putExtra(Code.XUEKEWANG_CONTENT, timu)
                intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
                intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
                intent.putExtra(Code.KNOWLEDGETITLE, data.knowledgeTitle)
                intent.putExtra(Code.XUEKEWANG_WRONGCAUSE, "")
                intent.putExtra(Code.XUEKEWANG_QUESTIONID, "")
                intent.putExtra(Code.JUYIFANSANCODE,code)
                intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML)
                intent.putExtra(Code.SUBJECT, data.subject)
                // SubjectCode.getGrade1 converts the bean's grade before it is passed to the print
                // preview.
                intent.putExtra(Code.GRADE, SubjectCode.getGrade1(data.grade))
                intent.putExtra("needCrop", false)
                StartActivityUtils.startActivity(intent)

            }
            //打印题目图片
            else {
                // Memory and disk caching are both skipped, so the photo is fetched fresh on each
                // print tap.
                Glide.with(this).asBitmap().load(data.tiMuPicUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap>() {
                        // The preview is started only from here, so if the image never loads,
                        // nothing opens.
                        override fun onResourceReady(
                            resource: Bitmap,
                            glideAnimation: Transition<in Bitmap>?
                        ) {
                            //转灰度图
                            val binaryzationBitmap =
                                ImageDisposeUtil.toGray(resource)
                            // The grayscale bitmap is stored in CacheDoubleUtils under
                            // Code.PRINT_RESOURCE, the same value that is sent as the
                            // ACTIVITY_NAME extra.
                            CacheDoubleUtils.getInstance()
                                .put(
                                    Code.PRINT_RESOURCE,
                                    binaryzationBitmap
                                )
                            intent.putExtra("type", "")
                            intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE)
                            intent.putExtra(Code.PICURL, data.tiMuPicUrl)
                            intent.putExtra(Code.JUYIFANSANCODE,code)
                            intent.putExtra(Code.SUBJECT, data.subject)
                            intent.putExtra(Code.GRADE, SubjectCode.getGrade1(data.grade))
                            intent.putExtra(Code.KNOWLEDGETITLE, data.knowledgeTitle)
                            intent.putExtra("rotateNum", 1)
                            StartActivityUtils.startActivity(intent)
                        }
                    })


            }

        }

    }

    /*请求搜索的答案*/
    fun onLoadData() {
        // Sends the code to CodeSearchAnswerRequest and updates the layout in the callback
        // according to bean.message.
        CodeSearchAnswerRequest.httpRequest(
            code,
            object : CodeSearchAnswerRequest.CallBackListener {
                override fun onSuccess(bean: AiSearchAnswerBean?) {
                    // A null bean throws here, before any view is changed.
                    data = bean!!
                    //没有搜到题目的情况下
                    if (bean.message == "3") {
                        // Message "3" shows the photo and the hint texts and hides the WebView;
                        // the retake button text becomes "搜题", matching that button's
                        // LorleNorActivity branch.
                        findViewById<ImageView>(R.id.img_timu).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_answer_toast).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_toast).visibility = View.VISIBLE
                        findViewById<WebView>(R.id.webView).visibility = View.GONE
                        GlideEngine(this@SearchAnswerActivity).loadImage(
                            bean.tiMuPicUrl,
                            findViewById<ImageView>(R.id.img_timu)
                        )
                        // The three action buttons are made visible only after data has been
                        // assigned above.
                        findViewById<RelativeLayout>(R.id.rephotograph).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.btn_choose).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.btn_print).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_same).text = "搜题"
                    }
                    //搜到题目了的情况
                    else if (bean.message == "1") {
                        findViewById<ImageView>(R.id.img_timu).visibility = View.GONE//隐藏上面的图片
                        findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_answer_toast).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_toast).visibility = View.GONE
                        // The question fragment is always built, while answer, analysis and
                        // knowledge are built only when their bean fields are non-null.
                        timu =
                            "<span style=\"font-family: 宋体;\" >题目：</span><br>${bean.xkwTiMu}<p>"
                        if (bean.xkwDaAn != null) {
                            answer =
                                "<span style=\"font-family: 宋体;\" >答案：</span><p>${bean.xkwDaAn}<p>"
                        }
                        if (bean.xkwAnalysis != null) {
                            analysis =
                                "<span style=\"font-family: 宋体;\" >解析：</span><p>${bean.xkwAnalysis}<p>"
                        }
                        if (bean.knowledgeTitle != null) {
                            knowledge =
                                "<span style=\"font-family: 宋体;\" >知识点：</span><p>${bean.knowledgeTitle}<p>"
                        }

                        // For example, a bean with a null analysis gives timu + answer + "" +
                        // knowledge before the MathJax wrapping.
                        htmlContent = timu + answer + analysis + knowledge
                        //转化为数学公式的格式
                        htmlContent = StringUtils.MathJaxHtml(htmlContent)
                        //加载webview
                        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                            "file:///android_asset/",
                            htmlContent,
                            "text/html", "UTF-8", null
                        )
                        // The buttons are shown only after data has been assigned above, matching
                        // the message "3" branch.
                        findViewById<RelativeLayout>(R.id.rephotograph).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.btn_choose).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.btn_print).visibility = View.VISIBLE
                    }
                    //没有找到相关的题目提示
                    else {
                        // Any message other than "1" or "3" shows a single-button dialog, and both
                        // callbacks close the screen.
                        DialogUtils.showOneBtn(
                            "",
                            "未找到相关题目，请输入正确的题目编号。",
                            "确定",
                            object : DialogUtils.DialogCallBack {
                                override fun positiveClick(text: String?) {
                                    finish()
                                }

                                override fun negativeClick() {
                                    finish()
                                }
                            }
                        ).show(supportFragmentManager)
                    }
                }

                // On a request failure, only the positive button closes the screen. Because
                // touching outside is disabled, the dialog stays until a button is pressed.
                override fun onError() {
                    DialogUtils.showOneBtn("", "没有找到合适的练习题，请换个题目试试。",
                        "换一题", object : DialogUtils.DialogCallBack {
                            override fun positiveClick(text: String?) {
                                finish()
                            }

                            // The negative callback is left empty, so this path keeps the screen
                            // open.
                            override fun negativeClick() {
                            }
                        }
                    ).setCanceledOnTouchOutside(false)
                        .show(supportFragmentManager)
                }
            })


    }


}
