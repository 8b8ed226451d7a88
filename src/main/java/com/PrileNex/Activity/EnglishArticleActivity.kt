/*
 * Shows a paged, pull-to-refresh list of English articles for the category id passed in the
 * launching intent, and opens an article detail screen when a row is tapped. onCreate reads the
 * extras, sets up the adapter, registers the load-more listener and then requests page 0.
 * Pull-to-refresh and taps on the empty view go through onRefresh, which resets to page 0, while
 * scrolling to the end goes through the load-more listener, which advances pageIndex. Both paths
 * end in getData, which reads isRefresh to decide whether to replace or append the list.
 */
package com.PrileNex.Activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Beans.ChineseRecommendArticlesBean
import com.PrileNex.adapter.EnglishArticleAdapter
import com.DraraLix.EnglishArticlesRequest
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_english_article.*

class EnglishArticleActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var articleAdapter: EnglishArticleAdapter
    lateinit var catId: String
    lateinit var cat3: String
    // Zero-based page number sent with each request; load-more increments it and onRefresh resets
    // it to 0.
    var pageIndex: Int = 0
    lateinit var notDataView: View
    // True only while a load-more request is pending, so getData appends instead of replacing;
    // getData sets it back to false once a response arrives.
    var isRefresh = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english_article)
        change_facility.visibility = View.GONE
        img_filtrate.visibility = View.VISIBLE
        img_filtrate.setImageResource(R.drawable.icon_sousuo_hei)
        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        refresh.setOnRefreshListener(this)
        // Missing extras become empty strings, so the lateinit properties are always set before
        // getData reads catId.
        catId = intent.getStringExtra("catId") ?: ""
        cat3 = intent.getStringExtra("cat3") ?: ""
        tv_base_title.text = cat3
        articleAdapter = EnglishArticleAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = articleAdapter
        articleAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ChineseRecommendArticlesBean.DataBean
            var intent = Intent(this, ShowHtmlViewAcitvity::class.java)
            intent.putExtra("type", "EnglishArticle")
            intent.putExtra("id", item.id)
            intent.putExtra("mp3Url", item.mp3Url)
            intent.putExtra(Code.TITLE, item.title)
            intent.putExtra(Code.CONTENT, item.shortDesc)
            intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE)
            intent.putExtra(Code.IMAGEURL, "")
            StartActivityUtils.startActivity(intent)
        }

        // Inflated against the list's parent for layout params but not attached; it is shown only
        // as the adapter's empty view, and tapping it reloads from page 0.
        notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, recyclerView.parent as ViewGroup, false)
        notDataView!!.setOnClickListener {
            onRefresh()
        }
        // The load-more listener is registered before the first request so that later scrolling
        // can fetch further pages.
        onLoadMore()
        getData()

        img_filtrate.setOnClickListener {
            ActivityUtils.startActivity(Intent(this, EnglishSearchActivity::class.java))
        }
    }

    private fun onLoadMore() {
        articleAdapter.setOnLoadMoreListener({
            pageIndex++
            isRefresh = true
            getData()
        }, recyclerView)
    }

    private fun getData() {
        EnglishArticlesRequest.httpRequest(catId, pageIndex) { bean ->
            bean.data.forEach {
                // Titles and non-empty descriptions arrive as HTML and are converted to plain text
                // before display.
                it.title = Html.fromHtml(it.title).toString()
                if (!StringUtils.isEmpty(it.shortDesc)) {
                    it.shortDesc = Html.fromHtml(it.shortDesc).toString()
                }
            }

            if (!isRefresh) {
                refresh.isRefreshing = false
                articleAdapter.setNewData(bean.data)
            } else {
                articleAdapter.addData(bean.data)
            }

            // A page with fewer than 10 items is treated as the last one: 7 rows end paging, while
            // 10 rows leave load-more open for pageIndex + 1.
            if (bean.data.size < 10) {
                articleAdapter.loadMoreEnd(true)
            } else {
                articleAdapter.loadMoreComplete()
            }
            isRefresh = false
            articleAdapter.setEnableLoadMore(true)
            if (articleAdapter.data.size == 0) {
                articleAdapter.emptyView = notDataView
            }
        }
    }

    // Called by the pull gesture and by taps on the empty view; it restarts from page 0 in replace
    // mode.
    override fun onRefresh() {
        pageIndex = 0
        isRefresh = false
        getData()
    }

}
