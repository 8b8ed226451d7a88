/*
 * Feeds zip extraction progress into the activity's progress dialog, and when extraction ends it
 * hides the download area, closes the dialog and reloads the file list. It reads progressDialog,
 * which is lateinit, so showDownLoadProgress must have built it before unzipping starts.
 */
package com.talvaNia.PrintFile.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.frogtosea.iprint.R
import com.leo618.zip.IZipCallback

class DecompressCallback(private val activity: ScanFileListActivity) : IZipCallback {
    override fun onStart() {
        activity.progressDialog.setProgressText(activity.getString(R.string.file_decompression)).setProgress(100, 0)?.refresh()
    }

    override fun onProgress(percentDone: Int) {
        activity.progressDialog.setProgressText(activity.getString(R.string.file_decompression)).setProgress(100, percentDone)?.refresh()
    }

    /**
     * Runs whether or not extraction succeeded, and then hands over to scanFile, which shows the
     * loading dialog and starts a new scan.
     */
    override fun onFinish(success: Boolean) {
        activity.findViewById<ConstraintLayout>(R.id.constraint_download).visibility = View.GONE
        activity.circleDialog?.dialogDismiss()
        activity.scanFile()

    }
}
