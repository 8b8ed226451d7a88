/*
 * Lets the user pick a photo from the album or the camera and passes it to CameraCropActivity.
 * When cropping returns a picture URL, it opens LineArtShowActivityActivity with that URL. All of
 * this is routed through onActivityResult: a successful picker result starts the crop screen, a
 * Code.IMAGEBACK result forwards the cropped path and closes this screen, and a result code of 100
 * opens the camera again with both flags set to true.
 */
package com.ai.lineArt

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.Utils.Code
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.ai.AiPaintingHistoryActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import com.camera.CameraCropActivity
import com.frogtosea.iprint.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.utils.FileUtils
import com.noober.background.view.BLView

class LineArtChoosePicActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_art_choose_pic)

        findViewById<BLView>(R.id.view_ablum).setOnClickListener {
            PictureSelectorUtils.initPictureSelector(this, false, true)
        }

        findViewById<BLView>(R.id.view_photograph).setOnClickListener {
            PictureSelectorUtils.openCamera(this, false, false)
        }

        findViewById<ImageView>(R.id.img_history).setOnClickListener {
            var intent = Intent(this, AiPaintingHistoryActivity::class.java)
            // The history screen receives type "2" here, while the painting input screen passes
            // "0".
            intent.putExtra(Code.TYPE, "2")
            StartActivityUtils.startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                PictureConfig.CHOOSE_REQUEST -> {
                    // This throws if a successful picker result arrives without data, and the crop
                    // options are read from the "CropOption" bundle.
                    var bundle = data!!.getBundleExtra("CropOption")
                    var uri: Uri? = bundle?.getParcelable("com.luck.picture.lib.InputUri")
                    // The path resolved from the picked Uri is URL-decoded before it is passed to
                    // the crop screen.
                    var spath = Uri.decode(FileUtils.getPath(this, uri))
                    var flag = bundle?.getBoolean("com.luck.picture.lib.isTakePhoto")
                    var intent = Intent(this, CameraCropActivity::class.java)
                    intent.putExtra(Code.PICURL, spath)
                    intent.putExtra("com.luck.picture.lib.isTakePhoto", flag)
                    intent.putExtra(Code.TYPE, Code.line_art)
                    // The whole picker bundle is copied as well, so the crop screen gets every
                    // crop option and not only the three extras set above.
                    bundle?.let { intent.putExtras(it) };
                    // Request code 0 is started, but results are told apart by resultCode alone,
                    // which is why the crop screen's Code.IMAGEBACK is handled outside the
                    // RESULT_OK branch.
                    startActivityForResult(intent, 0)
                    SPUtils.getInstance().put(Code.TYPE, "")
                }
            }
        } else if (resultCode == Code.IMAGEBACK) {
            var str = data?.getStringExtra("picUrl")
            var intent: Intent = Intent(this, LineArtShowActivityActivity::class.java)
            intent.putExtra(Code.PICURL, str)
            StartActivityUtils.startActivity(intent);
            // This screen closes, so going back from the show screen skips photo selection.
            finish()
        } else if (resultCode == 100) {
            PictureSelectorUtils.openCamera(this, true, true)
        }
    }
}
