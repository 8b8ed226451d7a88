/*
 * Shows print-material categories as a tab strip (MagicIndicator) bound to a ViewPager whose pages
 * come from PrintViewPagerAdapter. mDataList is the shared state: the navigator adapter reads its
 * size and cat1 titles, and loadData refills it from PrintSourceCatRequest. loadData then builds a
 * new pager adapter and notifies the tab strip. initMagicIndicator runs before loadData because
 * the success callback uses commonNavigator. A LANGUAGE_CHANGE message delivered to the EventBus
 * handler empties the list and loads it again.
 */
package com.main.material

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.Beans.PrintSourceCatBean
import com.DraraLix.PrintSourceCatRequest
import com.Utils.Code
import com.Utils.EventBusMessage
import com.base.BaseFragment
import com.blankj.utilcode.util.ConvertUtils
import com.frogtosea.iprint.R
import com.main.adapter.PrintViewPagerAdapter
import kotlin.jvm.JvmStatic
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialDetailsFragment : BaseFragment() {

    /**
     * This single list instance is mutated in place and never reassigned. It is handed to each
     * PrintViewPagerAdapter and read by the navigator adapter, so the pages and the tabs always
     * see the same contents.
     */
    var mDataList = ArrayList<PrintSourceCatBean.DataBean>()
    /**
     * Null until the first successful load, then replaced on every later load.
     */
    var adapter: PrintViewPagerAdapter? = null
    /**
     * Set in initMagicIndicator. The EventBus handler checks isInitialized because a message can
     * arrive before that runs.
     */
    lateinit var commonNavigator: CommonNavigator

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_material, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MaterialDetailsFragment {
            val fragment = MaterialDetailsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initMagicIndicator()
        loadData()
    }

    private fun initMagicIndicator() {
        val magicIndicator = requireView().findViewById(R.id.magic_cat) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(lifecycleActivity)
        // The count and titles are read live from mDataList, so calling notifyDataSetChanged on
        // this adapter rebuilds the tabs from the current list.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(
                    context: Context,
                    index: Int
            ): IPagerTitleView? {
                val simplePagerTitleView: SimplePagerTitleView =
                    SimplePagerTitleView(context)
                simplePagerTitleView.text = (mDataList.get(index).cat1)
                simplePagerTitleView.maxEms = (8)
                simplePagerTitleView.normalColor = (resources.getColor(R.color.A333333))
                simplePagerTitleView.selectedColor = (resources.getColor(R.color._2EB9FE))
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        // index is both the tab position and the page index, since the tabs and
                        // the pages are built from the same mDataList.
                        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index)
                    }

                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator: LinePagerIndicator =
                    LinePagerIndicator(context)
                indicator.mode = (LinePagerIndicator.MODE_EXACTLY)
                // dp2px converts the 3dp offset to pixels for the current screen density.
                indicator.setYOffset(ConvertUtils.dp2px(3f).toFloat())
                indicator.setColors(resources.getColor(R.color._2EB9FE))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding keeps the selected tab and the indicator line in step with the pager's scrolling
        // and page selection.
        ViewPagerHelper.bind(magicIndicator, requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    private fun loadData() {
        PrintSourceCatRequest.httpRequest(object :
            PrintSourceCatRequest.CallBackListener {
            override fun onSuccess(bean: PrintSourceCatBean?) {
                try {
                    // A response that arrives while the fragment is hidden is dropped, so the tabs
                    // keep their previous contents. After a language change, those contents are
                    // empty.
                    if (!isHidden) {
                        mDataList.clear()
                        if (bean != null) {
                            // A null bean leaves the list empty, which gives zero tabs and zero
                            // pages.
                            mDataList.addAll(bean!!.data)
                        }
                        // The new adapter is set on the pager, and then both the pager and the tab
                        // strip are notified, so their counts match the refilled list.
                        adapter = PrintViewPagerAdapter(childFragmentManager, mDataList)
                        requireView().findViewById<ViewPager>(R.id.viewPager).setAdapter(adapter)
                        adapter?.notifyDataSetChanged()
                        commonNavigator.adapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    // This also catches requireView throwing when the view is gone by the time the
                    // response arrives.
                    e.printStackTrace()
                }
            }

            // Failures are ignored, and the current list stays as it is until the next load.
            override fun onError() {}
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        val type = message.type
        if (Code.LANGUAGE_CHANGE.equals(type)) {
            mDataList.clear()
            adapter?.notifyDataSetChanged()
            if (this::commonNavigator.isInitialized) commonNavigator.adapter.notifyDataSetChanged()
            loadData()
        }
    }
}
