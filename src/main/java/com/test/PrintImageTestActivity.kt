/*
 * Loads a bundled drawable, fits it to the print size from AppApplication, and passes it through
 * ImageDisposeUtil.getShowBitmap. It then shows the result in a PhotoView that logs its scale on
 * each zoom change and turns to 90 degrees when the button is tapped. mergeBitmap reads that
 * view's current scale, so it depends on onCreate having set the view up.
 */
package com.test

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.Application.AppApplication
import com.Utils.ComputeUtils
import com.Utils.ImageDisposeUtil
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.frogtosea.iprint.R
import com.luck.picture.lib.photoview.PhotoView

class PrintImageTestActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_image_test)

        var b = ImageUtils.getBitmap(R.drawable.test112)
        b = ImageDisposeUtil.fitBitmap(b, AppApplication.getPrintSize(), false)
        b = ImageDisposeUtil.getShowBitmap(b)

        // PhotoView takes these as minimum, medium and maximum zoom, so the user can zoom out to
        // 0.3 but not beyond 1.0.
        findViewById<PhotoView>(R.id.ucrop).setScaleLevels(0.3f, 0.9f, 1.0f)
        findViewById<PhotoView>(R.id.ucrop).scaleType = ImageView.ScaleType.FIT_XY
        findViewById<PhotoView>(R.id.ucrop).setImageBitmap(b)
        findViewById<PhotoView>(R.id.ucrop).setOnScaleChangeListener { scaleFactor, focusX, focusY ->
            LogUtils.e(findViewById<PhotoView>(R.id.ucrop).scale)
        }
        LogUtils.e("defScale---" + findViewById<PhotoView>(R.id.ucrop).scale)

        findViewById<Button>(R.id.btn).setOnClickListener {
            findViewById<PhotoView>(R.id.ucrop).setRotationTo(90f)
        }
    }

    fun mergeBitmap(bitmap: Bitmap?): Bitmap {
        var b = bitmap
        val div = ComputeUtils.div(findViewById<PhotoView>(R.id.ucrop).scale, 1f, 5)
        val scaleWidth = (b!!.width * div).toInt()
        val scaleHeight = (b.height * div).toInt()
        var s = ImageUtils.scale(b, scaleWidth, scaleHeight)
        // The white canvas keeps the original width but the scaled height, and the scaled copy is
        // laid over it fully opaque and centred horizontally. With a width of 1000 and a factor of
        // 0.5 from ComputeUtils.div, the copy is 500 wide and starts at x = 250.
        var result = Bitmap.createBitmap(b.width, scaleHeight, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(result)
        var pt = Paint()
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(result, 0f, 0f, pt)
        return ImageUtils.addImageWatermark(result, s, (b.width - scaleWidth) / 2, 0, 255)
    }

}
