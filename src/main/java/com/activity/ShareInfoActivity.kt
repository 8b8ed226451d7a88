/*
 * Receives files shared with or opened in the app and forwards them by type. onCreate starts a
 * language request, then resolves the incoming intent to a path. ACTION_SEND takes the URI from
 * EXTRA_STREAM, ACTION_VIEW takes the intent's data, and UriToPath turns either into an absolute
 * path. Image paths go to CameraCropActivity and document paths to FileShowActivity, each ending
 * this activity; an empty path closes it at once.
 */
package com.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.DraraLix.LanguageRequest
import com.Utils.Code
import com.Utils.LanguageTypeUtils
import com.Utils.StartActivityUtils
import com.Utils.UriToPath
import com.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.camera.CameraCropActivity
import com.frogtosea.iprint.R
import com.talvaNia.PrintFile.activity.FileShowActivity

class ShareInfoActivity : BaseActivity() {
    /**
     * Replaced in onCreate by the stored language type before the request uses it.
     */
    private var languageType = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_info)
        languageType = LanguageTypeUtils.getLanguageType()
        setLanguageType()
        getSharePath()
    }

    fun startA(path: String) {
        // The extension checks ignore case, so ".JPG" matches the image branch. A path
        // matching no branch starts nothing and leaves this activity open.
        if (path.endsWith(".jpg", true) || path.endsWith(".png", true) || path.endsWith(".jpeg", true)) {
            val intent = Intent(this, CameraCropActivity::class.java)
            intent.putExtra(Code.PICURL, path)
            intent.putExtra(Code.TYPE, "")
            StartActivityUtils.startActivity(intent)
            finish()
        } else if (path.endsWith(".doc", true) || path.endsWith(".docx", true) || path.endsWith("pdf", true)) {
            val intent = Intent(this, FileShowActivity::class.java)
            intent.putExtra(Code.FILEPATH, path)
            StartActivityUtils.startActivity(intent)
            finish()
        }
    }

    /**
     * An exception while reading or converting the URI is logged and becomes an empty path, as
     * does a missing EXTRA_STREAM or any other action, so these cases end in finish().
     */
    fun getSharePath() {
        val intent = intent
        val bundle = intent.extras
        val action = intent.action
        var path: String? =
            if (Intent.ACTION_SEND == action) {
                if (bundle!!.containsKey(Intent.EXTRA_STREAM)) {
                    try {
                        val uri = bundle.getParcelable<Uri>(Intent.EXTRA_STREAM)
                        UriToPath.getFileAbsolutePath(this, uri)
                    } catch (e: Exception) {
                        Log.e(javaClass.name, e.toString())
                        ""
                    }
                } else ""
            } else if (Intent.ACTION_VIEW == action) {
                try {
                    val uri = intent.data
                    UriToPath.getFileAbsolutePath(this, uri)
                } catch (e: Exception) {
                    Log.e(javaClass.name, e.toString())
                    ""
                }
            } else ""

        LogUtils.e(path)
        // StringUtils.isEmpty treats null and "" alike, so a null path also closes the screen and
        // the !! below sees only a non-empty value.
        if (StringUtils.isEmpty(path)) this.finish()
        else startA(path!!)
    }

    private fun setLanguageType() {
        // Both callbacks are empty, so the request's outcome has no effect on this screen.
        LanguageRequest.httpRequest(languageType, object : LanguageRequest.CallBackListener {
            override fun onSuccess() {

            }

            override fun onError() {

            }
        })
    }
}
