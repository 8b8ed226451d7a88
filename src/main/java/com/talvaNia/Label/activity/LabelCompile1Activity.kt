/*
 * Lets the user edit a label laid out by LabelCompileView, choose its height and send it to print
 * preview. The position extra picks the layout that LabelCompileView shows, and the chosen height
 * in millimetres sets the pixel height of the constraint frame. Printing renders the linear
 * container to a bitmap, which is both cached and saved as a PNG. Its path and the height then go
 * to PrintPreviewActivity.
 */
package com.talvaNia.Label.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.Utils.Code
import com.Utils.ComputeUtils
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.frogtosea.iprint.R
import com.talvaNia.Label.view.LabelCompileView
import kotlinx.android.synthetic.main.activity_label_compile1.*

class LabelCompile1Activity:BaseActivity() {
    // Heights in millimetres that the picker offers; the picker index maps straight into this
    // list.
    var heightList=ArrayList<Int>()
    // Current label height in mm; it starts at 15, the first picker choice, and is passed on to
    // print preview.
    var  height=15
    private lateinit var  compileView: LabelCompileView
    // Frame height in pixels from initFramHeight, stored 40 px below the height actually applied
    // to the layout.
    var framH=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_compile1)
        initView()
        onClick()
    }

    private fun initView(){
        tv_base_title.text=getString(R.string.Edit_Labels)
        tv_right.text=getString(R.string.print)
        icon_print.visibility=View.VISIBLE
        val position=intent.getIntExtra(Code.POSITION,0)
        compileView= LabelCompileView(this)
        // The position extra sets which label layout the view shows; it is 0 when the extra is
        // absent.
        compileView.changeView(position)
        linear.addView(compileView)
        heightList.add(15)
        heightList.add(30)
        heightList.add(50)
        // Posting waits until layout has given constraint a width, which the height formula needs.
        linear.post { initFramHeight(height) }
    }
    override fun onResume() {
        super.onResume()
        try {
            compileView.showView()
        } catch (e: Exception) {
            // failures while refreshing the view are ignored
        }

    }
    @SuppressLint("SetTextI18n")
    private fun onClick(){
        tv_height.setOnClickListener {
            val    options1 = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, _, _, _ ->// 返回的分别是三个级别的选中位置
                    height=heightList[options1]
                    tv_height.text="${height}mm"
                    initFramHeight(height)
                })
                .setTitleText(getString(R.string.select_label_height))
                .build<Int>()
            options1.setPicker(heightList)
            options1.show()
        }
        change_facility.setOnClickListener {
            // The view is cleared before capture so that the bitmap shows only the label content.
            compileView.clearView()
            val bitmap = ImageUtils.view2Bitmap(linear)
            CacheDoubleUtils.getInstance().put(Code.IMAGE,bitmap)
            // The file name is the current time in milliseconds, so each print writes a new PNG.
            val savePath=PathUtils.getExternalAppPicturesPath()+"/"+TimeUtils.getNowMills()+".png"
            ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.PNG)
            val  intent= Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra("type", Code.LABEL)
            intent.putExtra(Code.ACTIVITY_NAME, Code.LABEL)
            intent.putExtra(Code.LABEL_HEIGHT,height)
            intent.putExtra(Code.PICURL,savePath)
            StartActivityUtils.startActivity(intent)
        }
    }
    private fun  initFramHeight(mm:Int){
         // Takes 4 mm off, uses 8 px per mm and scales by constraint's width against 384; if that
         // ratio is 2.0, a 15 mm label gives 11 × 8 × 2 = 176 px.
         framH = (((mm-4)*8 * ComputeUtils.div(constraint.width,384,5)).toInt())
          var params = constraint.layoutParams
          params.height=framH
        constraint.layoutParams=params
        framH -= 40
    }
}
