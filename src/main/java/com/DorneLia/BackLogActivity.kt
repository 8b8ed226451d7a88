/*
 * Shows a backlog editing screen built around one BackLogView1, set up with the MODEL_POS extra,
 * whose "add" button calls addLine. Tapping the print bar clears line focus, takes a scroll
 * screenshot of that view and runs it through ImageDisposeUtil.pngToWhite. It then puts the bitmap
 * into CacheDoubleUtils under Code.IMAGE and opens PrintPreviewActivity with the BACKLOG type and
 * a one-entry title list.
 */
package com.DorneLia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.DorneLia.View.BackLogView1
import com.Utils.Code
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.ViewToBitmap
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.LogUtils
import com.frogtosea.iprint.R
import java.util.ArrayList

class BackLogActivity : BaseActivity() {
    /**
     * Holds exactly one entry, added in onCreate, and is passed as the "titleList" extra; as a
     * java.util.ArrayList it goes through the Serializable putExtra overload.
     */
    private val typeList: ArrayList<String> = ArrayList()
    lateinit var backLogView: BackLogView1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_back_log)
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.edit_backlog)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.print)
        findViewById<ImageView>(R.id.icon_print).visibility = View.VISIBLE
        // Falls back to 1 when the extra is absent, and is applied with changeView before the view
        // is added to the layout.
        var pos = intent.getIntExtra(Code.MODEL_POS, 1)
        backLogView = BackLogView1(this)
        backLogView.changeView(pos)
        findViewById<LinearLayout>(R.id.linear).addView(backLogView)
        findViewById<TextView>(R.id.add).setOnClickListener {
            backLogView.addLine()
        }
        typeList.add(getString(R.string.backlog))
        onClick()
    }

    private fun onClick() {
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener {
            try {
                backLogView.clearLineFocus()
                // The cast requires BackLogView1 to be a NestedScrollView at runtime; if it is
                // not, the ClassCastException lands in the catch below and no preview opens.
                ImageDisposeUtil.pngToWhite(ViewToBitmap.scrollViewScreenShot(backLogView as NestedScrollView))
                    .apply {
                        // The image travels through the cache, not the intent, so the intent only
                        // carries the type, activity name and titles.
                        CacheDoubleUtils.getInstance().put(Code.IMAGE, this)
                        var intent = Intent(this@BackLogActivity, PrintPreviewActivity::class.java)
                        intent.putExtra("type", Code.BACKLOG)
                        intent.putExtra(Code.ACTIVITY_NAME, Code.BACKLOG)
                        intent.putExtra("titleList", typeList)
                        StartActivityUtils.startActivity(intent)
                    }
            } catch (e: Exception) {
                // Any failure in capture, whitening or launch is only logged, so the tap does
                // nothing visible.
                LogUtils.e(e.message)
            }
        }
    }
}
