/*
 * Displays one stored wrong-question record as HTML in a WebView built in code, lets the user edit
 * its labels and description, and saves the edits back to the server. onCreate configures the
 * WebView and a four-column label grid, then calls loadData("0"). loadData calls itself, appending
 * each chunk's html to htmlContent, until a response whose isFinish is not "0". That final chunk
 * sets mDataBean, loads the cleaned HTML, fills wrongLabelList and attaches the WebView. Label
 * edits arrive as EventBus messages, which are received only between onStart and onStop, and
 * onDestroy tears the WebView down.
 */
package com.cyneMex

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.Beans.WrongBookDetailBean
import com.DraraLix.AlterWrongQuestionRequest
import com.DraraLix.getWrongByIdRequest
import com.Utils.Code
import com.Utils.EventBusMessage
import com.Utils.EventBusUtils
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.adapter.WrongLabelsAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.lzy.okgo.model.HttpParams
import kotlinx.android.synthetic.main.activity_wrong_book_details_html.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 错题详情的详情
 */
class WrongBookDetailsHtmlActivity : BaseActivity() {
    lateinit var wrongLabelsAdapter: WrongLabelsAdapter
    lateinit var mDataBean: WrongBookDetailBean.DataBean
    lateinit var webView: WebView
    var wrongId: String = ""
    var wrongTitle: String = ""
    var subject: String = ""
    /**
     * This same list object is held by wrongLabelsAdapter and sent to the label screen, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    var wrongLabelList = ArrayList<String>()
    /**
     * Grows with every chunk loadData receives; nothing resets it, so the chunks must arrive only
     * once per screen.
     */
    var htmlContent: String = ""
    var importance: String = "" //重要程度
    var reasonsForErrors: String = "" //错误原因
    var sourcesOfErrors: String = "" //错误来源
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_book_details_html)
        tv_base_title.text = "错题整理"
        tv_right.text = "打印"
        icon_print.visibility = View.VISIBLE
        linear_points.visibility = View.GONE
        change_facility.visibility = View.GONE
        // Missing extras become empty strings, so the request and save parameters never carry null
        // for these.
        wrongId = intent.getStringExtra("wrongId") ?: ""
        wrongTitle = intent.getStringExtra("wrongTitle") ?: ""
        subject = intent.getStringExtra("subject") ?: ""


        // This WebView is not in the layout; it joins linear_webview only after the last chunk,
        // which is why release first checks for a parent.
        webView = WebView(this)
        val websettings = webView!!.getSettings()
        //支持js
        websettings.javaScriptEnabled = true
        webView!!.setBackgroundColor(Color.TRANSPARENT)
        //设置适应Html5的一些方法
        websettings.setDatabaseEnabled(true)
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 缩放以适合手机屏幕大小。
        websettings.loadWithOverviewMode = true

        // 不显示垂直滚动条。
        webView!!.isVerticalScrollBarEnabled = false

        // 禁用或警用的“垂直滚动条”项目覆盖是不透明的。
        webView!!.setVerticalScrollbarOverlay(false)

        // 不显示水平滚动条。
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.setHorizontalScrollbarOverlay(false)
        webView!!.getBackground()?.setAlpha(0)
        // 创建新的web浏览器通过webviewclient,保证任何链接将被打开内。
        webView!!.setWebViewClient(WebViewClient())


//设置字体的大小
        websettings.textSize = WebSettings.TextSize.NORMAL

        // This replaces the client set just above. When a page finishes, it reveals linear and
        // closes the dialog that loadData opened, so the dialog stays up across every chunk
        // request until the HTML has rendered.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.e("onPageFinished")
                linear.visibility = View.VISIBLE
                dimessDialog()

            }
        };

        wrong_label_recycler.layoutManager = GridLayoutManager(this, 4)
        wrongLabelsAdapter = WrongLabelsAdapter(wrongLabelList)
        wrongLabelsAdapter.AllSelect(true)
        wrong_label_recycler.adapter = wrongLabelsAdapter
        wrong_label_recycler.isNestedScrollingEnabled = false




        // "0" asks for the first chunk; later calls pass the finishSize the server returned.
        loadData("0")
        onClick()
    }

    /**
     * For example, the first response has isFinish "0" and finishSize "N": its html is appended
     * and loadData("N") runs. This repeats until isFinish differs from "0", and each call opens
     * the dialog again.
     */
    private fun loadData(finishSize: String) {
        showDialog()
        getWrongByIdRequest.httpRequest(wrongId, finishSize) { data: WrongBookDetailBean ->
            if (data.data.size > 0) {
                if ("0" == data.data.get(0).isFinish) {
                    htmlContent += data.data.get(0).html
                    var finish = data.data.get(0).finishSize
                    loadData(finish)
                } else {
                    mDataBean = data.data.get(0)
                    htmlContent += data.data.get(0).html
                    // For example, <img width="100%" src=...> becomes <img  src=...> and a|||b
                    // becomes a;b.
                    htmlContent = htmlContent.replace("width=\"100%\"", "").replace("|||", ";")
                    // Relative references in the HTML resolve against the app's assets folder.
                    webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null)

                    importance = data.data.get(0).importance
                    reasonsForErrors = data.data.get(0).reasonsForErrors
                    sourcesOfErrors = data.data.get(0).sourcesOfErrors


                    // Only non-empty labels are added, in the order importance, reasons, sources.
                    if (!StringUtils.isEmpty(importance))
                        wrongLabelList.add(importance)
                    if (!StringUtils.isEmpty(reasonsForErrors))
                        wrongLabelList.add(reasonsForErrors)
                    if (!StringUtils.isEmpty(sourcesOfErrors))
                        wrongLabelList.add(sourcesOfErrors)
                    wrongLabelsAdapter.notifyDataSetChanged()


                    edt_cause_of_error.setText(data.data.get(0).wrongDescription)

                    // The WebView is full width and as tall as its content.
                    linear_webview.removeAllViews()
                    linear_webview.addView(webView, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)))

                }
            } else {
                // With no data, mDataBean stays uninitialized, so saving does nothing.
                dimessDialog()
            }

        }

    }

    private fun onClick() {

        add_wrong_label.setOnClickListener {
            var intent1 = Intent(this, WrongLabelsActivity::class.java)
            intent1.putStringArrayListExtra("wrongLabelList", wrongLabelList)
            StartActivityUtils.startActivity(intent1)

        }

        // Stores the full HTML in SPUtils and a bitmap of the WebView as currently drawn in
        // CacheDoubleUtils, under Code keys, before opening PrintPreviewActivity in PRINT_WEB mode
        // without cropping.
        change_facility.setOnClickListener {
            //要搞出一个临时的html
            SPUtils.getInstance().put(Code.QUESTION_HTML, htmlContent);
            CacheDoubleUtils.getInstance().put(Code.IMAGE, ImageUtils.view2Bitmap(webView))
            val intent1 = Intent(this, PrintPreviewActivity::class.java).putExtra(Code.ACTIVITY_NAME, Code.PRINT_WEB).putExtra("needCrop", false)
            StartActivityUtils.startActivity(intent1)
        }
        btn_save.setOnClickListener {
            uploadWrongBook()
        }
    }

    /**
     * mDataBean is set only when the last chunk arrives. Saving before that does nothing.
     */
    private fun uploadWrongBook() {
        if (!::mDataBean.isInitialized) return
        // Fields this screen does not edit are sent as empty strings. Labels come from the fields
        // that EventBus may have updated, and the description comes from the text box.
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("wrongTitle", wrongTitle)
        params.put("wrongUrl", mDataBean!!.wrongUrl)
        params.put("analysisUrl", "")
        params.put("grade", SPUtils.getInstance().getString("grade"))
        params.put("knowledgePoint", "")
        params.put("kid", "")
        params.put("mastery", "")
        params.put("importance", importance)
        params.put("reasonsForErrors", reasonsForErrors)
        params.put("sourcesOfErrors", sourcesOfErrors)
        params.put("wrongDescription", edt_cause_of_error.text.toString())
        params.put("tiNo", "") //题目编号（学科网）
        params.put("operation", "2") //类型：(1、新增；2、修改)
        params.put("html", htmlContent)
        params.put("wrongId", mDataBean.wrongId)
        params.put("xkwTiMu", "")
        params.put("xkwJieXi", "")
        params.put("xkwDaAn", "")
        // On success, shows a toast, posts two refresh strings through EventBusUtils and closes
        // the screen.
        AlterWrongQuestionRequest.httpRequest(params) {
            ToastUtils.showShort("保存成功")
            dimessDialog()
            EventBusUtils.getInstance(this).post("refresh_wrongBook")
            EventBusUtils.getInstance().post("refreshWrongBook")
            finish()
        }
    }

    /**
     * Rebuilds wrongLabelList from a "wrongLabels" message. Entries with an empty value or a null
     * key are skipped, and unknown keys are ignored. For example, {importance: "A",
     * reasonsForErrors: ""} yields the list ["A"], while reasonsForErrors keeps its earlier value
     * because only non-empty entries assign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if ("wrongLabels" == message.type) {
            wrongLabelList.clear()
            message.map.entries.forEach {
                val key = it.key
                val value = it.value
                if (!StringUtils.isEmpty(value) && null != key) {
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
            wrongLabelsAdapter.AllSelect(true)
            wrongLabelsAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, so registration is guarded against registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // The WebView is torn down before the superclass finishes destroying the activity.
        release()
        super.onDestroy()
    }

    private fun release() {
        if (webView != null) {
            // 数据未加载完时 webView 还没有被加入布局
            val parent = webView.parent
            (parent as? ViewGroup)?.removeView(webView)
            // Loading is stopped and JavaScript is disabled before the history and view are
            // cleared, and destroy comes last.
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
    }


}
