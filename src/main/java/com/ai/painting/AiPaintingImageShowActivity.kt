/*
 * Shows one image from the URL passed under Code.PICURL and lets the user save it to the album or
 * open it in the print preview. Glide draws the image into the view and hands back the bitmap that
 * both buttons use; bitmap stays null until that load succeeds. Saving and the print handoff run
 * on TaskExecutor, and their toasts and dialog dismissal are posted back to the UI thread.
 */
package com.ai.painting

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor
import com.Application.AppApplication
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLTextView

class AiPaintingImageShowActivity : BaseActivity() {
    private var bitmap : Bitmap ?= null
    private var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_painting_image_show)

        // A missing extra gives an empty url.
        url = intent.getStringExtra(Code.PICURL) ?: ""
        GlideEngine(AppApplication.getAppContext()).loadImageAsBitmap(this, url, findViewById<ImageView>(R.id.img), R.drawable.picture_icon_placeholder, object : GlideEngine.OnLoadImageListener{
            override fun onSuccess(bitmap1: Bitmap?) {
                bitmap = bitmap1
            }

            // A failed load leaves bitmap as it was, null if no load has succeeded.
            override fun onError(e: String?) {

            }

        })

        onClick()
    }

    private fun onClick() {
        findViewById<BLTextView>(R.id.tv_save).setOnClickListener{
            TaskExecutor.submit {
                // save2Album returns a path, and success is judged only by whether a file exists
                // at that path.
                var path = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                runOnUiThread {
                    if (FileUtils.isFileExists(path)) ToastUtils.showShort(getString(R.string.save_successfully))
                    else ToastUtils.showShort(getString(R.string.save_failed))
                }
            }
        }
        findViewById<BLTextView>(R.id.tv_print).setOnClickListener{
            // The dialog is shown on the UI thread before the background work and is dismissed
            // there after startActivity returns.
            showDialog()
            TaskExecutor.submit {
                // The bitmap reaches the print preview through CacheDoubleUtils under Code.IMAGE,
                // not through the intent; the URL is also sent under Code.PICURL.
                CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                var intent = Intent(this, PrintPreviewActivity::class.java)
                intent.putExtra("type","")
                intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE)
                intent.putExtra(Code.PICURL, url)
                StartActivityUtils.startActivity(intent)
                runOnUiThread {
                    dimessDialog()
                }
            }
        }
    }

}
