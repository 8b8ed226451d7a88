/*
 * Builds the print home screen: it inflates a fixed layout and, on lazy init, wires every entry
 * either to open the camera through PictureSelectorUtils after writing SPUtils flags, or to start
 * another activity. For AI painting, cartoon portraits and line art, a queue id kept in SPUtils
 * decides the route. With no id the input screen opens. If the id has a stored GreenDao record,
 * the first record reopens its result screen. If the id has no record, the input screen opens and
 * the id is cleared. initView shows either the saved printer name or a connect prompt, and picks
 * one of two layout blocks from AppApplication.showAiPainting(). It runs once after the listeners
 * are set and again on every onResume, so SPUtils values changed while the fragment was hidden
 * show up on return.
 */
package com.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.Application.AppApplication
import com.Beans.PrintSourceCatBean
import com.Utils.Code
import com.Utils.GreenDaoUtils
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.activity.PrinterListActivity
import com.ai.cartoonDrawing.CartoonishPortraitsChoosePicActivity
import com.ai.cartoonDrawing.CartoonishPortraitsShowActivity
import com.ai.lineArt.LineArtChoosePicActivity
import com.ai.lineArt.LineArtShowActivityActivity
import com.ai.painting.AIPaintInputActivity
import com.ai.painting.AIPaintShowActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.main.adapter.PrintViewPagerAdapter
import com.talvaNia.ImageAndWordPrintActivity
import com.talvaNia.PrintFile.activity.ScanFileListActivity
import com.talvaNia.StreamerActivity
import com.talvaNia.webPrint.WebPrintActivity
import kotlin.jvm.JvmStatic
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PrintFragment : BaseFragment() {

    lateinit var commonNavigator: CommonNavigator

    lateinit var adapter: PrintViewPagerAdapter
    var mDataList = ArrayList<PrintSourceCatBean.DataBean>()//viewPage布局


    companion object {
        @JvmStatic
        fun newInstance(): PrintFragment {
            return PrintFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Passing false for attachToRoot leaves attaching the view to the fragment framework; the
     * container only supplies layout params.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_print, container, false)
    }

    /**
     * Every lookup below goes through requireView(), so this must run after onCreateView has
     * returned a view, otherwise it throws IllegalStateException.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.img_camera).setOnClickListener {
            // The camera entries store CAMERA_TYPE as false before calling openCamera.
            SPUtils.getInstance().put(Code.CAMERA_TYPE, false)
            PictureSelectorUtils.openCamera(requireActivity(), false, false)
        }
        requireView().findViewById<TextView>(R.id.tv_camera).setOnClickListener {
            //相机拍照拨入口
            SPUtils.getInstance().put(Code.CAMERA_TYPE, false)
            PictureSelectorUtils.openCamera(requireActivity(), false, false)

        }
        requireView().findViewById<ImageView>(R.id.img_graphic_print).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), ImageAndWordPrintActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_graphic_print).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), ImageAndWordPrintActivity::class.java)
        }
        // The OCR entry writes TYPE as "ocr" in addition to CAMERA_TYPE. The plain camera entries
        // above write only CAMERA_TYPE, so for them whatever TYPE was stored last stays in place.
        requireView().findViewById<ConstraintLayout>(R.id.con_ocr).setOnClickListener {
            SPUtils.getInstance().put(Code.CAMERA_TYPE, false)
            SPUtils.getInstance().put(Code.TYPE, "ocr")
            PictureSelectorUtils.openCamera(requireActivity(), false, false)
        }
        requireView().findViewById<ConstraintLayout>(R.id.con_office_print).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), ScanFileListActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.con_web_print).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), WebPrintActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.con_streamer).setOnClickListener{
            StartActivityUtils.startActivity(requireActivity(),StreamerActivity::class.java)
        }

        // The !! throws NullPointerException if lifecycleActivity is null at the moment of the
        // tap; the name and prompt views both lead to the same printer list.
        requireView().findViewById<TextView>(R.id.tv_connect).setOnClickListener {
            StartActivityUtils.startActivity(lifecycleActivity!!, PrinterListActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.dev_name).setOnClickListener {
            StartActivityUtils.startActivity(lifecycleActivity!!, PrinterListActivity::class.java)
        }

        // Each AI feature has two image views wired to one helper, so both entry points share the
        // same queue-id routing.
        requireView().findViewById<ImageView>(R.id.img_cartoon_drawing).setOnClickListener {
            cartoon()
        }
        requireView().findViewById<ImageView>(R.id.img_cartoon_drawing1).setOnClickListener {
            cartoon()
        }
        requireView().findViewById<ImageView>(R.id.img_line_drawing).setOnClickListener {
            lineArt()
        }
        requireView().findViewById<ImageView>(R.id.img_line_drawing1).setOnClickListener {
            lineArt()
        }

        requireView().findViewById<ImageView>(R.id.img_ai_painting).setOnClickListener {
            //AI绘图
            try {
                // SPUtils.getString returns an empty string for a missing key, and isNullOrEmpty
                // treats that the same as null.
                val queueId = SPUtils.getInstance().getString(Code.queueId)
                if (queueId.isNullOrEmpty()) {
                    StartActivityUtils.startActivity(requireActivity(), AIPaintInputActivity::class.java)
                } else {
                    val aiPainterBeans = GreenDaoUtils.getInstance()?.getAiPainterBeanAsQueueId(queueId)
                    // A stored id with no matching record counts as stale. The input screen opens
                    // and the key is reset to "", so the next tap goes straight to the first
                    // branch.
                    if (aiPainterBeans.isNullOrEmpty()) {
                        StartActivityUtils.startActivity(requireActivity(), AIPaintInputActivity::class.java)
                        SPUtils.getInstance().put(Code.queueId, "")
                    } else {
                        // Only the first record for the id is used, even if the query returns
                        // several.
                        val aiPainterBean = aiPainterBeans[0]
                        val intent = Intent(lifecycleActivity, AIPaintShowActivity::class.java)
                        intent.putExtra(Code.AI_Print_Model, aiPainterBean.model)
                        // Unlike cartoon and lineArt, this route passes msg under DATA, sends no
                        // showModel and starts through Fragment.startActivity rather than
                        // StartActivityUtils.
                        intent.putExtra(Code.DATA, aiPainterBean.msg)
                        intent.putExtra(Code.queueId, aiPainterBean.queueId)
                        startActivity(intent)
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        initView()

    }

    /**
     * Uses the same three-way routing as the AI painting listener but keyed on cartoonQueueId, and
     * without a try/catch, so exceptions reach the click handler. Example: no stored id opens the
     * picture chooser; id "abc" with no rows opens the chooser and resets the key to ""; id "abc"
     * with a row opens the show screen with that row's model, msg as PICURL, showModel and
     * queueId.
     */
    private fun cartoon() {

        //漫画头像
        val queueId = SPUtils.getInstance().getString(Code.cartoonQueueId)
        if (queueId.isNullOrEmpty()) {
            StartActivityUtils.startActivity(requireActivity(), CartoonishPortraitsChoosePicActivity::class.java)
        } else {
            val aiPainterBeans = GreenDaoUtils.getInstance()?.getAiPainterBeanAsQueueId(queueId)
            if (aiPainterBeans.isNullOrEmpty()) {
                StartActivityUtils.startActivity(requireActivity(), CartoonishPortraitsChoosePicActivity::class.java)
                SPUtils.getInstance().put(Code.cartoonQueueId, "")
            } else {
                val aiPainterBean = aiPainterBeans[0]
                val intent = Intent(lifecycleActivity, CartoonishPortraitsShowActivity::class.java)
                intent.putExtra(Code.AI_Print_Model, aiPainterBean.model)
                intent.putExtra(Code.PICURL, aiPainterBean.msg)
                intent.putExtra(Code.showModel, aiPainterBean.showModel)
                intent.putExtra(Code.queueId, aiPainterBean.queueId)
                StartActivityUtils.startActivity(intent)
            }

        }


    }

    /**
     * Same routing as cartoon(), keyed on lineArtQueueId and targeting the line-art chooser and
     * show screens, also without exception handling.
     */
    private fun lineArt() {
        //线稿图
        val queueId = SPUtils.getInstance().getString(Code.lineArtQueueId)
        if (queueId.isNullOrEmpty()) {
            StartActivityUtils.startActivity(requireActivity(), LineArtChoosePicActivity::class.java)
        } else {
            val aiPainterBeans = GreenDaoUtils.getInstance()?.getAiPainterBeanAsQueueId(queueId)
            if (aiPainterBeans.isNullOrEmpty()) {
                StartActivityUtils.startActivity(requireActivity(), LineArtChoosePicActivity::class.java)
                SPUtils.getInstance().put(Code.lineArtQueueId, "")
            } else {
                val aiPainterBean = aiPainterBeans[0]
                val intent = Intent(lifecycleActivity, LineArtShowActivityActivity::class.java)
                intent.putExtra(Code.AI_Print_Model, aiPainterBean.model)
                intent.putExtra(Code.PICURL, aiPainterBean.msg)
                intent.putExtra(Code.showModel, aiPainterBean.showModel)
                intent.putExtra(Code.queueId, aiPainterBean.queueId)
                StartActivityUtils.startActivity(intent)
            }

        }

    }

    /**
     * Reads the preferences on every call rather than caching them, which is what lets onResume
     * refresh the header and layout choice.
     */
    private fun initView() {
        val devName = SPUtils.getInstance().getString(Code.DEFDIVICENAME)
        // StringUtils.isEmpty is true only for null or zero length, so a name of spaces still
        // shows as a device name. In each branch exactly one of dev_name and tv_connect is
        // visible.
        if (StringUtils.isEmpty(devName)) {
            requireView().findViewById<TextView>(R.id.dev_name).text = ""
            requireView().findViewById<TextView>(R.id.dev_name).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_connect).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.dev_name).text = devName
            requireView().findViewById<TextView>(R.id.dev_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_connect).visibility = View.GONE
        }

        // The two constraint blocks are mutually exclusive: one is VISIBLE and the other GONE for
        // either result.
        if (AppApplication.showAiPainting()) {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_view)
                .visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.constraint_view1)
                .visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_view)
                .visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.constraint_view1)
                .visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // initView calls requireView(), so if the view is absent here the IllegalStateException is
        // caught and only printed, leaving the header unchanged.
        try {
            initView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
