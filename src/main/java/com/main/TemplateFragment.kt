/*
 * Home tab with shortcut icons to the note, backlog, label and timetable list screens, plus a
 * status line. The status line shows the saved default device name or a connect link that opens
 * the printer list. onLazyInitView fills the status line and wires the click listeners. initView
 * reads the stored name from SPUtils under Code.DEFDIVICENAME and shows exactly one of dev_name
 * and tv_connect. onResume repeats initView, so a name saved while another screen was open appears
 * on return.
 */
package com.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.activity.PrinterListActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.talvaNia.Label.activity.LabelListActivity
import com.talvaNia.Template.activity.BackLogListActivity
import com.talvaNia.Template.activity.ShortNoteListActivity
import com.talvaNia.Template.activity.TimeTableListActivity
import kotlin.jvm.JvmStatic

class TemplateFragment : BaseFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_template, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): TemplateFragment {
            val fragment = TemplateFragment()
            val args = Bundle()
            // The Bundle is empty, and this fragment reads no arguments from it.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initView()
        onClick()
    }

    private fun onClick() {
        // Each listener resolves the activity with requireActivity at tap time, not when the
        // listener is set.
        requireView().findViewById<ImageView>(R.id.img_note).setOnClickListener { view -> StartActivityUtils.startActivity(requireActivity(), ShortNoteListActivity::class.java) }
        requireView().findViewById<ImageView>(R.id.img_backlog).setOnClickListener { view -> StartActivityUtils.startActivity(requireActivity(), BackLogListActivity::class.java) }
        requireView().findViewById<ImageView>(R.id.img_label).setOnClickListener { view -> StartActivityUtils.startActivity(requireActivity(), LabelListActivity::class.java) }
        requireView().findViewById<ImageView>(R.id.img_timetable).setOnClickListener { view -> StartActivityUtils.startActivity(requireActivity(), TimeTableListActivity::class.java) }
        requireView().findViewById<TextView>(R.id.tv_connect).setOnClickListener { view -> StartActivityUtils.startActivity(requireActivity(), PrinterListActivity::class.java) }
    }

    /**
     * StringUtils.isEmpty is true for both null and "". In that case the connect link is shown and
     * the name hidden. A stored name such as a printer's label is shown in dev_name, and the
     * connect link is hidden.
     */
    private fun initView() {
        val name = SPUtils.getInstance().getString(Code.DEFDIVICENAME)
        if (StringUtils.isEmpty(name)) {
            // The text is cleared as well, so a previously shown name doesn't linger in the hidden
            // view.
            requireView().findViewById<TextView>(R.id.dev_name).setText("")
            requireView().findViewById<TextView>(R.id.dev_name).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_connect).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<TextView>(R.id.dev_name).setText(name)
            requireView().findViewById<TextView>(R.id.dev_name).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_connect).setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        // requireView throws IllegalStateException when no view is attached. The catch logs that
        // or any other failure instead of letting it escape onResume.
        try {
            initView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
