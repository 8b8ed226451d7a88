/*
 * Builds a two-tab screen in which one label list drives both a ViewPager and a MagicIndicator
 * title strip, bound so that swiping pages or tapping titles keeps them in step. onCreate fills
 * the labels, builds the navigator, gives the pager its adapter and then refreshes the navigator.
 * The navigator reads the labels lazily, so they must exist before titles are requested.
 */
package com.talvaNia.Template

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.TemplateViewPagerAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TemplateActivity : BaseActivity() {
    /**
     * Read by the pager adapter and by the navigator's count and title callbacks; it is lateinit,
     * so it must be filled before either of them runs.
     */
    lateinit var magicLis : ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template)
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.template_print)
        findViewById<LinearLayout>(R.id.change_facility).visibility=View.GONE
        //便签
        magicLis = ArrayList()
        magicLis.add(getString(R.string.sticky_note))
        magicLis.add(getString(R.string.backlog))
        //初始化表头
        initMagicIndicator()
        val adapter = TemplateViewPagerAdapter(supportFragmentManager, magicLis)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit=1//缓存的数量
        // Rebuilds the titles from the label count, which is two here; this must follow
        // initMagicIndicator, which assigns the lateinit commonNavigator.
        commonNavigator.adapter.notifyDataSetChanged()
    }

    lateinit var commonNavigator:CommonNavigator
    private fun initMagicIndicator() {
        val magic_cat = findViewById<MagicIndicator>(R.id.magic_cat)
        magic_cat.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return magicLis.size
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = magicLis[index]
                simplePagerTitleView.maxEms=8
                simplePagerTitleView.normalColor = resources.getColor(R.color.A333333)
                simplePagerTitleView.selectedColor = resources.getColor(R.color._2EB9FE)
                simplePagerTitleView.textSize = 16f
                // Tapping title i selects page i; the pager binding set up below then moves the
                // indicator line, so this listener does not update it itself.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                return simplePagerTitleView
            }
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // The line's width comes from the indicator's own width setting, not from the
                // width of the title text.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The 3dp lift from the bottom edge is converted to pixels so it scales with
                // screen density, e.g. 6px at density 2.
                linePagerIndicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
                linePagerIndicator.setColors(resources.getColor(R.color._2EB9FE))
                return linePagerIndicator
            }
        }
        magic_cat.navigator = commonNavigator
        // Forwards pager scroll and selection events to the indicator so the line follows swipes.
        ViewPagerHelper.bind(magic_cat, findViewById<ViewPager>(R.id.viewPager))
    }
}
