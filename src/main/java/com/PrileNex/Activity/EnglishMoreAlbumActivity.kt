/*
 * Shows a paged list of recommended English albums with pull-to-refresh and load-more, and opens
 * EnglishArticleActivity for the tapped album. index is the page number and isRefresh chooses
 * whether a response replaces the list or is appended to it. Pull-to-refresh and taps on the empty
 * view reset both values. Load-more advances index and sets the append flag. Every response passes
 * through getChineseRecommendCats, which decodes HTML text, updates the adapter and its load-more
 * state, and dismisses the loading dialog.
 */
package com.PrileNex.Activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Beans.ChineseRecommendArticlesBean
import com.PrileNex.adapter.EnglishResoucesCat3Adapter
import com.DraraLix.EnglishRecommendCatsRequest
import com.Utils.GlideEngine
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R

class EnglishMoreAlbumActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var cat3Adapter: EnglishResoucesCat3Adapter
    /**
     * Zero-based page number sent with each request; reset to 0 on refresh.
     */
    var index = 0
    // true while a next page is being loaded, so the result is appended
    var isRefresh = false
    /**
     * Shown when a response leaves the adapter with no items; tapping it reloads from page 0.
     */
    lateinit var notDataView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_more_album)
        val engine: GlideEngine = GlideEngine(this)
        findViewById<TextView>(R.id.tv_base_title).text = "专辑推荐"
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        cat3Adapter = EnglishResoucesCat3Adapter(engine)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = cat3Adapter
        notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup, false)
        notDataView.setOnClickListener {
            onRefresh()
        }
        // The dialog is opened before the first request, and the request callback dismisses it.
        showDialog()
        onLoadMore()
        getChineseRecommendCats()
        onItemClick()
    }

    private fun onItemClick() {
        cat3Adapter.setOnItemClickListener { adapter, view, position ->
            val dataBean: ChineseRecommendArticlesBean.DataBean = adapter.data[position] as ChineseRecommendArticlesBean.DataBean
            val intent: Intent = Intent(this, EnglishArticleActivity::class.java)
            intent.putExtra("cat1", dataBean.cat1)
            intent.putExtra("cat2", dataBean.cat2)
            intent.putExtra("cat3", dataBean.cat3)
            intent.putExtra("catId", dataBean.catId)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun onLoadMore() {
        cat3Adapter.setOnLoadMoreListener({
            // The next page is requested, and its rows are added after the current ones.
            index++
            isRefresh = true
            getChineseRecommendCats()
        }, findViewById<RecyclerView>(R.id.recyclerView))
    }

    private fun getChineseRecommendCats() {
        // Requests 20 rows for the current page.
        EnglishRecommendCatsRequest.httpRequest(index, 20) { data ->
            data.data.forEach {
                // Titles, and short descriptions when non-empty, are turned from HTML into plain
                // text before the rows reach the adapter.
                it.title = Html.fromHtml(it.title).toString()
                if (!StringUtils.isEmpty(it.shortDesc)) {
                    it.shortDesc = Html.fromHtml(it.shortDesc).toString()
                }
            }
            // In replace mode the refresh spinner is stopped and the list is swapped out. In
            // append mode the rows are added after the existing ones.
            if (!isRefresh) {
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                cat3Adapter.setNewData(data.data)
            } else {
                cat3Adapter.addData(data.data)
            }
            // A response with fewer than 10 rows, for example 8, ends paging. Otherwise the
            // adapter may ask for another page.
            if (data.data.size < 10) {
                cat3Adapter.loadMoreEnd(true)
            } else {
                cat3Adapter.loadMoreComplete()
            }
            // The flag is cleared after every response, so only a load-more sets append mode for
            // the next request.
            isRefresh = false
            cat3Adapter.setEnableLoadMore(true)

            if (cat3Adapter.data.size == 0) {
                cat3Adapter.setEmptyView(notDataView)
            }
            dimessDialog()
        }
    }

    override fun onRefresh() {
        index = 0
        isRefresh = false
        getChineseRecommendCats()
    }
}
