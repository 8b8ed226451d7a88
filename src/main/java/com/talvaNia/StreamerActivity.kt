/*
 * A label editor that mirrors typed text into a horizontal view and a one-character-per-line
 * vertical view, and lets the user switch which orientation's scroll view is shown. One step
 * counter indexes two size tables, so both views grow or shrink together. On print, the visible
 * scroll view is captured as a bitmap, rotated for landscape or clipped for some vertical printer
 * models, and stored under Code.IMAGE. PrintPreviewActivity is then started with
 * Code.PRINT_STREAMER as its source marker. onCreate fills both size tables before it attaches the
 * listeners that index into them.
 */
package com.talvaNia

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View

import com.Application.AppApplication
import com.Utils.Code
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.ViewToBitmap
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R

import kotlinx.android.synthetic.main.activity_streamer.*

class StreamerActivity : BaseActivity() {

    // Shared index into hSizeList and vSizeList, kept within 0..10; it starts at 5, the middle of
    // the eleven entries.
    private var hSize = 5
    private var vSize = 5
    // Eleven horizontal text sizes in pixels, from dp_45 up to dp_120; index 5 is dp_70.
    private lateinit var hSizeList: ArrayList<Float>
    private lateinit var vSizeList: ArrayList<Float>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_streamer)
        tv_base_title.text = getString(R.string.label)
        tv_right.text = getString(R.string.print)
        icon_print.visibility = View.VISIBLE
        // Landscape starts as the selected tab; the two orientation listeners keep this flag in
        // step with which scroll view is visible.
        constraint_landscape.isSelected = true
        hSizeList = ArrayList()
        hSizeList.add(resources.getDimension(R.dimen.dp_45))
        hSizeList.add(resources.getDimension(R.dimen.dp_50))
        hSizeList.add(resources.getDimension(R.dimen.dp_55))
        hSizeList.add(resources.getDimension(R.dimen.dp_60))
        hSizeList.add(resources.getDimension(R.dimen.dp_65))
        hSizeList.add(resources.getDimension(R.dimen.dp_70))
        hSizeList.add(resources.getDimension(R.dimen.dp_80))
        hSizeList.add(resources.getDimension(R.dimen.dp_90))
        hSizeList.add(resources.getDimension(R.dimen.dp_100))
        hSizeList.add(resources.getDimension(R.dimen.dp_110))
        hSizeList.add(resources.getDimension(R.dimen.dp_120))
        // Same length as hSizeList so one index picks a pair of sizes, e.g. index 5 gives dp_70
        // horizontal and dp_200 vertical.
        vSizeList = ArrayList()
        vSizeList.add(resources.getDimension(R.dimen.dp_150))
        vSizeList.add(resources.getDimension(R.dimen.dp_160))
        vSizeList.add(resources.getDimension(R.dimen.dp_170))
        vSizeList.add(resources.getDimension(R.dimen.dp_180))
        vSizeList.add(resources.getDimension(R.dimen.dp_190))
        vSizeList.add(resources.getDimension(R.dimen.dp_200))
        vSizeList.add(resources.getDimension(R.dimen.dp_210))
        vSizeList.add(resources.getDimension(R.dimen.dp_220))
        vSizeList.add(resources.getDimension(R.dimen.dp_230))
        vSizeList.add(resources.getDimension(R.dimen.dp_240))
        vSizeList.add(resources.getDimension(R.dimen.dp_250))
        // Listeners are attached only after both lists are filled, because the size buttons index
        // into them.
        init()
        onClick()
    }

    private fun init() {
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The horizontal view always receives the raw text, including when it is empty.
                tv_text.text = s.toString()
                if (!StringUtils.isEmpty(s.toString())){
                    // Vertical text: one character per line
                    val stringBuilder = StringBuilder()
                    // A newline goes after every character but the last, so "abc" becomes
                    // "a\nb\nc" with no blank trailing line; the non-empty check above means s is
                    // not null here.
                    for (i in 0 until s!!.length) {
                        stringBuilder.append(s[i])
                        if (i != s.length - 1) {
                            stringBuilder.append("\n")
                        }
                    }
                    tv_text1.text = stringBuilder.toString()
                } else {
                    tv_text1.text = ""
                }
            }
        })
    }

    private fun onClick() {
        change_facility.setOnClickListener {
            // Checks the vertical copy; it is empty exactly when the typed text is empty, so this
            // blocks printing a blank label.
            if (StringUtils.isEmpty(tv_text1.text.toString())){
                ToastUtils.showShort(getString(R.string.label_hint))
                return@setOnClickListener
            }
            var bitmap: Bitmap
            // The capture path is chosen by whichever scroll view is visible, not by the selected
            // flags.
            if (scrollview_landscape.visibility == View.VISIBLE){
                val scrollViewBitmap = ViewToBitmap.scrollViewScreenShot(scrollview_landscape)
                // Rotates 90 degrees about the bitmap's centre; a 400x100 capture pivots at (200,
                // 50).
                bitmap = ImageUtils.rotate(scrollViewBitmap,90,(scrollViewBitmap.width/2).toFloat(),(scrollViewBitmap.height/2).toFloat())
            }else{
                bitmap = ViewToBitmap.scrollViewScreenShot(scrollview_vertical)
                val str = AppApplication.getPrinterModel().getModelNo()
                // Only printer models whose number starts with "A42II" get the vertical capture
                // clipped.
                if (str.startsWith("A42II")) {
                    bitmap = ImageDisposeUtil.clip(bitmap)
                }
            }
            // The bitmap is cached under Code.IMAGE before the preview starts; the intent itself
            // carries only the source marker.
            CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
            val intent = Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_STREAMER)
            StartActivityUtils.startActivity(intent)
        }
        constraint_landscape.setOnClickListener {
            scrollview_landscape.visibility = View.VISIBLE
            scrollview_vertical.visibility = View.GONE
            constraint_landscape.isSelected = true
            img_landscape.setImageResource(R.drawable.icon_text_crosswise_s)
            img_vertical.setImageResource(R.drawable.icon_text_vertical_n)
            constraint_vertical.isSelected = false
            line_view1.visibility = View.VISIBLE
            line_view2.visibility = View.GONE
        }
        constraint_vertical.setOnClickListener {
            scrollview_landscape.visibility = View.GONE
            scrollview_vertical.visibility = View.VISIBLE
            constraint_landscape.isSelected = false
            constraint_vertical.isSelected = true
            img_landscape.setImageResource(R.drawable.icon_text_crosswise_n)
            img_vertical.setImageResource(R.drawable.icon_text_vertical_s)
            line_view1.visibility = View.GONE
            line_view2.visibility = View.VISIBLE
        }
        constraint_increase.setOnClickListener {
            // 10 is the last index of the eleven-entry lists, so stepping stops there.
            if (hSize < 10) {
                hSize = hSize.plus(1)
                val horizontalTextSize = hSizeList[hSize]
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, horizontalTextSize)
                val verticalTextSize = vSizeList[hSize]
                tv_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, verticalTextSize)
                // At the top the add icon switches to its _n image; any step up also restores the
                // minus icon to _s.
                if (hSize == 10) {
                    img_increase.setImageResource(R.drawable.icon_fontsize_add_n)
                } else {
                    img_increase.setImageResource(R.drawable.icon_fontsize_add_s)
                }
                img_decrease.setImageResource(R.drawable.icon_fontsize_minish_s)
            }
        }
        constraint_decrease.setOnClickListener {
            // 0 is the lower bound; starting from 5, five presses reach 0.
            if (hSize > 0) {
                hSize = hSize.minus(1)
                val horizontalTextSize = hSizeList[hSize]
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, horizontalTextSize)
                val verticalTextSize = vSizeList[hSize]
                tv_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, verticalTextSize)
                // At 0 the minus icon switches to its _n image, while the add icon is restored to
                // _s below.
                if (hSize == 0) {
                    img_decrease.setImageResource(R.drawable.icon_fontsize_minish_n)
                } else {
                    img_decrease.setImageResource(R.drawable.icon_fontsize_minish_s)
                }
                img_increase.setImageResource(R.drawable.icon_fontsize_add_s)
            }
        }
    }


}
