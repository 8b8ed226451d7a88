/*
 * Shows an image from a URL in a zoomable PhotoView and offers crop, back and print actions on it.
 * onCreate reads the URL and type from the launching intent and loads the image as a bitmap
 * through Glide, which fills mBitmap when it arrives. The crop button sends URL and type to
 * CameraCropActivity for a result. A Code.IMAGEBACK result replaces picUrl, reloads the image the
 * same way and posts the new URL on the event bus. Printing hands the held bitmap to
 * PrintPreviewActivity through the shared cache.
 */
package com.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.Utils.Code
import com.Utils.EventBusUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.CameraCropActivity
import com.frogtosea.iprint.R
import com.luck.picture.lib.photoview.PhotoView

class PictureShowActivity : BaseActivity() {
    /**
     * Null until Glide delivers the first bitmap, and the print button checks it, so a tap before
     * loading finishes does nothing.
     */
    var mBitmap: Bitmap? = null
    var type = ""
    var picUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_show)
        picUrl = "${intent.getStringExtra(Code.PICURL)}"
        type = "${intent.getStringExtra(Code.TYPE)}"
        // Loading is asynchronous: onResourceReady runs later on the main thread, so mBitmap and
        // the PhotoView are set after onCreate returns.
        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(picUrl).into(
            object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    mBitmap = bitmap
                    findViewById<PhotoView>(R.id.photoView).setImageBitmap(bitmap)
                }
            }
        )
        onClick()
    }

    private fun onClick() {
        findViewById<ImageView>(R.id.img_compile).setOnClickListener {
            val intent = Intent(this, CameraCropActivity::class.java)
            intent.putExtra(Code.TYPE, type)
            intent.putExtra(Code.PICURL, picUrl)
            // onActivityResult reacts to the result code Code.IMAGEBACK alone, whatever the
            // request code.
            ActivityUtils.startActivityForResult(this, intent, 1001)
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.img_print).setOnClickListener {
            if (mBitmap != null) {
                showDialog()
                val list = arrayListOf<String>()
                list.add(Code.WRONGBOOK_PRINT)
                // The bitmap is put in the shared cache under Code.IMAGE instead of the intent's
                // extras.
                CacheDoubleUtils.getInstance().put(Code.IMAGE, mBitmap)
                val intent = Intent(this, PrintPreviewActivity::class.java)
                intent.putExtra("rotateNum", 1)
                intent.putExtra("type", Code.WRONGBOOK_PRINT)
                intent.putExtra("titleList", list)
                intent.putExtra(Code.ACTIVITY_NAME, Code.WRONGBOOK_PRINT)
                ActivityUtils.startActivity(intent)
                dimessDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Code.IMAGEBACK) {
            // 图片裁剪
            picUrl = "${data!!.getStringExtra(Code.PICURL)}"
            Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(picUrl).into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        mBitmap = bitmap
                        findViewById<PhotoView>(R.id.photoView).setImageBitmap(bitmap)
                    }
                }
            )
            // Listeners for Code.UPLOADIMAGE get the cropped image's URL; the post happens at
            // once, before the reload above completes.
            EventBusUtils.getInstance().post(Code.UPLOADIMAGE, picUrl)
        }
    }
}
