/*
 * Takes the result of the asynchronous document scan and rebuilds the activity's full list from
 * it. Files are sorted newest first, then turned into Document entries with name, path, formatted
 * time, extension and size, and equal entries are skipped. The list is saved as JSON under
 * Code.FILEPATHJSON, which scanFile reads back as a quick cache on its next run. It then reapplies
 * the selected tab filter, closes the loading dialog and stops the pull-to-refresh spinner.
 */
package com.talvaNia.PrintFile.activity

import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Utils.Code
import com.Utils.Document
import com.Utils.ScanFileUtil
import com.Utils.TimeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import java.io.File
import java.util.Collections

class ScanCallback(private val activity: ScanFileListActivity) : ScanFileUtil.ScanFileListener {
    override fun scanBegin() {}
    override fun scanningCallBack(file: File) {}
    override fun scanComplete(timeConsuming: Long, scanList: ArrayList<File>) {
        Collections.sort(scanList, FileTimeComparator())
        // Clearing first means a scan result replaces any cached entries that scanFile put into
        // allList, instead of adding to them.
        activity.allList.clear()
        for (file in scanList) {
            val size = FileUtils.getSize(file)
            // Entries whose size string is empty are skipped, and so are directories.
            if (!StringUtils.isEmpty(size)) {
                if (file.isFile) {
                    val document: Document =
                        Document(0, file.name, file.absolutePath)
                    document.date = TimeUtils.MillsToHHMMSS(file.lastModified().toString() + "")
                    val fileExtension = FileUtils.getFileExtension(file)
                    if (TextUtils.isEmpty(fileExtension)) {
                        document.mimeType = ""
                    } else {
                        document.mimeType = fileExtension
                    }
                    document.size = size
                    // Whether a Document counts as a duplicate depends on how Document defines
                    // equality.
                    if (!activity.allList.contains(document)) {
                        activity.allList.add(document)
                    }
                }
            }

        }
        val jsonArray = GsonUtils.toJson(activity.allList)
        SPUtils.getInstance().put(Code.FILEPATHJSON, jsonArray)
        LogUtils.e("更新")
        // The filter must run after allList is complete, because it copies from allList into
        // selectList.
        activity.getFiltrate()
        activity.dimessDialog()

        if (activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing) {
            activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }

    }
}
