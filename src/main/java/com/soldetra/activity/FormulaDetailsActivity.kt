/*
 * Shows one formula category as a row of tabs above a paged list of its sub-categories, with a
 * filter popup for choosing a page and an entry on it. onCreate sets up the popup and the tab
 * strip, then starts two requests whose replies may come back in either order. The first reply
 * fills mDataList and creates the pager adapter. The second builds the flat header/item list for
 * the popup. The "more" button and the popup callback connect the two: opening the popup
 * preselects the current page's entry, and picking an entry switches the page and tells the
 * adapter which item was chosen.
 */
package com.soldetra.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.Beans.FormulaCat1Bean
import com.Beans.FormulaCat2AndCat3Bean
import com.Beans.FormulaCatBean
import com.Beans.GradeBean
import com.Beans.GradeItem
import com.DraraLix.getFormulaCat2AndCat3Request
import com.DraraLix.getFormulaCat2Request
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.soldetra.adapter.FormulaDetailsViewPagerAdapter
import com.soldetra.fragment.FormulaDetailsFragment
import com.frogtosea.iprint.R
import com.fensano.FormulaFiltratePopu
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class FormulaDetailsActivity : BaseActivity() {

    /**
     * Comes from the "data" extra; its subject and grade are sent with both requests and its cat
     * becomes the screen title.
     */
    lateinit var formulaCat1: FormulaCat1Bean.DataBean
    lateinit var mDataList: ArrayList<FormulaCatBean.DataBean>
    lateinit var commonNavigator: CommonNavigator
    lateinit var adapter: FormulaDetailsViewPagerAdapter
    lateinit var filtratePopu: FormulaFiltratePopu
    lateinit var treeList: ArrayList<GradeBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formula_details)

        // The cast throws if the extra is missing or of another type, so the screen cannot open
        // without it.
        formulaCat1 = intent.getSerializableExtra("data") as FormulaCat1Bean.DataBean

        findViewById<TextView>(R.id.tv_base_title).text = formulaCat1.cat

        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<ImageView>(R.id.img_filtrate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
        mDataList = ArrayList()
        treeList = ArrayList()
        // The popup gets treeList while it is still empty; getData fills it later and passes it
        // again through setDate.
        filtratePopu = FormulaFiltratePopu(this, treeList)
        // Must run before getFormulaCat2, whose reply calls commonNavigator.adapter, a lateinit
        // field set here.
        initMagicIndicator()

        getFormulaCat2()

        formulaCat2AndCat3()

        onClick()
    }

    private fun onClick() {
        //更多
        findViewById<ImageView>(R.id.img_more).setOnClickListener {

            // mDataList and adapter are filled in the same reply, so a non-empty list also means
            // adapter is initialized. Without this check, reading adapter too early would throw.
            if (mDataList.isEmpty()) return@setOnClickListener
            val position = findViewById<ViewPager>(R.id.viewPager).currentItem

            val cat = mDataList[position]

            // Relies on fragment positions matching mDataList positions, so the page's cat3 and
            // the tab's cat name describe the same page.
            val getCat3 = adapter.mFragmentList[position] as FormulaDetailsFragment

            filtratePopu.setSelectItem(getCat3.cat3, cat.cat)

            filtratePopu.showPopupWindow(R.id.base_title_view)
        }

        //点击空白界面关闭popu
        findViewById<RelativeLayout>(R.id.relate_filter).setOnClickListener {
            // Tapping the overlay hides it and resets the "more" icon to its normal image.
            findViewById<RelativeLayout>(R.id.relate_filter).visibility = View.GONE
            findViewById<ImageView>(R.id.img_more).setImageResource(R.drawable.icon_gongshi_gengduo_n)
        }

        //删选点击回调
        filtratePopu.setCallBackListener { item, position ->
            findViewById<ViewPager>(R.id.viewPager).currentItem = position

            // The callback position is used as the page index, so it has to follow mDataList's
            // order. item.t.pos is the index of the cat3 inside its cat2 list, set in getData.
            adapter.updateData(position, item.t.pos)
        }

        findViewById<ImageView>(R.id.img_filtrate).setOnClickListener {
            StartActivityUtils.startActivity(this, FormulaSearchActivity::class.java)
        }
    }

    private fun getFormulaCat2() {
        getFormulaCat2Request.httpRequest(formulaCat1.subject, formulaCat1.grade) {
            if (it != null) {
                it.data?.let{
                    // addAll appends, so a second reply would add the same tabs twice.
                    mDataList.addAll(it)

                    adapter =
                            FormulaDetailsViewPagerAdapter(supportFragmentManager, mDataList, formulaCat1)
                    findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                    findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1

                    // The navigator was built while the count was 0; this rebuilds the tabs from
                    // the loaded list.
                    commonNavigator.adapter.notifyDataSetChanged()
                }

            }
        }
    }

    private fun initMagicIndicator() {
        val magicIndicator = findViewById<View>(R.id.magic_cat) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        this.commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Returns 0 until the cat2 reply arrives, so the strip starts empty.
                return if (mDataList == null) 0 else mDataList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val colorTransitionPagerTitleView = SimplePagerTitleView(context)
                colorTransitionPagerTitleView.text = mDataList!![index].cat
                colorTransitionPagerTitleView.maxEms = 8
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.A333333)
                colorTransitionPagerTitleView.selectedColor =
                    resources.getColor(R.color._2EB9FE)
                colorTransitionPagerTitleView.textSize = 16f
                colorTransitionPagerTitleView.setOnClickListener {
                    // Tapping a tab moves the pager; the bind in initMagicIndicator moves the tabs
                    // when the pager is swiped.
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors(resources.getColor(R.color._2EB9FE))
                return indicator
            }
        }

        magicIndicator.setNavigator(commonNavigator)
        // The bind happens before the pager has an adapter; that adapter is set later in
        // getFormulaCat2.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewPager))
    }

    //获取cat2/cat3 数据
    private fun formulaCat2AndCat3() {
        getFormulaCat2AndCat3Request.httpRequest(formulaCat1.subject, formulaCat1.grade) {
            if(it != null && it.data != null){
                getData(it)
            }
        }
    }

    private fun getData(data: FormulaCat2AndCat3Bean) {

        // Clearing first means a repeated reply replaces the tree rather than adding to it.
        treeList.clear()
        var item: GradeItem
        // 这里将作为数据源
        for (i in data.data.indices) {
            val mCat2Bean: FormulaCat2AndCat3Bean.DataBean = data.data.get(i)
            //一级
            treeList.add(GradeBean(true, mCat2Bean.cat2, false))

            for ((j, itemTwo) in mCat2Bean.cat3List.withIndex()) {
                //二级
                item = GradeItem(itemTwo.cat3, j, mCat2Bean.cat2)
                // i is the cat2 index in the reply, stored on each item next to its cat2 name.
                treeList.add(GradeBean(item, i));
            }
        }
        filtratePopu.setDate(treeList)
    }

}
