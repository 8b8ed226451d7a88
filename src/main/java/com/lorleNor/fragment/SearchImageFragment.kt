/*
 * Shows one question image taken from a serialized XueKeWangContentsBean and offers three actions:
 * retake a photo with the camera, add the image to the wrong-question book, or open a print
 * preview. newInstance stores the bean in the fragment arguments, and onLazyInitView reads it back
 * before wiring the buttons. The book and print actions reuse data.content as the image URL in the
 * Intent they start.
 */
package com.lorleNor.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.Beans.XueKeWangContentsBean
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.lorleNor.activity.AddWrongQuestionActivity

class SearchImageFragment : BaseFragment() {

    lateinit var data : XueKeWangContentsBean


    companion object{
        @JvmStatic
        fun newInstance(dataBean : XueKeWangContentsBean) : SearchImageFragment {
            val fragment = SearchImageFragment()
            val args = Bundle()
            // The key "data" must match the one read in onLazyInitView.
            args.putSerializable("data", dataBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_image, container, false)
    }

    /**
     * Views are looked up with requireView here, so this runs only once the layout from
     * onCreateView exists.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (arguments != null){
            data = requireArguments().getSerializable("data") as XueKeWangContentsBean
        }

        if (data != null){
            GlideEngine(this).loadImage(data.content, requireView().findViewById<ImageView>(R.id.img_question))
        }

        requireView().findViewById<RelativeLayout>(R.id.rephotograph).setOnClickListener {
            PictureSelectorUtils.openCamera(lifecycleActivity, true, true)
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_choose).setOnClickListener {
            val intent = Intent(lifecycleActivity, AddWrongQuestionActivity::class.java)
            // The wrong-question screen receives the same image URL that is displayed, with an
            // empty wrongId and ADD_WRONGBOOK_TYPE "1".
            intent.putExtra(Code.PICURL, data.content)
            intent.putExtra("wrongId", "")
            intent.putExtra(Code.ADD_WRONGBOOK_TYPE,"1")
            StartActivityUtils.startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_print).setOnClickListener {
            val intent = Intent(lifecycleActivity, PrintPreviewActivity::class.java)
            // The same URL is sent under both PRINT_IMAGE_URL and PICURL, and CAMERA_WRONG under
            // both "type" and ACTIVITY_NAME, so the preview finds the value under either key.
            intent.putExtra(Code.PRINT_IMAGE_URL, data.content)
            intent.putExtra("isWrongBook", true)
            intent.putExtra("type", Code.CAMERA_WRONG)
            intent.putExtra(Code.ACTIVITY_NAME, Code.CAMERA_WRONG)
            intent.putExtra(Code.PICURL,data.content)
            intent.putExtra("rotateNum", 1)
            StartActivityUtils.startActivity(intent)
        }
    }

}
