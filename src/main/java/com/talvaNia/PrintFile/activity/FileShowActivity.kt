/*
 * Shows a document picked by file path and lets the user choose which pages to print before
 * opening the print preview screen. Word files are either converted to PDF on a background thread,
 * when the printer model list has exactly eight entries, or rendered to HTML in a web view. PDF
 * files are rendered to page images listed in a recycler view. Page images gathered in imgList,
 * from PDF rendering or from the page script's openImage call, feed both the page-range picker and
 * the print intent. The mode kept in selectPos decides which extras the print button puts into
 * that intent.
 */
package com.talvaNia.PrintFile.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Application.AppApplication
import com.Utils.Code.ACTIVITY_NAME
import com.Utils.Code.DOC
import com.Utils.Code.FILEIMAGEPATH
import com.Utils.Code.FILEPATH
import com.Utils.Code.OFFICE_PRINT
import com.Utils.Code.PDF
import com.Utils.Code.PPT
import com.Utils.Code.PRINT_ALL
import com.Utils.Code.PRINT_CUSTOM
import com.Utils.Code.PRINT_PRESENT
import com.Utils.Code.TITLE
import com.Utils.Code.TYPE
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.Word2PdfUtils
import com.activity.PrintPreviewActivity
import com.aspose.words.Document
import com.base.BaseActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.http.OkHttpClient
import com.lzy.okgo.model.Progress
import com.talvaNia.PrintFile.adapter.FileShowAdapter
import com.talvaNia.PrintFile.utils.PdfUtil
import com.talvaNia.PrintFile.utils.WordUtil
import com.view.MyWebView
import kotlinx.android.synthetic.main.activity_file_show.*
import java.io.File

class FileShowActivity : BaseActivity() {

    /**
     * Created in showPDF, so it stays null for documents shown in the web view.
     */
    var adapter: FileShowAdapter? = null
    /**
     * Index into imgList of the first page on screen, kept by the scroll listener. It stays 0
     * until the list is scrolled, so the current-page mode prints page 1 by default.
     */
    var mFirstVisiblePosition = 0
    /**
     * Set only after a Word file has been converted, so onDestroy deletes the generated PDF and
     * never the file the user opened.
     */
    var needDel = false
    /**
     * 0 means all pages, 1 the current page and 2 a custom range; viewSelect and the print
     * button's when block use the same values.
     */
    var selectPos = 0
    /**
     * Filled only on the WordUtil path. It stays empty for PDFs, so the ppt.html checks fail and
     * the FILEPATH extra is empty.
     */
    var htmlPath = ""
    //预览的页码
    //开始页码
    var startPage = 1

    //结束页码
    var endPage = 1

    //全部页面的图片
    var imgList: ArrayList<String>? = ArrayList()

    //选择范围的图片
    var selectImgList: ArrayList<String>? = ArrayList()

    //页码list
    var startPages: ArrayList<Int>? = ArrayList()

    //页码list1
    var rangeWord: ArrayList<String>? = ArrayList()

    //结束页码
    var endPages: ArrayList<Int>? = ArrayList()
    /**
     * Source path. The conversion thread replaces it with the generated PDF, and downHtml replaces
     * it with the downloaded file.
     */
    var path = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_show)
        tv_base_title.text = resources.getString(R.string.Document_preview)
        tv_right.text = resources.getString(R.string.print)
        icon_print.visibility = View.VISIBLE
        // A missing extra becomes the text "null", which matches no file branch below, so the
        // failure view is shown.
        path = "${intent.getStringExtra(FILEPATH)}"
        // Each branch below ends in dimessDialog, either after the content is shown or through a
        // failure path.
        showDialog()
        viewSelect(selectPos)
        val file: File?
        when {
            // Matching ignores case, so ".DOCX" takes this branch too.
            path.endsWith(".doc", true) || path.endsWith(".docx", true) -> {
                if (AppApplication.getPrinterModel().size == 8) {
                    // The conversion runs off the main thread, so every view change inside it goes
                    // through runOnUiThread.
                    Thread(Runnable {
                        Word2PdfUtils.init()
                        // A millisecond timestamp names the file, so each conversion writes its
                        // own PDF in the app's download folder.
                        val filePath = PathUtils.getExternalAppDownloadPath() + "/" + System.currentTimeMillis() + ".pdf"
                        try {
                            val doc = Document(this.path)
                            doc.save(filePath, 40)
                        } catch (e: Exception) {
                            this.runOnUiThread {
                                dimessDialog()
                                officeOpenFail()
                            }
                            // Returning here leaves path and needDel untouched, so onDestroy will
                            // not delete the user's source file after a failed conversion.
                            return@Runnable
                        }
                        val file = FileUtils.getFileByPath(filePath)
                        this.path = filePath
                        needDel = true
                        if (file != null) {
                            this.runOnUiThread {
                                this.showPDF(file)
                            }
                        }
                    }).start()
                } else {
                    // The custom range option is hidden when the document is shown as HTML.
                    constraint_custom.visibility = View.GONE
                    initWebView(findViewById(R.id.webView))
                    // The error callback dismisses the dialog and shows the failure views instead
                    // of the document.
                    val wordUtil = WordUtil(this.path, object : WordUtil.FileCallBack {
                        override fun error() {
                            dimessDialog()
                            officeOpenFail()
                        }
                    })
                    htmlPath = wordUtil.htmlPath
                    // The dialog is dismissed right after the load starts, not when the page has
                    // finished loading.
                    findViewById<MyWebView>(R.id.webView).loadUrl("file:///" + wordUtil.htmlPath)
                    LogUtils.e(wordUtil.htmlPath)
                    dimessDialog()
                }
            }
            path.endsWith(".pdf", true) -> {
                file = FileUtils.getFileByPath(path)
                showPDF(file!!)
            }
            else -> {
                dimessDialog()
                officeOpenFail()
            }
        }

        // Exposes this activity's openImage to the page script under the name imagelistener.
        findViewById<MyWebView>(R.id.webView).addJavascriptInterface(this, "imagelistener")
        onClick()
    }

    /**
     * Switches from the web view to the page list and renders each PDF page to an image file
     * through PdfUtil. The callback then fills imgList and the page lists that the picker and the
     * print button read.
     */
    private fun showPDF(file: File) {
        webView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FileShowAdapter()
        recyclerView.adapter = adapter
        PdfUtil().pdfToBitmap(file, object : PdfUtil.FilePathCallBack {

            // View work is wrapped in runOnUiThread so the views are touched on the main thread.
            override fun callBack(paths: ArrayList<String>?) {
                runOnUiThread {
                    // New paths are appended to imgList, which is not cleared first.
                    paths?.let { imgList?.addAll(it) }
                    adapter?.setNewData(imgList)
                    imgList?.size.let {
                        if (it != null) {
                            adapter?.setAllNum(it)
                        }
                    }
                    dimessDialog()
                    // Page numbers are 1-based and match imgList positions. A 12-page file gives
                    // startPages and endPages = 1..12, and the label reads "1-12".
                    for (i in 0 until imgList!!.size) {
                        startPages?.add(i + 1)
                        endPages?.add(i + 1)
                    }
                    // A single word shown in the picker's middle column between the start and end
                    // columns.
                    rangeWord?.add(getString(R.string.arrive))

                    startPage = 1
                    endPage = endPages?.size ?: 1
                    tv_print_num.text = "$startPage" + "-" + "$endPage"
                    // 记录当前可见的第一页
                    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val position = layoutManager.findFirstVisibleItemPosition()
                            // findFirstVisibleItemPosition returns -1 when no row is visible, and
                            // that value is ignored.
                            if (position >= 0) {
                                mFirstVisiblePosition = position
                            }
                        }
                    })

                }
            }

            // A rendering failure shows the empty-state views instead of the list.
            override fun onError() {
                dimessDialog()
                officeOpenFail()
            }

        })
    }

    //从服务器下载文件并预览
    private fun downHtml(url: String, filename: String) {
        // onSuccess treats the response string as the local path of the downloaded PDF and shows
        // it like a local file.
        OkHttpClient.newInstance().FileDownload(url, filename, object : OkHttpClient.UpLoadCallBack {
            override fun onLoadProgress(progress: Progress) {
            }

            override fun onSuccess(response: String, tag: String) {
                LogUtils.e(response)
                path = response
                val file = FileUtils.getFileByPath(path)
                showPDF(file)
                dimessDialog()
            }

            override fun onError(response: String) {
                dimessDialog()
                officeOpenFail()
            }
        })

    }

    /**
     * Each print mode has two click targets, the row and its icon, and both do the same thing. The
     * custom mode also opens the page picker.
     */
    private fun onClick() {
        constraint_all.setOnClickListener {
            selectPos = 0
            viewSelect(0)
        }
        img_print_all.setOnClickListener {
            selectPos = 0
            viewSelect(0)
        }
        constraint_present.setOnClickListener {
            selectPos = 1
            viewSelect(1)
        }
        img_print_present.setOnClickListener {
            selectPos = 1
            viewSelect(1)
        }
        constraint_custom.setOnClickListener {
            selectPos = 2
            viewSelect(2)
            showPageSelect()
        }
        img_print_custom.setOnClickListener {
            selectPos = 2
            viewSelect(2)
            showPageSelect()
        }
        // Builds the print preview intent. FILEPATH always carries htmlPath, and the other extras
        // depend on selectPos and the file type.
        change_facility.setOnClickListener {
            val intent = Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra(ACTIVITY_NAME, OFFICE_PRINT)
            intent.putExtra(FILEPATH, htmlPath)
            when (selectPos) {
                0 -> {
                    // In all-pages mode, PDF and PPT HTML send every page image, while Word files
                    // send only the DOC title.
                    if (path.endsWith(".pdf", true)) {
                        intent.putExtra(TITLE, PDF)
                        intent.putExtra(FILEIMAGEPATH, imgList)
                    }
                    if (htmlPath.endsWith("ppt.html") || htmlPath.endsWith("pptx.html")) {
                        intent.putExtra(TITLE, PPT)
                        intent.putExtra(FILEIMAGEPATH, imgList)
                    }
                    if (path.endsWith(".doc", true) || path.endsWith(".docx", true)) {
                        intent.putExtra(TITLE, DOC)
                    }
                    intent.putExtra(TYPE, PRINT_ALL)
                }
                1 -> {
                    intent.putExtra(TYPE, PRINT_ALL)
                    // For Word or PPT content, the visible part of the web view is captured and a
                    // gray copy is stored in CacheDoubleUtils under PRINT_PRESENT. TYPE is then
                    // overwritten to PRINT_PRESENT.
                    if (path.endsWith("doc", true) || path.endsWith("docx", true) || (htmlPath.endsWith("ppt.html") || htmlPath.endsWith("pptx.html"))) {
                        webView.isDrawingCacheEnabled = true
                        webView.buildDrawingCache()
                        val bitmap: Bitmap = webView.drawingCache
                        val grayImg = ImageDisposeUtil.toGray(bitmap)
                        CacheDoubleUtils.getInstance().put(PRINT_PRESENT, grayImg)
                        webView.isDrawingCacheEnabled = false
                        // The gray copy is what is cached, so the captured bitmap is recycled once
                        // it has been converted.
                        bitmap.recycle()
                        intent.putExtra(TYPE, PRINT_PRESENT)
                    } else {
                        // For PDFs, TYPE stays PRINT_ALL and the image list holds only the page at
                        // mFirstVisiblePosition. If the list has not been laid out yet, no image
                        // extra is added.
                        if (recyclerView.width > 0 && recyclerView.height > 0) {
                            selectImgList?.clear()
                            var imgPath = imgList?.get(mFirstVisiblePosition)
                            imgPath?.let { selectImgList?.add(it) }
                            intent.putExtra(TITLE, PDF)
                            intent.putExtra(FILEIMAGEPATH, selectImgList)
                        }
                    }
                }
                2 -> {
                    selectImgList?.clear()
                    // startPage and endPage are 1-based and inclusive. For example, 3 and 5 give i
                    // = 2, 3, 4, which is three images.
                    for (i in startPage - 1 until endPage) {
                        imgList?.let {
                            imgList?.get(i)?.let { selectImgList?.add(it) }
                        }
                    }
                    if (path.endsWith(".pdf", true)) {
                        intent.putExtra(TITLE, PDF)
                    }
                    if (htmlPath.endsWith("ppt.html") || htmlPath.endsWith("pptx.html")) {
                        intent.putExtra(TITLE, PPT)
                    }
                    intent.putExtra(FILEIMAGEPATH, selectImgList)
                    intent.putExtra(TYPE, PRINT_CUSTOM)
                }
            }
            StartActivityUtils.startActivity(intent)
        }

    }

    /**
     * 打印选择
     */
    private fun viewSelect(pos: Int) {
        // Marks exactly one of the three icon and text pairs as selected; any other value changes
        // nothing.
        when (pos) {
            0 -> {
                img_print_all.isSelected = true
                tv_print_all.isSelected = true
                img_print_present.isSelected = false
                tv_print_present.isSelected = false
                img_print_custom.isSelected = false
                tv_print_custom.isSelected = false
            }
            1 -> {
                img_print_all.isSelected = false
                tv_print_all.isSelected = false
                img_print_present.isSelected = true
                tv_print_present.isSelected = true
                img_print_custom.isSelected = false
                tv_print_custom.isSelected = false
            }
            2 -> {
                img_print_all.isSelected = false
                tv_print_all.isSelected = false
                img_print_present.isSelected = false
                tv_print_present.isSelected = false
                img_print_custom.isSelected = true
                tv_print_custom.isSelected = true
            }

        }

    }

    //选择页码
    private fun showPageSelect() {
        if (startPage != 0 && endPage != 0) {
            val pvOptions = OptionsPickerBuilder(this) { options1, options2, options3, v ->
                if (options1 > options3) {
                    ToastUtils.showShort(getString(R.string.page_wrong))
                } else {
                    startPage = options1 + 1
                    endPage = options3 + 1
                    tv_print_num.text = "$startPage" + "-" + "$endPage"
                }
            }
                .setOptionsSelectChangeListener { options1, options2, options3 -> }
                .setItemVisibleCount(3)
                .setSelectOptions(startPage - 1, 0, endPage - 1)
                .setTitleText(resources.getString(R.string.pagination))
                .build<Any>()
            // The three lists are independent columns: start page, separator word, and end page.
            pvOptions?.setNPicker(startPages, rangeWord, endPages)
            pvOptions?.show()
        }
    }

    /*打开图片*/
    @JavascriptInterface
    fun openImage(imgs: Array<String>?) {
        //点击的图片
        LogUtils.e(imgs)
        // The page script calls this on a background thread, not the main thread, so the label
        // update is posted with runOnUiThread. Page numbers follow the array index, and each call
        // appends to the lists without clearing them.
        imgs?.let {
            for (i in it.indices) {
                imgs[i]?.let {
                    imgList?.add(imgs[i])
                    startPages?.add(i + 1)
                    endPages?.add(i + 1)
                }
            }
            rangeWord?.add(resources.getString(R.string.arrive))
            runOnUiThread {
                startPage = 1
                endPage = endPages?.size ?: 1
                tv_print_num.text = "$startPage" + "-" + "$endPage"
            }
        }
    }

    /**
     * Runs on the main thread through runOnUiThread, so both the conversion thread and the
     * callbacks can call it. It hides the content and the print controls, and shows the empty
     * image and both tips.
     */
    private fun officeOpenFail() {
        runOnUiThread {
            webView.visibility = View.GONE
            img_kong.visibility = View.VISIBLE
            tv_tip1.visibility = View.VISIBLE
            tv_tip2.visibility = View.VISIBLE
            constraint.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * By this point path holds the generated PDF whenever needDel is true, so only that converted
     * file is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        imgList?.clear()
        selectImgList?.clear()
        if (needDel) {
            FileUtils.delete(path)
        }
    }
}
