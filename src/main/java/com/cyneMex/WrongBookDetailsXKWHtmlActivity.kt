/*
 * Shows one wrong-book question fetched by wrongId. It builds an HTML page from the question,
 * answer and analysis, renders it in a code-created WebView, and fills the label grid and
 * knowledge-point list from the same record. Edits made on other screens come back as EventBus
 * messages that update the fields and set hasChange; the save button or the back prompt then posts
 * every field with operation "3". In the 一键生成 flow, waitJyfsCode lets the print preview's returned
 * code trigger a save that leaves this screen open, because needFinish is cleared first.
 */
package com.cyneMex

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Beans.NextKnowledgeBean
import com.Beans.WrongBookDetailBean
import com.DraraLix.AlterWrongQuestionRequest
import com.DraraLix.getWrongByIdRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.EventBusMessage
import com.Utils.EventBusUtils
import com.Utils.StartActivityUtils
import com.Utils.SubjectCode
import com.activity.KnowledgePointActivity
import com.activity.PrintPreviewActivity
import com.adapter.KonwledgePointslAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.lzy.okgo.model.HttpParams
import com.noober.background.view.BLTextView
import com.dorbeVia.activity.DorbeViaActivity
import com.view.MyEditText
import com.view.MyScrollView
import com.cyneMex.adapter.WrongBookLabelsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongBookDetailsXKWHtmlActivity : BaseActivity() {
    /**
     * Last page height reported through resize, in page units; an equal report is ignored so the
     * WebView is not re-laid-out.
     */
    var defHeight: Float = 0f
    lateinit var webView: WebView
    var wrongId = ""
    var wrongTitle = ""
    var subject = ""
    /**
     * Becomes true once the page has reported a height different from the previous one.
     */
    var hasChangeHight = false
    /**
     * Marks unsaved edits: set by deleting a knowledge point and by the wrongLabels and
     * knowledgePoint events; ChangeDialog prompts only when it is true.
     */
    var hasChange = false
    /**
     * Backs the four-column label grid: the non-empty values among importance, reasonsForErrors
     * and sourcesOfErrors.
     */
    var wrongLabelList: ArrayList<String> = arrayListOf()
    lateinit var wrongLabelsAdapter: WrongBookLabelsAdapter
    /**
     * Titles shown by pointsAdapter, kept index-aligned with knowledgePointList so one adapter
     * position removes the same point from both.
     */
    var pointslList: ArrayList<String> = arrayListOf()
    var mDataBean: WrongBookDetailBean.DataBean? = null
    private val knowledgePointList = ArrayList<NextKnowledgeBean.DataBean>()
    lateinit var pointsAdapter: KonwledgePointslAdapter
    /**
     * The MathJax-wrapped page that is rendered and also sent as "html" when saving.
     */
    var htmlContent = ""
    var importance = ""
    var reasonsForErrors = ""
    var sourcesOfErrors = ""
    /**
     * Stays "" when the record has no answer; otherwise it is the answer prefixed with "<p>"
     * (analysis below follows the same rule).
     */
    var answer = ""
    var analysis = ""
    /**
     * Comma-joined knowledge-point titles, rebuilt after every change and sent as knowledgePoint
     * on save.
     */
    var knowledgePoints = ""
    /**
     * The record's juYiFanSanCode as a string, replaced by the code delivered in an
     * UPDATE_JYFS_CODE event.
     */
    var codeNum = ""
    /**
     * When false, the next successful save skips the toast and finish, and resets this flag to
     * true.
     */
    var needFinish = true
    // Only the print preview opened here (一键生成) hands back this question's code number.
    var waitJyfsCode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wrong_book_details_html)
        findViewById<TextView>(R.id.tv_base_title).text = "错题整理"
        findViewById<TextView>(R.id.tv_right).text = "打印"
        findViewById<ImageView>(R.id.icon_print).visibility = View.VISIBLE


        // Missing extras fall back to "", so a screen opened without wrongId still requests with
        // an empty id.
        wrongId = intent.getStringExtra("wrongId") ?: ""
        wrongTitle = intent.getStringExtra("wrongTitle") ?: ""
        subject = intent.getStringExtra("subject") ?: ""
        // The WebView is not in the layout; it is inserted into linear_webview only after the
        // record arrives in loadData.
        webView = WebView(this).also { initWebView(it) }

        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)

            }

            // Reveals the content container and dismisses the loading dialog that loadData showed,
            // once the HTML has rendered.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.e("onPageFinished")
                findViewById<LinearLayout>(R.id.scrollView_linear).visibility = View.VISIBLE
                dimessDialog()

            }


        })

        webView.addJavascriptInterface(this, "App")
        // Nested scrolling is turned off on both lists so that MyScrollView scrolls the whole page
        // as one.
        findViewById<RecyclerView>(R.id.wrong_label_recycler).layoutManager =
            GridLayoutManager(this, 4)
        wrongLabelsAdapter = WrongBookLabelsAdapter(wrongLabelList)
        findViewById<RecyclerView>(R.id.wrong_label_recycler).adapter = wrongLabelsAdapter
        findViewById<RecyclerView>(R.id.wrong_label_recycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.points_recycler).layoutManager = LinearLayoutManager(this)
        pointsAdapter =
            KonwledgePointslAdapter(pointslList)
        findViewById<RecyclerView>(R.id.points_recycler).adapter = pointsAdapter
        findViewById<RecyclerView>(R.id.points_recycler).isNestedScrollingEnabled = false
        // Sends "0" as the request's finishSize argument.
        loadData("0")
        onClick()
        webView.addJavascriptInterface(this, "test")

        findViewById<MyScrollView>(R.id.scrollView).setScanScrollChangedListener(object : MyScrollView.ISmartScrollChangedListener {
            override fun onScrolledToBottom() {
            }

            override fun onScrolledToTop() {

            }


        })
    }

    /**
     * WebView calls interface methods off the main thread, so the layout change is posted to the
     * UI thread. The reported height plus 50 is scaled by screen density, e.g. 400 at density 3
     * gives (400+50)*3 = 1350 px, and the width is fixed to the screen width.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        this@WrongBookDetailsXKWHtmlActivity.runOnUiThread {
            if (defHeight != height) {
                defHeight = height
                hasChangeHight = true
                webView.layoutParams = LinearLayout.LayoutParams(
                    resources.displayMetrics.widthPixels,
                    ((height + 50) * resources.displayMetrics.density)
                        .toInt()
                )

            }
        }
    }


    /**
     * Shows the loading dialog, then reads only the first element of the response; an empty
     * response just dismisses the dialog.
     */
    private fun loadData(finishSize: String) {
        showDialog()
        getWrongByIdRequest.httpRequest(wrongId, finishSize) { bean ->

            bean.data.apply {
                if (bean.data.size > 0) {
                    mDataBean = bean.data[0]
                    val tiKu = mDataBean?.xkwTiMu
                    // 答案
                    if (!StringUtils.isEmpty(mDataBean!!.xkwDaAn)) {
                        answer = "<p>" + mDataBean!!.xkwDaAn
                    }

                    // 解析
                    if (!StringUtils.isEmpty(mDataBean!!.xkwJieXi)) {
                        analysis = "<p>" + mDataBean!!.xkwJieXi
                    }
                    // Joins the parts with "<p>" separators, e.g. question Q, answer A and
                    // analysis B give "Q<p><p>A<p><p>B".
                    htmlContent = tiKu + "<p>" + answer + "<p>" + analysis
                    htmlContent = com.Utils.StringUtils.MathJaxHtml(htmlContent)

                    // The asset base URL lets relative references in the page resolve against the
                    // app's assets folder.
                    webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        htmlContent, "text/html", "UTF-8", null
                    )
                    // Empty pieces are skipped, so "a,,b" yields two points, a and b, each
                    // appended to both parallel lists.
                    val split = mDataBean!!.knowledgePoint.split(',').toTypedArray()
                    for (s in split) {
                        if (!StringUtils.isEmpty(s)) {
                            val dataBean = NextKnowledgeBean.DataBean()
                            dataBean.title = s
                            pointslList.add(s)
                            knowledgePointList.add(dataBean)
                        }

                    }
                    knowledgePoints = mDataBean!!.knowledgePoint
                    pointsAdapter.notifyDataSetChanged()
                    // get(0) is the same record held in mDataBean; each of its three non-empty
                    // labels goes into the grid in this order.
                    importance = get(0).importance
                    reasonsForErrors = get(0).reasonsForErrors
                    sourcesOfErrors = get(0).sourcesOfErrors
                    if (!StringUtils.isEmpty(importance))
                        wrongLabelList.add(importance)
                    if (!StringUtils.isEmpty(reasonsForErrors))
                        wrongLabelList.add(reasonsForErrors)
                    if (!StringUtils.isEmpty(sourcesOfErrors))
                        wrongLabelList.add(sourcesOfErrors)
                    wrongLabelsAdapter.notifyDataSetChanged()
                    codeNum = mDataBean!!.juYiFanSanCode.toString()
                    // Pre-fills the editable error description, which uploadWrongBook reads back
                    // at save time.
                    findViewById<MyEditText>(R.id.edt_cause_of_error).setText(get(0).wrongDescription)
                    // Clearing first keeps the WebView as the container's only child, at index 0.
                    findViewById<LinearLayout>(R.id.linear_webview).removeAllViews()
                    findViewById<LinearLayout>(R.id.linear_webview).addView(
                        webView, 0, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    )
                    // The practice section is shown only when at least one knowledge point was
                    // parsed.
                    if (knowledgePointList.size > 0) {
                        findViewById<LinearLayout>(R.id.linear_same).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_same).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.linear_same).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_same).visibility = View.GONE
                    }
                } else {
                    dimessDialog()
                }
            }


        }


    }

    private fun onClick() {
        findViewById<BLTextView>(R.id.add_wrong_label).setOnClickListener {

            // 跳转至 错题标签
            val intent = Intent(
                this, WrongLabelsActivity::class.java
            )
            // Passes the current labels; the chosen ones return through the "wrongLabels" event.
            intent.putStringArrayListExtra("wrongLabelList", wrongLabelList)
            StartActivityUtils.startActivity(intent)
        }
        findViewById<BLTextView>(R.id.add_knowledge_point).setOnClickListener {
            // 添加知识点
            val intent = Intent(this, KnowledgePointActivity::class.java)
            intent.putExtra("wrongTitle", wrongTitle)
            // The chosen points return through the "knowledgePoint" event, which replaces both
            // lists.
            intent.putExtra("kidList", knowledgePointList)
            StartActivityUtils.startActivity(intent)
        }
        findViewById<BLTextView>(R.id.tv_start_exercise).setOnClickListener {

            //开始练习
            var intent: Intent? = null

            intent = Intent(this, DorbeViaActivity::class.java)
            intent.putExtra(Code.QUESTIONID, mDataBean?.tiNo)
            intent.putExtra(Code.PICURL, mDataBean?.wrongUrl)
            intent.putExtra(Code.KNOWLEDGETITLE, knowledgePoints)
            intent.putExtra(Code.SUBJECT, subject)

            // Cleared so that a later UPDATE_JYFS_CODE event, arriving after practice, does not
            // start a save.
            waitJyfsCode = false
            StartActivityUtils.startActivity(intent)

        }
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener { // 一键生成
            if (!StringUtils.isEmpty(mDataBean?.knowledgePoint))
                mDataBean?.knowledgePoint
            val intent = Intent(
                this,
                PrintPreviewActivity::class.java
            )
            // The preview receives the raw question but the "<p>"-prefixed answer and analysis,
            // and the record's knowledge points rather than the edited knowledgePoints.
            intent.putExtra("type", Code.XUEKEWANG_HTML)
            intent.putExtra(Code.XUEKEWANG_CONTENT, mDataBean?.xkwTiMu)
            intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
            intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
            intent.putExtra(Code.KNOWLEDGETITLE, mDataBean?.knowledgePoint)
            intent.putExtra(Code.XUEKEWANG_WRONGCAUSE, mDataBean?.wrongDescription)
            intent.putExtra(Code.XUEKEWANG_QUESTIONID, mDataBean?.tiNo)
            intent.putExtra(Code.JUYIFANSANCODE, mDataBean?.juYiFanSanCode)
            intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML)
            intent.putExtra(Code.SUBJECT, subject)
            intent.putExtra(Code.GRADE, SubjectCode.getGrade1(mDataBean?.grade))
            intent.putExtra("needCrop", false)
            // Arms the UPDATE_JYFS_CODE branch of EventBus, which saves the returned code.
            waitJyfsCode = true
            StartActivityUtils.startActivity(intent)
        }

        // Deletes one point from both lists, then rebuilds the comma string, e.g. ["a","b","c"]
        // minus position 1 gives "a,c"; removing the last point leaves an empty range and "".
        pointsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_del -> {
                    knowledgePointList.apply { removeAt(position) }
                    pointslList.apply { removeAt(position) }
                    var stringBuilder = StringBuilder()
                    for (i in 0..pointslList.size - 1) {
                        val s = pointslList.get(i)
                        stringBuilder.append(s)
                        if (i != pointslList.size - 1) {
                            stringBuilder.append(",")
                        }
                    }
                    knowledgePoints = stringBuilder.toString()
                    pointsAdapter.notifyDataSetChanged()
                    hasChange = true

                }
            }
        }

        findViewById<Button>(R.id.btn_save).setOnClickListener {
            uploadWrongBook()
        }
        // The toolbar back button follows the same save-or-leave path as the hardware back key.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            ChangeDialog()
        }
    }

    /**
     * With no loaded record there is nothing to save, so it reports failure and returns.
     */
    private fun uploadWrongBook() {
        if (mDataBean == null) {
            dimessDialog()
            ToastUtils.showShort("保存失败，请稍后重试。")

            return
        }

        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("wrongTitle", wrongTitle)
        params.put("wrongUrl", mDataBean!!.wrongUrl)
        params.put("analysisUrl", "")
        // Grade comes from stored preferences, not from the loaded record's grade.
        params.put("grade", SPUtils.getInstance().getString("grade"))
        params.put("knowledgePoint", knowledgePoints)
        params.put("kid", "")
        params.put("mastery", "")
        params.put("importance", importance)
        params.put("reasonsForErrors", reasonsForErrors)
        params.put("sourcesOfErrors", sourcesOfErrors)
        // The description is read from the edit box at save time, so typing alone does not set
        // hasChange.
        params.put("wrongDescription", findViewById<MyEditText>(R.id.edt_cause_of_error).getText().toString())
        params.put("tiNo", mDataBean!!.tiNo)
        params.put("operation", "3")
        params.put("html", htmlContent)
        params.put("wrongId", mDataBean!!.wrongId)
        params.put("xkwTiMu", mDataBean!!.xkwTiMu)
        params.put("xkwJieXi", mDataBean!!.xkwJieXi)
        params.put("xkwDaAn", mDataBean!!.xkwDaAn)
        params.put("juYiFanSanCode", codeNum)
        // On success with needFinish true, it posts refresh events under both names and closes.
        // Otherwise it only restores needFinish, leaving the screen open after the silent save.
        AlterWrongQuestionRequest.httpRequest(params) {
            if (needFinish) {
                ToastUtils.showShort("保存成功")
                dimessDialog()
                EventBusUtils.getInstance(this).post("refresh_wrongBook")
                EventBusUtils.getInstance().post("refreshWrongBook")
                finish()
            } else {
                needFinish = true
            }
        }

    }


    /**
     * Delivered on the main thread, so the adapters and views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if ("wrongLabels" == message.type) {
            // Rebuilds the label list from the message map; only non-empty values update their
            // field and appear in the grid.
            wrongLabelList.clear()
            for ((key, value) in message.map) {
                if (!StringUtils.isEmpty(value)) {
                    when (key) {
                        "importance" -> {
                            importance = value
                            wrongLabelList.add(value)
                        }
                        "reasonsForErrors" -> {
                            reasonsForErrors = value
                            wrongLabelList.add(value)
                        }
                        "sourcesOfErrors" -> {
                            sourcesOfErrors = value
                            wrongLabelList.add(value)
                        }
                    }
                }

            }
            hasChange = true
            wrongLabelsAdapter.notifyDataSetChanged()

        } else if ("knowledgePoint" == message.type) {
            val list = message.list
            // An empty selection is ignored, so the current points are kept rather than cleared.
            if (list.size > 0) {
                knowledgePointList.clear()
                pointslList.clear()
                val stringBuilder = StringBuilder()
                for (i in 0..list.size - 1) {
                    // Each element must be a NextKnowledgeBean.DataBean, or the cast throws.
                    val dataBean = list[i] as NextKnowledgeBean.DataBean
                    knowledgePointList.add(dataBean)
                    dataBean.id
                    stringBuilder.append(dataBean.title)
                    if (i != list.size - 1)
                        stringBuilder.append(",")
                    pointslList.add(dataBean.title)

                }
                if (pointslList.size >= 0) {
                    findViewById<LinearLayout>(R.id.linear_same).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_same).visibility = View.VISIBLE
                }

                pointsAdapter.notifyDataSetChanged()
                knowledgePoints = stringBuilder.toString()
                hasChange = true

            }
        } else if (Code.UPDATE_JYFS_CODE == message.type && waitJyfsCode) {
            codeNum = message.msg
            needFinish = false
            uploadWrongBook()


        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a restart of the activity from registering it twice; it is
        // unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        release()
        super.onDestroy()

    }

    /**
     * Detaches the WebView from its parent before destroying it; an IllegalStateException during
     * teardown is ignored.
     */
    private fun release() {
        if (webView != null) {
            try {
                val parent: ViewParent? = webView.getParent()
                (parent as? ViewGroup)?.removeView(webView)
                webView.stopLoading()
                webView.getSettings().setJavaScriptEnabled(false)
                webView.clearHistory()
                webView.clearView()
                webView.removeAllViews()
                webView.destroy()

            } catch (e: IllegalStateException) {
            }
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Consumes the back key and routes it through ChangeDialog, so unsaved edits get a prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            ChangeDialog()

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Without edits it closes at once. Otherwise "保存" runs uploadWrongBook, which closes after a
     * successful save, and "不保存" closes and discards the edits.
     */
    fun ChangeDialog() {
        if (hasChange) {
            DialogUtils.showTwo(
                "提示",
                "当前的错题还未保存，是否保存？",
                "不保存", "保存",
                object : DialogUtils.DialogCallBack {
                    override fun positiveClick(text: String) {
//                修改接口
                        uploadWrongBook()
                    }

                    override fun negativeClick() {
                        finish()

                    }
                })
                .show(supportFragmentManager)
        } else {
            finish()
        }
    }


}
