/*
 * Shows an editable sticky-note view and, when the print control is tapped, turns it into an image
 * for the print preview screen. onCreate builds the ShortNoteView1 from the layout number in the
 * intent and wires the tap handler. The handler captures the view and runs it through
 * ImageDisposeUtil.pngToWhite. It turns landscape captures upright and passes the bitmap through
 * the shared cache instead of the intent.
 */
package com.BelnoLin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.BelnoLin.View.ShortNoteView1
import com.Utils.Code
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.frogtosea.iprint.R
import android.content.Intent
import java.io.Serializable

class ShortNoteActivity : BaseActivity() {

    lateinit var noteView: ShortNoteView1
    private val typeList = arrayListOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_note)
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.print)
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.edit_sticky_notes)
        findViewById<ImageView>(R.id.icon_print).visibility = View.VISIBLE

        // Layout number for changeView; 1 is used when the launching intent has no Code.MODEL_POS
        // extra.
        val position = intent.getIntExtra(Code.MODEL_POS, 1)
        noteView = ShortNoteView1(this)
        noteView.changeView(position)
        findViewById<LinearLayout>(R.id.linear_note).addView(noteView)

        typeList.add(getString(R.string.sticky_note))
        onClick()
    }


    fun onClick() {
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener {
            try {
                // CursorVisible is false only while the capture is taken and the preview is
                // started, and is set back to true afterwards.
                noteView.CursorVisible(false)
                var bitmap = ImageDisposeUtil.pngToWhite(ImageDisposeUtil.view2Bitmap(noteView))
                val bitmap1 =
                    if (bitmap.width > bitmap.height) ImageUtils.rotate(bitmap, 90, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat()) else bitmap
                CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap1)
                val intent = Intent(this, PrintPreviewActivity::class.java)
                intent.putExtra("type", Code.SHORTNOTE)
                intent.putExtra(Code.ACTIVITY_NAME, Code.SHORTNOTE)
                intent.putExtra("titleList", typeList as Serializable)
                StartActivityUtils.startActivity(intent)
                noteView.CursorVisible(true)
            } catch (e: Exception) {
            }
        }
    }


}
