/*
 * Hosts a freehand drawing screen built around sketch_view, with pen and eraser tools, five stroke
 * widths, undo/redo and a confirm button. initData must run before onClick: it attaches the sketch
 * data and applies the default pen and width that the click handlers later change. The fields
 * strokeType and size hold the shared tool state that every handler reads and writes. On confirm,
 * the rendered bitmap is posted through EventBusUtils and the activity finishes.
 */
package com.talvaNia

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.Utils.Code
import com.Utils.EventBusUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.ImageUtils
import com.frogtosea.iprint.R
import com.yinghe.whiteboardlib.bean.SketchData
import kotlinx.android.synthetic.main.activity_doodle.*

class DoodleActivity : BaseActivity() {
    // Tool code passed to sketch_view, 2 for pen and 1 for eraser; the size buttons read it to
    // decide whether to double the width.
    var strokeType = 0
    // Base stroke width in pixels, always stored unscaled; doubling for the eraser is applied only
    // when it is handed to sketch_view, so returning to the pen restores the chosen width.
    var size = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doodle)
        tv_base_title.text=getString(R.string.Graffiti)
        change_facility.visibility= View.GONE
        initData()
        onClick()
    }

    private fun initData() {
        val sketchData = SketchData()
        sketch_view.sketchData = sketchData
        // 2 = pen
        strokeType = 2
        sketch_view.setStrokeType(strokeType)
        // The starting state matches what the eraser_view0 handler sets, so the highlighted size
        // button agrees with the width actually applied.
        eraser_view0.isSelected=true
        eraser_view1.isSelected=false
        eraser_view2.isSelected=false
        eraser_view3.isSelected=false
        eraser_view4.isSelected=false
        // getDimension returns pixels as a float, and toInt drops the fraction.
        size = resources.getDimension(R.dimen.dp_1).toInt()
        sketch_view.setSize(size, strokeType)
        sketch_view.setBackgroundByBitmap(ImageUtils.getBitmap(R.drawable.bg_white)) //设置模板背景

        //添加上一步和下一步状态监听
        sketch_view.setOnDrawChangedListener {
            // Runs after each drawing change, so the icons show the _s variant while there is
            // something to undo or redo and the _n variant otherwise.
            if (sketch_view.strokeRecordCount > 0) {
                img_undo.setImageResource(R.drawable.icon_undo_s)
            } else {
                img_undo.setImageResource(R.drawable.icon_undo_n)
            }
            if (sketch_view.redoCount > 0) {
                img_redo.setImageResource(R.drawable.icon_redo_s)
            } else {
                img_redo.setImageResource(R.drawable.icon_redo_n)
            }
        }
    }

    private fun onClick() {
        //画笔
        constraint_write.setOnClickListener{
            strokeType = 2
            sketch_view.setStrokeType(strokeType)
            // Reapplies the unscaled width because the eraser branch had sent it doubled.
            sketch_view.setSize(size, strokeType)
            viewSelcet(true, false)
        }
        //橡皮
        constraint_eraser.setOnClickListener{
            // 1 = eraser
            strokeType = 1
            sketch_view.setStrokeType(strokeType)
            // The eraser gets twice the base width, so a 9 px base is sent as 18 px.
            sketch_view.setSize(size*2, strokeType)
            viewSelcet(false, true)
        }
        //上一步
        constraint_undo.setOnClickListener{
            sketch_view.undo()
        }
        //下一步
        constraint_redo.setOnClickListener{
            sketch_view.redo()
        }
        // The five size buttons behave as a radio group: each clears the others, stores its
        // dimension as the new base width and doubles it only while the eraser is active, e.g. a
        // base of 24 with strokeType 1 sends 48.
        eraser_view0.setOnClickListener{
            eraser_view0.isSelected=true
            eraser_view1.isSelected=false
            eraser_view2.isSelected=false
            eraser_view3.isSelected=false
            eraser_view4.isSelected=false
            size = resources.getDimension(R.dimen.dp_1).toInt()
            sketch_view.setSize(if (strokeType == 1) size*2 else size, strokeType)
        }
        eraser_view1.setOnClickListener{
            eraser_view0.isSelected=false
            eraser_view1.isSelected=true
            eraser_view2.isSelected=false
            eraser_view3.isSelected=false
            eraser_view4.isSelected=false
            size = resources.getDimension(R.dimen.dp_3).toInt()
            sketch_view.setSize(if (strokeType == 1) size*2 else size, strokeType)
        }
        eraser_view2.setOnClickListener{
            eraser_view0.isSelected=false
            eraser_view1.isSelected=false
            eraser_view2.isSelected=true
            eraser_view3.isSelected=false
            eraser_view4.isSelected=false
            size = resources.getDimension(R.dimen.dp_6).toInt()
            sketch_view.setSize(if (strokeType == 1) size*2 else size, strokeType)
        }
        eraser_view3.setOnClickListener{
            eraser_view0.isSelected=false
            eraser_view1.isSelected=false
            eraser_view2.isSelected=false
            eraser_view3.isSelected=true
            eraser_view4.isSelected=false
            size = resources.getDimension(R.dimen.dp_8).toInt()
            sketch_view.setSize(if (strokeType == 1) size*2 else size, strokeType)
        }
        eraser_view4.setOnClickListener{
            eraser_view0.isSelected=false
            eraser_view1.isSelected=false
            eraser_view2.isSelected=false
            eraser_view3.isSelected=false
            eraser_view4.isSelected=true
            size = resources.getDimension(com.chad.library.R.dimen.dp_10).toInt()
            sketch_view.setSize(if (strokeType == 1) size*2 else size, strokeType)
        }
        //确定
        btn_ok.setOnClickListener{
            val resultBitmap: Bitmap = sketch_view.resultBitmap
            // The drawing leaves this screen only through this post tagged Code.IMAGEURL; finish
            // follows, so the activity closes right after handing it off.
            EventBusUtils.getInstance().post(Code.IMAGEURL, resultBitmap)
            finish()
        }
    }

    // Callers always pass opposite flags, so exactly one of the brush and eraser icons shows as
    // selected.
    private fun viewSelcet(s1: Boolean, s2: Boolean) {
        if (s1) {
            img_write.setImageResource(R.drawable.icon_brush_s)
        } else {
            img_write.setImageResource(R.drawable.icon_brush_n)
        }
        if (s2) {
            img_eraser.setImageResource(R.drawable.icon_eraser_s)
        } else {
            img_eraser.setImageResource(R.drawable.icon_eraser_n)
        }
    }
}
