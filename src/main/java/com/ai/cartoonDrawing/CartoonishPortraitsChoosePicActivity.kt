/*
 * Starts the cartoon portrait flow by letting the user choose or take a photo. The result is then
 * sent through a crop screen and on to the style chooser. onActivityResult branches on resultCode.
 * RESULT_OK with CHOOSE_REQUEST opens CameraCropActivity, Code.IMAGEBACK carries the edited image
 * path to CartoonishPortraitsModelsActivity, and 100 reopens the camera. The history icon opens
 * the shared history screen with type "1".
 */
package com.ai.cartoonDrawing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import kotlinx.android.synthetic.main.activity_cartoonish_portraits_choose_pic.*

//AI卡通画像
class CartoonishPortraitsChoosePicActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoonish_portraits_choose_pic)
        view_ablum.setOnClickListener {
            // Single selection with cropping on, so the result arrives with a "CropOption" bundle.
            PictureSelectorUtils.initPictureSelector(
                this,
                isSelectMultiple = false,
                isCrop = true
            )
        }
        view_photograph.setOnClickListener {
            PictureSelectorUtils.openCamera(this, isCameraSize = false, outPutCameraPath = false)
        }

        img_history.setOnClickListener {
            val intent = Intent(this, AiPaintingHistoryActivity::class.java)
            // "1" is not handled explicitly by the history screen, so its rows open
            // CartoonishPortraitsShowActivity.
            intent.putExtra(Code.TYPE,"1")
            StartActivityUtils.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The selector's crop bundle holds the input URI and whether the photo was just
                // taken.
                val bundle: Bundle? = data!!.getBundleExtra("CropOption")
                val inputUri = bundle?.getParcelable<Uri>("com.luck.picture.lib.InputUri")
                // The URI is turned into a file path and URL-decoded before being passed on as
                // PICURL.
                val picCropUrl = Uri.decode(FileUtils.getPath(this, inputUri))
                val isTakePhoto = bundle?.getBoolean("com.luck.picture.lib.isTakePhoto")
                val intent = Intent(this, CameraCropActivity::class.java)
                intent.putExtra(Code.PICURL, picCropUrl)
                intent.putExtra("com.luck.picture.lib.isTakePhoto", isTakePhoto)
                intent.putExtra(Code.TYPE, "CartoonishPortraits")
                bundle?.let {
                    // The whole crop bundle is also copied so the crop screen receives every
                    // selector option.
                    intent.putExtras(it)
                }
                // The crop screen answers through this method with resultCode Code.IMAGEBACK.
                startActivityForResult(intent, 0)
                // Clears the TYPE value in shared preferences after the crop screen is launched.
                SPUtils.getInstance().put(Code.TYPE, "")
            }
        } else if (resultCode == Code.IMAGEBACK) { //图片编辑返回
            val picCropUrl = data?.getStringExtra("picUrl")
            val intent = Intent(this, CartoonishPortraitsModelsActivity::class.java)
            intent.putExtra(Code.PICURL, picCropUrl)
            StartActivityUtils.startActivity(intent)
            // Closing here means that leaving the style chooser does not return to the photo
            // picker.
            finish()
        } else if (resultCode == 100) {
            // A result of 100 reopens the camera with both flags true, unlike the button's false
            // and false.
            PictureSelectorUtils.openCamera(this, isCameraSize = true, outPutCameraPath = true)
        }

    }
}
