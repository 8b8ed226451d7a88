/*
 * Sets up a two-page dictionary screen: a ViewPager filled by DictionariesViewPagerAdapter and a
 * tab strip built with MagicIndicator's CommonNavigator. The English and Chinese keywords from the
 * intent go to the adapter, and they also decide which page opens first. mDataList holds the tab
 * titles and has to be filled before initMagicIndicator runs, because the navigator adapter reads
 * its count and titles from it. Tapping a title sets the pager's page, and ViewPagerHelper.bind
 * sends pager scroll and selection events back to the strip, so both stay in step.
 */
package com.talvebex.activity

import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.Utils.Code
import com.base.BaseActivity
import com.blankj.utilcode.util.StringUtils
import com.talvebex.adapter.DictionariesViewPagerAdapter
import com.frogtosea.iprint.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class DictionariesActivity : BaseActivity() {

    lateinit var adapter: DictionariesViewPagerAdapter

    lateinit var commonNavigator: CommonNavigator
    /**
     * Tab titles; title i labels pager page i, so the order here must match the page order in the
     * adapter.
     */
    var mDataList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionaries)
        mDataList.add("英语词典")
        mDataList.add("汉语词典")

        // A missing extra becomes an empty string, so the adapter never gets null and the page
        // choice below only has to test for emptiness.
        var keyword = intent.getStringExtra(Code.ENGLISH_KEYWORD)
        if (keyword == null) keyword = ""
        var chinese = intent.getStringExtra(Code.CHINESE_KEYWORD)
        if (chinese == null) chinese = ""
        adapter = DictionariesViewPagerAdapter(supportFragmentManager, keyword, chinese)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        initMagicIndicator()

        // The English keyword wins: if both keywords are set, page 0 opens; page 1 opens only when
        // just the Chinese keyword is set; with neither, page 0 opens.
        if (!StringUtils.isEmpty(keyword)) findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        else if (!StringUtils.isEmpty(chinese)) findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        else findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        // Keeps one page on each side alive, so with two pages both fragments stay held while
        // swiping.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1
    }

    private fun initMagicIndicator() {
//        第一步：所在的MagicIndicator：
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_cat)
        //第二步：创建CommonNavigator：
        commonNavigator = CommonNavigator(this)
        //第三步：
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count follows mDataList, so the two titles added in onCreate give two tabs.
                return if (mDataList == null) 0 else mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                //第四步：自定义标题View
                val titleView = SimplePagerTitleView(context)
                // index is the tab position and is also used as the pager page on click, which
                // ties tab i to page i.
                titleView.text = mDataList[index]
                titleView.maxEms = 8
                titleView.setNormalColor(resources.getColor(R.color._2EB9FE))
                titleView.setSelectedColor(resources.getColor(R.color.white))
                titleView.textSize = 13F
                // Every title gets the same fixed width from a dimension resource, and maxEms caps
                // its text at eight ems.
                titleView.width = resources.getDimension(R.dimen.dp_86).toInt()
                titleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                //第五步：自定义导航器
                val indicator = LinePagerIndicator(context)
                // The line is as tall as the title area and drawn in the same colour as unselected
                // text, so it forms a block behind the selected title, which is drawn white.
                indicator.lineHeight = resources.getDimension(R.dimen.dp_26)
                indicator.yOffset = resources.getDimension(R.dimen.dp_1)
                indicator.xOffset = resources.getDimension(R.dimen.dp_1)
                indicator.setColors(resources.getColor(R.color._2EB9FE))

                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Without this binding the highlight would stay put when the user swipes pages instead of
        // tapping tabs.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewPager))

    }
}
