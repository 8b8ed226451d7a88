package com.talvaNia.webPrint

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.view.MyWebView
import kotlin.concurrent.thread

class WebPrintActivity : BaseActivity() {
    /**
     * Holds the address last requested or finished; both search handlers and the WebViewClient
     * callbacks read and overwrite it.
     */
    var url = "https://www.google.com"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any WebView is created in the process, which is why it precedes
        // setContentView. It lets draw() render content outside the visible area, which
        // getViewBitmap depends on.
        WebView.enableSlowWholeDocumentDraw()
        setContentView(R.layout.activity_web_print)
        initWebView(findViewById<MyWebView>(R.id.webView))
        // Caching stays off until the print-visible button needs a snapshot and is switched off
        // again after that capture.
        findViewById<MyWebView>(R.id.webView).isDrawingCacheEnabled = false
        findViewById<MyWebView>(R.id.webView).loadUrl(url)
        findViewById<EditText>(R.id.edt_search).setText(url)
        findViewById<ImageView>(R.id.img_search).setOnClickListener {
            // Empty input only hides the keyboard and loads nothing.
            url = findViewById<EditText>(R.id.edt_search).text.toString()
            if (StringUtils.isEmpty(url)) {
                KeyboardUtils.hideSoftInput(this@WebPrintActivity)
                return@setOnClickListener
            }
            if (url.startsWith("https://") || url.startsWith("http://")) {
                findViewById<MyWebView>(R.id.webView).loadUrl(url)
            } else {
                // Example: typing "cats and dogs" produces search?q=cats%20and%20dogs, since
                // Uri.encode escapes spaces as %20.
                url = "https://www.google.com.hk/search?q=" + Uri.encode(findViewById<EditText>(R.id.edt_search).text.toString())
                findViewById<MyWebView>(R.id.webView).loadUrl(url)
            }
            KeyboardUtils.hideSoftInput(this@WebPrintActivity)
        }
        // Same logic as the search button, run when the keyboard's search action fires. Returning
        // true marks the action as handled; any other action returns false so default handling
        // applies.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    url = findViewById<EditText>(R.id.edt_search).text.toString()
                    if (StringUtils.isEmpty(url)) {
                        KeyboardUtils.hideSoftInput(this@WebPrintActivity)
                        return false
                    }
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        findViewById<MyWebView>(R.id.webView).loadUrl(url)
                    } else {
                        url = "https://www.google.com.hk/search?q=" + Uri.encode(findViewById<EditText>(R.id.edt_search).text.toString())
                        findViewById<MyWebView>(R.id.webView).loadUrl(url)
                    }
                    KeyboardUtils.hideSoftInput(this@WebPrintActivity)
                    return true
                }
                return false
            }

        })
        // Shows the clear icon only while the box holds text.
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.img_cancel).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.img_cancel).visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Setting empty text triggers afterTextChanged, which then hides this icon.
        findViewById<ImageView>(R.id.img_cancel).setOnClickListener {
            findViewById<EditText>(R.id.edt_search).setText("")
        }
        findViewById<MyWebView>(R.id.webView)?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, urls: String?) {
                // Keeps the field in step with the page actually loaded, so a redirect shows its
                // final address.
                url = urls!!
                findViewById<EditText>(R.id.edt_search).setText(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Each link navigation is reloaded in this same WebView, with url updated first.
            // Returning true stops the WebView from also handling the request itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                url = request?.url.toString()
                findViewById<MyWebView>(R.id.webView).loadUrl(url)
                return true
            }

            // Loading waits on the dialog: the positive choice calls proceed and continues past
            // the certificate error, and the negative choice cancels the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                DialogUtils.showTwo("", resources.getString(R.string.ssl_error), object : DialogUtils.DialogCallBack {
                    override fun positiveClick(text: String?) {
                        handler!!.proceed()
                    }

                    override fun negativeClick() {
                        handler!!.cancel()
                    }

                }).show(supportFragmentManager)
            }
        })
        // Closes the activity at once, unlike the hardware back key, which walks history first.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // The drawing cache is sized to the view, so this captures only what is currently on
        // screen.
        findViewById<TextView>(R.id.print_present).setOnClickListener {
            showDialog()
            findViewById<MyWebView>(R.id.webView).isDrawingCacheEnabled = true
            findViewById<MyWebView>(R.id.webView).buildDrawingCache()
            val drawingCache = findViewById<MyWebView>(R.id.webView).drawingCache
            // The gray conversion runs off the main thread. runOnUiThread brings control back to
            // switch caching off, launch the preview and close the progress dialog.
            Thread {
                val bitmap = ImageDisposeUtil.toGray(drawingCache)
                CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                runOnUiThread {
                    findViewById<MyWebView>(R.id.webView).isDrawingCacheEnabled = false
                    val it = Intent(this@WebPrintActivity, PrintPreviewActivity::class.java)
                    it.putExtra(Code.ACTIVITY_NAME, Code.PRINT_WEB)
                    StartActivityUtils.startActivity(it)
                    dimessDialog()

                }

            }.start()


        }
        // Captures the full page height. If getViewBitmap returns null because the page has no
        // size yet, only the progress dialog is closed.
        findViewById<TextView>(R.id.print_all).setOnClickListener {
            showDialog()
            val webView = findViewById<MyWebView>(R.id.webView)
            val bitmapTow = getViewBitmap(webView)
            if (bitmapTow != null) {
                thread {
                    val bitmap = ImageDisposeUtil.toGray(bitmapTow)
                    CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                    runOnUiThread {
                        val it = Intent(this@WebPrintActivity, PrintPreviewActivity::class.java)
                        it.putExtra(Code.ACTIVITY_NAME, Code.PRINT_WEB)
                        StartActivityUtils.startActivity(it)
                        dimessDialog()
                    }
                }


            } else {
                dimessDialog()
            }

        }
    }

    /**
     * Returns a bitmap as wide as the WebView and as tall as the scaled content, or null when
     * either is zero. contentHeight is multiplied by scale to convert it to screen pixels.
     */
    fun getViewBitmap(webView: WebView): Bitmap? {
        // 获取内容高度
        var height = (webView.contentHeight * webView.scale).toInt()
        // 获取内容宽度
        val width = webView.width
        // 获取 每页的高度
        val high = webView.height
        // 如果内容宽高都不为0的话，创建内容大小的图片
        if (width > 0 && height > 0) {
            // RGB_565 takes two bytes per pixel, half of ARGB_8888, which matters for pages many
            // screens tall.
            val b = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565)
            val c = Canvas(b)
            // 从底部开始逐页绘制
            while (height > 0) {
                // Example: content 2500 and viewport 1000 give passes starting at 1500, 500, then
                // 0. The last pass covers 0–1000 and redraws the 500–1000 overlap with the same
                // content.
                if (height < high) {
                    height = 0
                } else
                    height -= high
                // 计算当前页的起始位置，若剩余足够一页之高就上移一页，否则移到顶部
                c.save()

                // The clip limits each draw to the band matching the current scroll offset, so
                // bands already drawn are not overwritten.
                c.clipRect(0, height,
                        width, height + high)
                // Scrolling brings the band into view so the WebView renders it there. The loop
                // ends with the page scrolled to the top.
                webView.scrollTo(0,
                        height)
                webView.draw(c)
                // Pops the clip so the next band starts from an unclipped canvas.
                c.restore()
            }
            return b
        }
        return null
    }

    /**
     * Measures with UNSPECIFIED specs so the WebView reports its unconstrained size. It then lays
     * itself out at that size and draws into a bitmap with the same dimensions.
     */
    fun getFullWebViewSnapshot(webView: WebView): Bitmap {
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // 确定宽高
        webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)

        // 启用WebView的绘图缓存
        webView.isDrawingCacheEnabled = true
        webView.buildDrawingCache()

        // 创建用于绘制的Bitmap
        val bitmap = Bitmap.createBitmap(webView.measuredWidth, webView.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)

        // 创建画笔对象
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, webView.measuredHeight.toFloat(), paint)

        // 将WebView内容绘制到Bitmap上
        webView.draw(canvas)

        // 禁用WebView的绘图缓存
        webView.isDrawingCacheEnabled = false

        return bitmap
    }

    /**
     * The back key first steps back through WebView history and consumes the event. Only when
     * there is no earlier page does it finish the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<MyWebView>(R.id.webView).canGoBack()) {
                findViewById<MyWebView>(R.id.webView).goBack()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
