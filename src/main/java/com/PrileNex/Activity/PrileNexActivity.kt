/*
 * Shows a tabbed pager of categories. A synthetic first tab is put ahead of a category list that
 * comes first from JSON cached in SPUtils and then from PrileNexTreeRequest. mDataList is shared
 * state: the CommonNavigator adapter reads it for tab count and titles, and the
 * EnglishResViewPagerAdapter is built from it. The navigator must exist before the request
 * callback runs, because the callback refreshes it. A result from the filter screen moves the
 * pager to a page and hands that page's second-level selection to the pager adapter.
 */
package com.PrileNex.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.Beans.TelneVoTreeBean
import com.PrileNex.adapter.EnglishResViewPagerAdapter
import com.DraraLix.PrileNexTreeRequest
import com.Utils.Code
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PrileNexActivity : BaseActivity() {

    /**
     * Kept as the same instance for the activity's lifetime and refilled in place, so the
     * navigator adapter built earlier sees the new contents when notified.
     */
    lateinit var mDataList: ArrayList<TelneVoTreeBean.DataBean>
    /**
     * Assigned only when the network callback succeeds, which is why onActivityResult checks
     * isInitialized before using it.
     */
    lateinit var adapter: EnglishResViewPagerAdapter
    /**
     * Synthetic entry whose cat1 name is the first tab's title; the same object is prepended to
     * both the cached and the fetched lists.
     */
    lateinit var treeBean: TelneVoTreeBean.DataBean
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_resources)

        findViewById<TextView>(R.id.tv_base_title).text = "英语资料"
        findViewById<ImageView>(R.id.img_filtrate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE

        mDataList = ArrayList()
        treeBean = TelneVoTreeBean.DataBean()
        val cat1Bean = TelneVoTreeBean.DataBean.Cat1Bean()
        cat1Bean.name = "推荐"
        treeBean.cat1 = cat1Bean
        // If the cached string is empty or fails to parse (the exception is swallowed), mDataList
        // stays empty and the navigator reports zero tabs until the request returns.
        val treeData = SPUtils.getInstance().getString("EnglishTree")
        if (!StringUtils.isEmpty(treeData)) {
            try {
                val bean = GsonUtils.fromJson(treeData, TelneVoTreeBean::class.java)
                bean.data.add(0, treeBean)
                mDataList.addAll(bean.data)
            } catch (e: Exception) {
            }
        }
        // Order matters: the request callback calls
        // commonNavigator.adapter.notifyDataSetChanged(), so the navigator is created first.
        initMagicIndicator()
        getTelneVoTree()

        findViewById<ImageView>(R.id.img_more).setOnClickListener {
            val mIntent = Intent(this, EnglishFiltrateActivity::class.java)
            // Request code 100 is not checked on return; onActivityResult reacts to the result
            // code only.
            ActivityUtils.startActivityForResult(this,mIntent,100)
        }

        findViewById<ImageView>(R.id.img_filtrate).setOnClickListener {
            ActivityUtils.startActivity(Intent(this, EnglishSearchActivity::class.java))
        }
    }

    /**
     * 获取类型
     */
    private fun getTelneVoTree() {
        PrileNexTreeRequest.httpRequest { bean ->
            bean?.let {
                val beanDataList = it.data
                beanDataList?.let {
                    // bean.data is the same list as beanDataList, so the synthetic entry shifts
                    // the fetched categories. For example, 3 fetched categories give 4 tabs, and
                    // tab 1 is the first fetched one.
                    bean.data.add(0, treeBean)
                    // Skips view and fragment-manager work when the callback arrives after the
                    // activity is gone.
                    if (ActivityUtils.isActivityAlive(this@PrileNexActivity)) {
                        mDataList.clear()
                        mDataList.addAll(beanDataList)
                        // A new adapter is built each time the data arrives; tab index, mDataList
                        // index and page index all line up.
                        adapter = EnglishResViewPagerAdapter(supportFragmentManager, mDataList)
                        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1
                        // Rebuilds the title views from the refilled mDataList so the tab strip
                        // matches the new pages.
                        commonNavigator.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 推荐组件
     */
    private fun initMagicIndicator() {
        val magicIndicator = findViewById<View>(R.id.magic_cat) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (mDataList == null) 0 else mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mDataList[index].cat1.name
                simplePagerTitleView.maxEms = 8
                simplePagerTitleView.normalColor = resources.getColor(R.color.A333333)
                simplePagerTitleView.selectedColor = resources.getColor(R.color._2EB9FE)
                simplePagerTitleView.textSize = 16.0f
                // Tapping a tab selects the page with the same index, relying on the index
                // alignment above.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dp2px turns 3dp into pixels for the current screen density.
                indicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors(resources.getColor(R.color._2EB9FE))
                return indicator
            }
        }
        magicIndicator.setNavigator(commonNavigator)
        // Binding keeps the tab highlight and indicator in step with ViewPager scrolling and
        // selection.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Code.FILTRATE){
            val cat2Id = data?.getStringExtra("cat2Id")
            val cat2 = data?.getStringExtra("cat2")
            // pos defaults to 0 when the extra is absent.
            val pos = data?.getIntExtra("pos",0) as Int
            val selectPos = data?.getStringExtra("selectPos")
            // The pager is moved before the adapter update so the shown page is the one that
            // receives the new cat2 selection.
            findViewById<ViewPager>(R.id.viewPager).currentItem = pos
            if (::adapter.isInitialized) adapter.updateData(pos, cat2, cat2Id,selectPos!!.toInt())
        }
    }
}
