/*
 * Shows the user's favorites as one ViewPager page per category, with a MagicIndicator tab strip
 * whose titles show each category's type and count. One list, mDataList, is read by both the pager
 * adapter and the tab adapter, so every change to it is followed by notifying both. onCreate
 * builds the list and both adapters before the network request starts, and the request's success
 * callback fills the list. While the activity is started, it listens on EventBus for cancellations
 * and lowers the current tab's count.
 */
package com.renreno

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.Beans.FavoritesListBean
import com.DraraLix.MyFavoritesListRequest
import com.Utils.EventBusMessage
import com.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.renreno.adapter.FavoritesViewPagerAdapter
import com.frogtosea.iprint.R

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoritesActivity : BaseActivity() {
    lateinit var adapter: FavoritesViewPagerAdapter
    /**
     * The list is only changed in place with clear, addAll and field updates, so the same instance
     * given to the pager adapter is the one the tab adapter reads.
     */
    lateinit var mDataList:ArrayList<FavoritesListBean.DataBean>
    lateinit var commonNavigator: CommonNavigator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        findViewById<TextView>(R.id.tv_base_title).text="收藏"
        findViewById<LinearLayout>(R.id.change_facility).visibility=View.GONE

        // This must be set before the adapters and initMagicIndicator, because the pager adapter
        // and getCount read it.
        mDataList= arrayListOf()
        adapter=FavoritesViewPagerAdapter(supportFragmentManager,mDataList)
        findViewById<ViewPager>(R.id.viewPager).adapter=adapter
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit=1
        initMagicIndicator()
        // The request is started last because its callback uses commonNavigator, which
        // initMagicIndicator assigns.
        myFavoritesListRequest()
    }

    private fun myFavoritesListRequest() {
        MyFavoritesListRequest.httpRequest(object : MyFavoritesListRequest.CallBackListener{
            override fun onSuccess(bean: FavoritesListBean?) {
                val data = bean?.data
                // A null bean or null data leaves the current pages unchanged.
                if (data!=null){
                    // Clearing first replaces the old categories rather than appending duplicates.
                    // In the loop below, type "Tools" with item num "12" stores the key
                    // "favTools12".
                    mDataList.clear()
                    // remember every favorited item locally, keyed by category type and item number
                    data.forEach { dataBean ->
                        dataBean.idList.forEach { idBean ->
                            SPUtils.getInstance().put("fav"+dataBean.type+idBean.num,true)
                        }
                    }
                    mDataList.addAll(data)
                    adapter.notifyDataSetChanged()
                    // The tab strip has its own adapter, so it is refreshed separately to rebuild
                    // its titles and count.
                    commonNavigator.adapter.notifyDataSetChanged()
                }
            }

            override fun onError() {

            }

        })
    }
    private fun initMagicIndicator() {
        val magicIndicator = findViewById<View>(R.id.magic_cat) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (mDataList == null) 0 else mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // The title is the type followed by the count in parentheses. For example, type
                // "Tools" with num "12" gives "Tools(12)". setMaxEms(8) limits the title's width.
                simplePagerTitleView.text = mDataList!![index].type+"("+mDataList!![index].num+")"
                simplePagerTitleView.setMaxEms(8);
                simplePagerTitleView.normalColor = resources.getColor(R.color.A333333)
                simplePagerTitleView.selectedColor = resources.getColor(R.color._2EB9FE)
                simplePagerTitleView.textSize = 16f
                // Tapping a tab moves the pager to that tab's index.
                simplePagerTitleView.setOnClickListener { view -> findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The 3dp offset is converted to pixels because the indicator takes a pixel value.
                indicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors( resources.getColor(R.color._2EB9FE))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // This keeps tab selection and indicator movement in step with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids a second registration if onStart runs again while already registered,
        // since EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // After this, cancellations posted while the activity is stopped are not received here.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread, so the adapters can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message:EventBusMessage){
        if ("cancel_favorites" == message.type){
            // The cancellation is applied to whichever category page is currently shown, and that
            // page index is used directly into mDataList.
            val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
            val dataBean= mDataList!![currentItem]
            // The count is stored as text, so it is parsed, decremented and written back. For
            // example, "4" becomes "3". num must hold integer text.
            dataBean.num= (dataBean.num.toInt()-1).toString()
            adapter.notifyDataSetChanged()
            commonNavigator.adapter.notifyDataSetChanged()
        }
    }
}
