/*
 * Shows the material tab: a pager of material pages under a header that either offers a printer
 * connection or shows the saved printer name, and both header views open the printer list. The
 * pager and click handlers are set once in onLazyInitView. The header is filled from preferences
 * there and again on every onResume, so a printer chosen on another screen appears when the user
 * returns.
 */
package com.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.activity.PrinterListActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.main.adapter.MaterialViewPagerAdapter
import com.noober.background.view.BLTextView

class MaterialListFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_material_list, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The pager's pages are managed by this fragment's child manager, so a page's own pager
        // (same view id) neither finds this one's pages by tag nor adds its pages into this pager.
        val adapter = MaterialViewPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Opens on the first page.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        requireView().findViewById<BLTextView>(R.id.tv_connect).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), PrinterListActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.tv_dev_name).setOnClickListener {
            StartActivityUtils.startActivity(requireActivity(), PrinterListActivity::class.java)
        }

        //默认连接打印机
        val name = SPUtils.getInstance().getString(Code.DEFDIVICENAME)
        // An empty saved name shows the connect button and hides the name view; otherwise the
        // reverse happens and the name is filled in.
        if (StringUtils.isEmpty(name)) {
            requireView().findViewById<BLTextView>(R.id.tv_connect).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_dev_name).visibility = View.GONE

        } else {
            requireView().findViewById<BLTextView>(R.id.tv_connect).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_dev_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_dev_name).text = name
        }
    }

    /**
     * Repeats the header update so a device name saved while another screen was in front appears
     * on return.
     */
    override fun onResume() {
        super.onResume()
        //默认连接打印机
        val name = SPUtils.getInstance().getString(Code.DEFDIVICENAME)
        if (StringUtils.isEmpty(name)) {
            requireView().findViewById<BLTextView>(R.id.tv_connect).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_dev_name).visibility = View.GONE

        } else {
            requireView().findViewById<BLTextView>(R.id.tv_connect).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_dev_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_dev_name).text = name
        }
    }

    companion object {


        @JvmStatic
        fun newInstance() = MaterialListFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
