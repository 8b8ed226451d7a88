/*
 * Sets up a screen with two swipeable pages and a clickable grade label in the title bar. The page
 * titles in mDataList feed both the pager adapter and the tab strip, so tab index and page index
 * always refer to the same entry. The grade starts from the value saved under Code.GRADE in
 * SPUtils. Tapping the label opens a grade picker, and its callback rewrites the field and the
 * label. The tab strip is built in initMagicIndicator, which must run after mDataList is assigned.
 */
package com.quariDor.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.Utils.Code
import com.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.data.GradeData
import com.frogtosea.iprint.R
import com.fensano.GradeChoosePopu

import kotlinx.android.synthetic.main.activity_question_bank.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class QuestionBankActivity : BaseActivity() {

    /**
     * Tab titles in page order, shared by the pager adapter and the tab navigator.
     */
    lateinit var mDataList: ArrayList<String>

    lateinit var commonNavigator: CommonNavigator

    /**
     * Created on the first tap of the grade label and reused after that.
     */
    private var mGradeChoosePopu: GradeChoosePopu? = null

    /**
     * Read once when the activity is constructed, so a grade saved later by another screen is not
     * picked up until the activity is recreated.
     */
    private var grade: String = SPUtils.getInstance().getString(Code.GRADE)//年级

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_bank)
        tv_base_title.text = "智能题库"
        change_facility.visibility = View.GONE
        tv_title_grade.visibility = View.VISIBLE
        tv_title_grade.text = grade

        // The first entry is page 0 and the second is page 1, for both the pager and the tabs.
        mDataList = arrayListOf("错题本", "教材同步")
        val adapter = QuestionViewPagerAdapter(supportFragmentManager, mDataList)
        viewPager.adapter = adapter
        // Must come after mDataList is set, because the navigator adapter's getCount reads the
        // lateinit list.
        initMagicIndicator()

        tv_title_grade.setOnClickListener {
            if (null == mGradeChoosePopu) {
                mGradeChoosePopu = GradeChoosePopu(this, GradeData.getSampleData())
            }
            // The current grade is preselected only when it is non-empty, so a first run with
            // nothing saved opens the picker with no selection.
            if (!StringUtils.isEmpty(grade)) {
                mGradeChoosePopu!!.setSelectItem(grade)
            }
            mGradeChoosePopu!!.showPopupWindow()
            // Registered on every tap, after the popup is shown.
            mGradeChoosePopu!!.setmCallBackListener { grade ->
                this.grade = grade
                tv_title_grade.text = this.grade
                val map: MutableMap<String, String> = HashMap()
                map["年级"] = this.grade
            }
        }
    }

    private fun initMagicIndicator() {
        magic_cat.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            // Each title uses the entry at the same index, so tapping title 1 selects page 1.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.maxEms = 8
                simplePagerTitleView.normalColor = resources.getColor(R.color.A333333)
                simplePagerTitleView.selectedColor = resources.getColor(R.color._2EB9FE)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index

                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors(resources.getColor(R.color._2EB9FE))
                return indicator
            }

        }
        magic_cat.navigator = commonNavigator

        // Binding passes pager scroll and selection changes to the tab strip, so swiping also
        // moves the indicator.
        ViewPagerHelper.bind(magic_cat, viewPager)

    }

}
