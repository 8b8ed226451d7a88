/*
 * Shows the formulas for the subject, grade, cat2 and cat3 values from the launching intent in a
 * RecyclerView backed by a FormulaInfoAdapter, loading page pageIndex through
 * getFormulaInfoRequest. Each loaded item takes its favorite flag from SPUtils under "fav" +
 * Code.FORMULA_TYPE + id. The favorite toggle writes the same key in the callback of its add or
 * cancel request, so a reload or refresh shows the same state. Pulling to refresh repeats the
 * load. Tapping an item loads its kImg with Glide, turns it gray, caches it and opens
 * PrintPreviewActivity.
 */
package com.soldetra.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Beans.FormulaInfoBean
import com.DraraLix.AddMyFavoritesRequest
import com.DraraLix.CancelFavoritesRequest
import com.DraraLix.getFormulaInfoRequest
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.TimeUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.soldetra.adapter.FormulaInfoAdapter
import com.frogtosea.iprint.R

import java.io.Serializable

class FormulaListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in onCreate before getFormulaInfo and onItemClick use it; calling either one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var infoAdapter: FormulaInfoAdapter
    /**
     * Page number sent with every load; a refresh reuses its current value rather than resetting
     * it.
     */
    var pageIndex: Int = 0
    lateinit var cat2: String
    lateinit var cat3: String
    lateinit var grade: String
    lateinit var subject: String
    /**
     * Title list handed to the preview screen as the "titleList" extra; onCreate fills it with one
     * entry.
     */
    val typeList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formula_list)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        // A missing extra returns null, and Kotlin's null toString() gives the text "null", so
        // these lateinit fields are always set.
        subject = intent.getStringExtra("subject").toString()
        grade = intent.getStringExtra("grade").toString()
        cat2 = intent.getStringExtra("cat2").toString()
        cat3 = intent.getStringExtra("cat3").toString()
        findViewById<TextView>(R.id.tv_base_title).text = cat3
        val glideEngine = GlideEngine(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        infoAdapter = FormulaInfoAdapter(glideEngine)
        recyclerView.adapter = infoAdapter
        val refresh = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener(this)
        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        getFormulaInfo()
        onItemClick()
        // The list is read only inside the item click handler, so filling it after the listeners
        // are registered still happens before any click.
        typeList.add("公式")
    }

    /**
     * Replaces the adapter's whole data set with the returned page instead of appending, then
     * stops the refresh spinner.
     */
    fun getFormulaInfo() {
        getFormulaInfoRequest.httpRequest(
            subject, grade, cat2, cat3, pageIndex
        ) { beans: FormulaInfoBean, _: String? ->
            for (bean in beans.data) {
                // Same key that AddMyFavorites / cancelFavorites write
                bean.isFavorites = SPUtils.getInstance().getBoolean("fav" + Code.FORMULA_TYPE + bean.id, false)
            }
            infoAdapter.setNewData(beans.data)
            infoAdapter.notifyDataSetChanged()
            // Clears the spinner whether the load came from a swipe or from onCreate.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
    }


    override fun onRefresh() {
        getFormulaInfo()
    }

    fun onItemClick() {
        infoAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FormulaInfoBean.DataBean
            Glide.with(this)
                .asBitmap()
                .load(bean.kImg)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The gray bitmap is stored in the disk cache under Code.FORMULA, the same
                        // value sent as the "type" and activity-name extras.
                        val bitmap = ImageDisposeUtil.toGray(resource)
                        CacheDiskUtils.getInstance().put(Code.FORMULA, bitmap)
                        val intent = Intent(this@FormulaListActivity, PrintPreviewActivity::class.java)
                        intent.putExtra("type", Code.FORMULA)
                        intent.putExtra(Code.ACTIVITY_NAME, Code.FORMULA)
                        intent.putExtra(Code.PICURL, bean.kImg)
                        // The cast picks the Serializable overload of putExtra for the ArrayList.
                        intent.putExtra("titleList", typeList as Serializable)
                        StartActivityUtils.startActivity(intent)
                    }
                })

        }
        infoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FormulaInfoBean.DataBean

            // Only the two collect views act; clicks on other child views are ignored.
            when (view.id) {
                R.id.img_collect, R.id.tv_collect -> {
                    // The choice rests on the in-memory flag that getFormulaInfo seeded from
                    // SPUtils, so a tap on a stored favorite cancels it.
                    if (bean.isFavorites)
                        cancelFavorites(bean)
                    else
                        AddMyFavorites(bean)
                }
            }
        }
    }

    fun AddMyFavorites(dataBean: FormulaInfoBean.DataBean) {
        // Sends the formula type, id, title, an empty fourth argument, the image URL and the
        // current time.
        AddMyFavoritesRequest.httpRequest(
            Code.FORMULA_TYPE,
            dataBean.id,
            dataBean.kTitle,
            "",
            dataBean.kImg,
            TimeUtils.getNowTime()
        ) {
            // The flag is saved first and the bean updated second, and both happen only in the
            // request callback, so the icon does not change before the request calls back.
            SPUtils.getInstance().put("fav" + Code.FORMULA_TYPE + dataBean.id, true)
            dataBean.isFavorites = true
            infoAdapter.notifyDataSetChanged()
        }
    }

    fun cancelFavorites(dataBean: FormulaInfoBean.DataBean) {
        CancelFavoritesRequest.httpRequest(
            dataBean.id,
            Code.FORMULA_TYPE
        ) {
            // Writes false under the same key, so the next load shows the item as not favorited.
            SPUtils.getInstance().put("fav" + Code.FORMULA_TYPE + dataBean.id, false)
            dataBean.isFavorites = false
            infoAdapter.notifyDataSetChanged()
        }
    }
}
