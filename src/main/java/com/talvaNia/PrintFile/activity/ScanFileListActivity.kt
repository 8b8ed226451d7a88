/*
 * Lets the user pick a document or an image to print, either from a scanned list of local
 * documents or, on Android 11 and above, through the system file picker. onCreate first needs a
 * connected printer model; without one it offers PrinterListActivity and finishes if the user
 * declines. initData branches by SDK level: older systems ask for storage permission and scan, and
 * ScanCallback fills allList, while newer systems open the picker, first offering a font download
 * when the model size is 8 and the font folder is missing or empty. Picked paths are routed by
 * suffix in startA.
 */
package com.talvaNia.PrintFile.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Application.AppApplication
import com.DraraLix.getWordTypeUrlRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.Document
import com.Utils.ScanFileUtil
import com.Utils.StartActivityUtils
import com.Utils.UriToPath
import com.activity.PrinterListActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.camera.CameraCropActivity
import com.frogtosea.iprint.R
import com.http.OkHttpClient
import com.leo618.zip.ZipManager
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.mylhyl.circledialog.BaseCircleDialog
import com.mylhyl.circledialog.CircleDialog
import com.noober.background.view.BLButton
import com.talvaNia.PrintFile.adapter.ScanFileAdapter
import java.io.File

/**
 * Implements OnRefreshListener so that scanFile can register this activity on the pull-to-refresh
 * view.
 */
class ScanFileListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var adapter: ScanFileAdapter
    /**
     * The part of allList shown for the selected tab. getFiltrate rebuilds it in place, it is the
     * list given to the adapter, and item taps index into it by position.
     */
    lateinit var selectList: ArrayList<Document>
    /**
     * Every scanned or cached Document. ScanCallback clears and refills it, and scanFile adds the
     * cached JSON list to it.
     */
    lateinit var allList: ArrayList<Document>

    /**
     * Builder for the font-download progress dialog. Only showDownLoadProgress sets it, and
     * DecompressCallback and the download progress callback read it.
     */
    lateinit var progressDialog: CircleDialog.Builder
    /**
     * The dialog currently shown, kept so that download errors and the end of decompression can
     * dismiss it. It stays null until showDownLoadProgress first runs.
     */
    var circleDialog: BaseCircleDialog? = null

    /**
     * Becomes true the first time the cached list closes the loading dialog, and it is never reset
     * in this class, so later scanFile calls do not close the dialog for the cache.
     */
    var hasDimess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_file_list)

        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = resources.getString(R.string.Document_printing)
        findViewById<TextView>(R.id.tv_all).isSelected = true
        selectList = ArrayList()
        allList = ArrayList()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        adapter = ScanFileAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // An empty modelNo means no printer is chosen yet. In that case the list loads only when
        // onActivityResult later sees result code Code.PRINT.
        if(StringUtils.isEmpty(AppApplication.getPrinterModel().modelNo)) {
            DialogUtils.showTwo(
                "",
                getString(R.string.connect_first),
                object : DialogUtils.DialogCallBack {
                    override fun positiveClick(text: String) {
                        val intent = Intent(
                            this@ScanFileListActivity,
                            PrinterListActivity::class.java
                        )
                        intent.putExtra("type", "back")
                        // onActivityResult does not check request code 1001; only the result code
                        // decides what happens.
                        ActivityUtils.startActivityForResult(
                            this@ScanFileListActivity,
                            intent, 1001
                        )
                    }

                    override fun negativeClick() {
                        finish()
                    }
                }).show(supportFragmentManager)
        }else{
            initData()
        }
    }


    private fun initData() {
        // Android 11 (VERSION_CODES.R) and above use the system picker instead of a scan, so the
        // list and filter bar are hidden and the file-manager button is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.GONE
            findViewById<BLButton>(R.id.file_manager).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear).visibility = View.GONE
            // A printer model of size 8 needs the font files. If Code.FONT_PATH is missing or
            // holds no files, the download prompt comes first; otherwise the picker opens
            // directly.
            if (AppApplication.getPrinterModel().size==8){
                if (!(FileUtils.isFileExists(Code.FONT_PATH))) {
                    showDownLoadFont()
                } else {
                    val listFilesInDir = FileUtils.listFilesInDir(Code.FONT_PATH)
                    if (listFilesInDir.size==0){
                        showDownLoadFont()
                    }else{
                        show12VersionFiles()
                    }
                }
            }else {
                show12VersionFiles()
            }
        } else {
            // Below Android 11, scanFiles asks for storage permission and starts the scan, and
            // onItemClick wires taps on the list.
            scanFiles()
            onItemClick()
        }
        // Runs on every path, so the tabs, the file-manager button and the download button always
        // have listeners.
        onClick()
    }

    /**
     * Called when font decompression finishes. It shows the loading dialog, starts a new scan and,
     * in the meantime, shows the list that the last scan saved as JSON.
     */
    fun scanFile() {
        showDialog()
        var jsonArray = SPUtils.getInstance().getString(Code.FILEPATHJSON)
        // A null value is treated as empty so the single isEmpty check below covers both cases.
        if (jsonArray == null) {
            jsonArray = ""
        }
        // A pull-to-refresh gesture then calls onRefresh, which rescans without reading the cache
        // again.
        findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(this)



        scanFiles()
        // The cached entries are shown only for a while: ScanCallback clears allList before
        // refilling it, so a scan result that arrives later replaces them.
        if (!StringUtils.isEmpty(jsonArray)) {
            val list = GsonUtils.fromJson<List<Document>>(jsonArray, DocumentListType().type)
            // If the cached list is empty, the loading dialog stays open until ScanCallback or a
            // permission denial closes it.
            if (list.size > 0) {
                allList.addAll(list)
                selectList.addAll(list)
                adapter.setNewData(selectList)
                adapter.notifyDataSetChanged()
                if (!hasDimess) {
                    hasDimess = true
                    dimessDialog()
                }
            }
        }
        onClick()
        onItemClick()
    }


    /**
     *    显示下载区域并弹出字库下载提示，选择立即下载则开始下载字库。
     */

    private fun showDownLoadFont() {
        findViewById<ConstraintLayout>(R.id.constraint_download).visibility = View.VISIBLE
        val text3 =
            getString(R.string.font_download_tip2) + "\t" + getString(R.string.font_download_tip3)
        DialogUtils.showTwo(
            getString(R.string.remind),
            text3,
            getString(R.string.next_download),
            getString(R.string.immediately_download),
            object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String) {
                    // Starts the font URL request and opens the progress dialog that the download
                    // and unzip callbacks update.
                    getWordTypeUrl()
                    showDownLoadProgress()
                }

                // Declining moves on to the picker only on Android 11 and above. The download area
                // shown above stays visible.
                override fun negativeClick() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        show12VersionFiles()
                    }
                }

            }).show(supportFragmentManager)
    }


    /**
     * 显示下载过程
     */
    private fun showDownLoadProgress() {
        // Each call builds a new builder and a new dialog and overwrites both fields, so the
        // callbacks always update the most recent dialog.
        progressDialog = DialogUtils.progressDialog(
            getString(R.string.downloading),
            getString(R.string.font_downloading),
            object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String) {

                }

                override fun negativeClick() {
                    // pauseAll pauses every task held by OkDownload, and then the user is asked
                    // whether to continue.
                    OkDownload.getInstance().pauseAll()
                    showCancelDownload()
                }
            })
        circleDialog = progressDialog.show(supportFragmentManager)
    }


    /**
     * 获取下载链接
     */

    private fun getWordTypeUrl() {
        // A failed request closes the progress dialog; the download area stays for a retry.
        getWordTypeUrlRequest.httpRequest(object: getWordTypeUrlRequest.CallBackListener {
            override fun onSuccess(url: String) {
                // On success the chain goes on to downLoadFontsHttp, which downloads the file,
                // unzips it with DecompressCallback and ends in scanFile.
                downLoadFontsHttp(url)
            }

            override fun onError(error: String?) {
                circleDialog?.dialogDismiss()
            }
        })
    }


    /**
     * 下载文件
     */
    private fun downLoadFontsHttp(url: String) {
        OkHttpClient.newInstance().FileOkDownload(url, object : OkHttpClient.downLoadCallBack {
            override fun onFile(file: File?) {
                LogUtils.e(file?.getName())
                // The archive is extracted into the app's external download folder, and
                // DecompressCallback reports its progress and completion.
                val path =
                    PathUtils.getExternalAppDownloadPath()
                ZipManager.unzip(file?.absolutePath, path,
                    DecompressCallback(this@ScanFileListActivity)
                )
            }

            override fun onError(response: String?) {
                // The dialog closes on every error, but a toast appears only when there is error
                // text.
                circleDialog?.dialogDismiss()
                if (!StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(response)
                }
            }

            override fun onLoadProgress(progress: Progress?) {
                try {
                    // fraction runs from 0.0 to 1.0, so 0.37 becomes 37 out of 100. The catch also
                    // absorbs the exception that !! throws when progress is null.
                    progressDialog?.setProgress(100, (100 * progress?.fraction!!).toInt())?.refresh()
                } catch (e: Exception) {

                }
            }
        })
    }


    /**
     * 字库下载过程取消操作
     */
    private fun showCancelDownload() {
        DialogUtils.showTwo(
            getString(R.string.remind),
            getString(R.string.cancel_download_font),
            getString(R.string.cancel),
            getString(R.string.continue_to_download),
            object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String) {
                    // Builds a new progress dialog, which replaces progressDialog and
                    // circleDialog. This method makes no call on OkDownload itself.
                    showDownLoadProgress()
                }

                override fun negativeClick() {
                }

            }).show(supportFragmentManager)
    }

    /**
     * 安卓11及以上版本，直接弹出文件管理。
     */
    private fun show12VersionFiles() {
        // The picker's result comes back to onActivityResult under request code 10086.
        openManager()
        findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.GONE
        findViewById<BLButton>(R.id.file_manager).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear).visibility = View.GONE
        // No scan runs on this path, so the loading dialog is closed here.
        dimessDialog()
    }

    /**
     *
     * 其他页面返回的处理
     */


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code.PRINT is matched on the result code alone, for any request, and it is checked
        // before the picker branch, so it reloads the list.
        if (resultCode == Code.PRINT) {
            initData()
        } else if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // 这里要对取得的文件进行判断，来确定是不是可以处理的格式
            if (data != null) {
                LogUtils.e(data.getData())
                // data.data is the picked document's Uri. UriToPath turns it into a file path,
                // which startA then routes.
                val path = UriToPath.getFileAbsolutePath(this, data.data)
                startA(path)
            }
        }
    }

    /**
     * 按文件类型打开对应页面
     * @param path
     */
    fun startA(path: String) {
        // Routing is by file suffix, ignoring case, so "scan.JPG" goes to cropping. Images go to
        // cropping with an empty TYPE, and Word and PDF files go to FileShowActivity.
        if (StringUtils.isEmpty(path)) {
            // An empty path only shows a toast and opens nothing.
            ToastUtils.showShort(getString(R.string.no_find_file))
        } else {
            if (path.endsWith(".jpg", true) || path.endsWith(".png", true) || path.endsWith(
                    ".jpeg", true
                )
            ) {
                val intent = Intent(this, CameraCropActivity::class.java)
                intent.putExtra(Code.PICURL, path)
                intent.putExtra(Code.TYPE, "")
                StartActivityUtils.startActivity(intent)
            } else if (path.endsWith(".doc", true) || path.endsWith(".docx", true) || path.endsWith(
                    "pdf", true
                )) {
                // Example: for "report.PDF" the image checks fail and endsWith("pdf", true)
                // matches, so FileShowActivity opens with the path under Code.FILEPATH.
                val intent = Intent(this, FileShowActivity::class.java)
                intent.putExtra(Code.FILEPATH, path)
                StartActivityUtils.startActivity(intent)
            } else {
                // Any other suffix, such as ".txt", only shows a toast.
                ToastUtils.showShort(getString(R.string.file_format_not_supported))
            }

        }


    }


    /**
     *  打开系统文件选择器
     */

    private fun openManager() {
        // 激活系统文件选择器
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, and the
        // type allows any MIME type, because routing by suffix happens later in startA.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*" //无类型限制
        // Request code 10086 must match the check in onActivityResult.
        startActivityForResult(
            Intent.createChooser(intent, "选择文件"),
            10086
        )
    }


    /**
     * 请求存储权限后扫描文档文件
     */
    private fun scanFiles() {
        PermissionUtils.permission("STORAGE")
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    // On Android 11 and above a grant leads to the picker instead of a scan, with
                    // the same view changes as show12VersionFiles.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        openManager()
                        findViewById<SwipeRefreshLayout>(R.id.refresh).visibility = View.GONE
                        findViewById<BLButton>(R.id.file_manager).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.linear).visibility = View.GONE
                    } else {
                        // Scans from ScanFileUtil.android_app_data_folder, keeps only files that
                        // pass the document filter, and delivers the results to
                        // ScanCallback.scanComplete.
                        val scanFileUtil = ScanFileUtil(ScanFileUtil.android_app_data_folder)
                        var fileFilter = ScanFileUtil.FileFilterBuilder()
                        fileFilter.onlyScanFile()
                        fileFilter.scanDocumentFiles()
                        scanFileUtil.setCallBackFilter(fileFilter.build())
                        scanFileUtil.setScanFileListener(ScanCallback(this@ScanFileListActivity))
                        scanFileUtil.startAsyncScan()
                    }
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    // No scan will run to close the loading dialog that scanFile opened, so denial
                    // closes it here.
                    dimessDialog()
                    ToastUtils.showShort(getString(R.string.give_app_permission))
                }
            })
            .request()


    }


    private fun onItemClick() {
        adapter.setOnItemClickListener { _, _, position ->
            if (FileUtils.getFileByPath(selectList[position].path).exists()) {
                val intent = Intent(this, FileShowActivity::class.java)

                intent.putExtra(Code.FILEPATH, selectList[position].path)
                startActivity(intent)
            } else {
                ToastUtils.showShort(resources.getString(R.string.miss_file_tip))
                allList.remove(selectList[position])
                selectList.removeAt(position)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onClick() {
        // Each tab marks itself selected and clears the other four, so exactly one tab is selected
        // when getFiltrate reads them.
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            findViewById<TextView>(R.id.tv_all).isSelected = true
            findViewById<TextView>(R.id.tv_word).isSelected = false
            findViewById<TextView>(R.id.tv_pdf).isSelected = false
            findViewById<TextView>(R.id.tv_ppt).isSelected = false
            findViewById<TextView>(R.id.tv_excel).isSelected = false
            getFiltrate()
        }
        findViewById<TextView>(R.id.tv_word).setOnClickListener {
            findViewById<TextView>(R.id.tv_all).isSelected = false
            findViewById<TextView>(R.id.tv_word).isSelected = true
            findViewById<TextView>(R.id.tv_pdf).isSelected = false
            findViewById<TextView>(R.id.tv_ppt).isSelected = false
            findViewById<TextView>(R.id.tv_excel).isSelected = false
            getFiltrate()
        }
        findViewById<TextView>(R.id.tv_pdf).setOnClickListener {
            findViewById<TextView>(R.id.tv_all).isSelected = false
            findViewById<TextView>(R.id.tv_word).isSelected = false
            findViewById<TextView>(R.id.tv_pdf).isSelected = true
            findViewById<TextView>(R.id.tv_ppt).isSelected = false
            findViewById<TextView>(R.id.tv_excel).isSelected = false
            getFiltrate()
        }
        findViewById<TextView>(R.id.tv_ppt).setOnClickListener {
            findViewById<TextView>(R.id.tv_all).isSelected = false
            findViewById<TextView>(R.id.tv_word).isSelected = false
            findViewById<TextView>(R.id.tv_pdf).isSelected = false
            findViewById<TextView>(R.id.tv_ppt).isSelected = true
            findViewById<TextView>(R.id.tv_excel).isSelected = false
            getFiltrate()
        }
        findViewById<TextView>(R.id.tv_excel).setOnClickListener {
            findViewById<TextView>(R.id.tv_all).isSelected = false
            findViewById<TextView>(R.id.tv_word).isSelected = false
            findViewById<TextView>(R.id.tv_pdf).isSelected = false
            findViewById<TextView>(R.id.tv_ppt).isSelected = false
            findViewById<TextView>(R.id.tv_excel).isSelected = true
            getFiltrate()
        }
        // The file-manager button reopens the picker at any time.
        findViewById<BLButton>(R.id.file_manager).setOnClickListener {
            openManager()
        }
        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            // tv_download starts the font download directly, without the reminder prompt.
            getWordTypeUrl()
            showDownLoadProgress()
        }
    }


    /**
     * Rebuilds selectList from allList for the selected tab. It keeps the same list object that
     * the adapter already holds.
     */
    fun getFiltrate() {
        // A NullPointerException anywhere in the rebuild is caught. The adapter update below is
        // then skipped, and selectList stays as far as it got.
        try {
            selectList.clear()
            if (findViewById<TextView>(R.id.tv_all).isSelected) {
                selectList.addAll(allList)
            } else if (findViewById<TextView>(R.id.tv_word).isSelected) {
                allList.forEach { document ->
                    if (document?.title != null) {
                        // Matching is a case-sensitive substring test on the title. For example,
                        // "a.docx" already matches ".doc", and "A.DOC" matches neither test.
                        if (document.title.contains(".doc") || document.title.contains(".docx")) {
                            selectList.add(document)
                        }
                    }
                }
            } else if (findViewById<TextView>(R.id.tv_pdf).isSelected) {
                allList.forEach { document ->
                    if (document?.title != null) {
                        if (document.title.contains(".pdf")) {
                            selectList.add(document)
                        }
                    }
                }
            } else if (findViewById<TextView>(R.id.tv_ppt).isSelected) {
                allList.forEach { document ->
                    if (document?.title != null) {
                        if (document.title.contains(".ppt") || document.title.contains(".pptx")) {
                            selectList.add(document)
                        }
                    }
                }
            } else if (findViewById<TextView>(R.id.tv_excel).isSelected) {
                allList.forEach { document ->
                    if (document?.title != null) {
                        if (document.title.contains(".xls") || document.title.contains(".xlsx")) {
                            selectList.add(document)
                        }
                    }
                }
            }
            adapter.setNewData(selectList)
            adapter.notifyDataSetChanged()
        } catch (e: NullPointerException) {
        }
    }

    /**
     * A pull-to-refresh rescans without showing the loading dialog or reading the cache. On the
     * scan path, ScanCallback stops the spinner when the scan completes.
     */
    override fun onRefresh() {
        scanFiles()
    }


}
