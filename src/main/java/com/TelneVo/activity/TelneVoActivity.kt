/*
 * Shows a tabbed pager of category trees, with a fixed first tab built locally and placed ahead of
 * the categories from the tree data. onCreate first fills the shared mDataList from the cached
 * JSON under "ChineseTree", so tab titles can appear before the network request returns. The
 * request callback then puts the same local entry first, refills mDataList, attaches a fresh pager
 * adapter and refreshes the tab strip. The filter screen's result moves the pager and passes the
 * chosen sub-category to the current adapter.
 */
package com.TelneVo.activity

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
import com.TelneVo.adapter.ChineseResViewPagerAdapter
import com.DraraLix.getTelneVoTreeRequest
import com.Utils.Code
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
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

class TelneVoActivity :BaseActivity(){
	/**
	 * Created in initMagicIndicator; the request callback calls its adapter to redraw the tabs
	 * after mDataList changes.
	 */
	lateinit var commonNavigator:CommonNavigator
	/**
	 * Shared by the tab adapter, which reads it on every count and title call, and by the pager
	 * adapter, which receives this same list.
	 */
	lateinit var mDataList: ArrayList<TelneVoTreeBean.DataBean>
	/**
	 * Set only inside the request callback, so onActivityResult checks isInitialized before using
	 * it.
	 */
	lateinit var adapter:ChineseResViewPagerAdapter
	/**
	 * Local first entry, added at index 0 of both the cached list and the fetched list.
	 */
	lateinit var treeBean:TelneVoTreeBean.DataBean

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_chinese_resources)

		findViewById<TextView>(R.id.tv_base_title).text=Code.CHINESE_TYPE
		findViewById<ImageView>(R.id.img_filtrate).visibility=View.VISIBLE
		findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
		findViewById<LinearLayout>(R.id.change_facility).visibility=View.GONE

		// Must be assigned before initMagicIndicator, because getCount reads this lateinit field.
		mDataList= ArrayList()
		treeBean = TelneVoTreeBean.DataBean()
		val cat1Bean = TelneVoTreeBean.DataBean.Cat1Bean()
		cat1Bean.name="推荐"
		treeBean.cat1=cat1Bean
		val ChineseTree = SPUtils.getInstance().getString("ChineseTree")
		if (!StringUtils.isEmpty(ChineseTree)) {
			// If parsing fails, the exception is ignored and mDataList stays empty, so no tabs
			// show until the request succeeds.
			try {
				val beanN = GsonUtils.fromJson(ChineseTree, TelneVoTreeBean::class.java)
				beanN.data.add(0,treeBean)
				mDataList.addAll(beanN.data)
			} catch (e: Exception) {}
		}

		initMagicIndicator()
		getTelneVoTree()
		findViewById<ImageView>(R.id.img_more).setOnClickListener{
			val intent = Intent(this, ChineseFiltrateActivity::class.java)
			ActivityUtils.startActivityForResult(this,intent,100)
		}

		findViewById<ImageView>(R.id.img_filtrate).setOnClickListener{
			ActivityUtils.startActivity(Intent(this,ChineseSearchActivity::class.java))
		}
	}

	private fun getTelneVoTree() {
		getTelneVoTreeRequest.httpRequest { it ->
			if (it != null) {
				val data = it.data
				if (data != null) {
					if(ActivityUtils.isActivityAlive(this)){
						// data is the same list as it.data, so the local entry is first in both.
						// For example, fetched [A, B] becomes [local, A, B], which gives three
						// tabs.
						it.data.add(0,treeBean)
						// The list is cleared and refilled rather than replaced, so the tab
						// adapter and the new pager adapter share one list.
						mDataList.clear()
						mDataList.addAll(data)
						adapter = ChineseResViewPagerAdapter(supportFragmentManager,mDataList)
						findViewById<ViewPager>(R.id.viewPager).adapter=adapter
						findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit=1
						// The new pager adapter has the same entries in the same order, so tab
						// index i matches page i.
						commonNavigator.adapter.notifyDataSetChanged()
					}
				}
			}
		}
	}

	private fun initMagicIndicator() {
		val indicator = findViewById<MagicIndicator>(R.id.magic_cat)
		indicator.setBackgroundColor(Color.WHITE)
		//初始化tab
		commonNavigator = CommonNavigator(this)
		commonNavigator.adapter = object : CommonNavigatorAdapter() {
			override fun getCount(): Int {
				return if (null == mDataList) 0 else mDataList!!.size
			}

			override fun getTitleView(context: Context, index: Int): IPagerTitleView {
				val simplePagerTitleView = SimplePagerTitleView(context)
				simplePagerTitleView.text = mDataList!!.get(index).cat1.getName()
				simplePagerTitleView.maxEms = 8
				simplePagerTitleView.normalColor = resources.getColor(R.color.A333333)
				simplePagerTitleView.selectedColor = resources.getColor(R.color._2EB9FE)
				simplePagerTitleView.textSize = 16f
				// Tapping a title opens the page at the same index.
				simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).currentItem = index }
				return simplePagerTitleView
			}

			override fun getIndicator(context: Context): IPagerIndicator? {
				val indicator = LinePagerIndicator(context)
				indicator.mode = LinePagerIndicator.MODE_EXACTLY
				indicator.yOffset = ConvertUtils.dp2px(3f).toFloat()
				indicator.setColors(resources.getColor(R.color._2EB9FE))
				return indicator
			}
		}
		//设置indicator的导航
		indicator.navigator = commonNavigator
		// Keeps the tab highlight and indicator line in step with pager scrolling.
		ViewPagerHelper.bind(indicator, findViewById<ViewPager>(R.id.viewPager))

	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only the result code is checked. The request code 100 set in onCreate is not compared.
		if(resultCode==Code.FILTRATE){
			val cat2Id = data?.getStringExtra("cat2Id")
			val cat2 = data?.getStringExtra("cat2")
			val pos = data?.getIntExtra("pos",0)
			val selectPos = data?.getStringExtra("selectPos")
			findViewById<ViewPager>(R.id.viewPager).currentItem = pos!!
			// Without an adapter, only the page moves. selectPos is parsed as an integer here.
			if (::adapter.isInitialized) adapter.updateData(pos, cat2, cat2Id, Integer.parseInt(selectPos!!))
		}
	}
}
