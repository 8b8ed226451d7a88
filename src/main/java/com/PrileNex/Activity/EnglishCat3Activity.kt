/*
 * Lists the entries under the second-level English category passed in the launching intent, with
 * pull-to-refresh and paging. Each tap goes either to a further article list or straight to an
 * article detail screen. onCreate sets up the adapter, registers the load-more listener and
 * requests page 0. onRefresh resets to page 0 and the load-more listener advances pageIndex, and
 * both then call getData. Its callback replaces or appends rows depending on isRefresh, and on
 * error restores the page counter so that a retry asks for the same page.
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
import com.PrileNex.adapter.EnglishResoucesCat3Adapter
import com.DraraLix.EnglishCat3sRequest
import com.Utils.Code
import com.Utils.GlideEngine
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_english_cat3.*

class EnglishCat3Activity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var cat3Adapter: EnglishResoucesCat3Adapter
    lateinit var cat2Id: String
    lateinit var cat2: String
    // Zero-based page sent with each request; load-more raises it before the call, and onError
    // lowers it again if that call fails.
    var pageIndex: Int = 0
    lateinit var notDataView: View
    // Set only by the load-more listener; it tells onSuccess to append rather than replace, and
    // tells onError that the page increment must be undone.
    var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english_cat3)
        change_facility.visibility = View.GONE
        // Missing extras become empty strings, so cat2Id and cat2 are always initialized before
        // getData and the title use them.
        cat2Id = intent.getStringExtra("cat2Id") ?: ""
        cat2 = intent.getStringExtra("cat2") ?: ""
        tv_base_title.text = cat2

        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        refresh.setOnRefreshListener(this)
        cat3Adapter = EnglishResoucesCat3Adapter(GlideEngine(this))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = cat3Adapter

        // Inflated against the list's parent for layout params but not attached; it is used only
        // as the adapter's empty view, and tapping it reloads from page 0.
        notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, recyclerView.parent as ViewGroup, false)
        notDataView!!.setOnClickListener {
            onRefresh()
        }
        onLoadMore()
        getData()
        cat3Adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ChineseRecommendArticlesBean.DataBean
            // An entry whose catOrArticle is "1" is a category: it opens EnglishArticleActivity
            // with the catId and cat3 extras that screen reads, using the entry title as its
            // heading. Any other value is treated as an article and opens the HTML detail screen.
            if (item.catOrArticle == "1") {
                var intent = Intent(this, EnglishArticleActivity::class.java)
                intent.putExtra("catId", item!!.id)
                intent.putExtra("cat3", item.title)
                ActivityUtils.startActivity(intent)
            } else {
                var intent = Intent(this, ShowHtmlViewAcitvity::class.java)
                intent.putExtra("type", "EnglishArticle")
                intent.putExtra("id", item.id)
                intent.putExtra("mp3Url", item.mp3Url)
                intent.putExtra(Code.TITLE, item.title)
                intent.putExtra(Code.CONTENT, item.shortDesc)
                intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE)
                intent.putExtra(Code.IMAGEURL, "")
                ActivityUtils.startActivity(intent)
            }
        }
    }

    private fun onLoadMore() {
        cat3Adapter.setOnLoadMoreListener({
            pageIndex++
            isRefresh = true
            getData()
        }, recyclerView)
    }

    private fun getData() {
        // Requests the current page for the category from the intent; the listener below handles
        // both the success and the failure result.
        EnglishCat3sRequest.httpRequest(cat2Id, pageIndex, object : EnglishCat3sRequest.CallBackListener {
            override fun onSuccess(bean: ChineseRecommendArticlesBean?) {
                bean!!.data.forEach {
                    // Titles and non-empty descriptions arrive as HTML and are converted to plain
                    // text before display.
                    it.title = Html.fromHtml(it.title).toString()
                    if (!StringUtils.isEmpty(it.shortDesc)) {
                        it.shortDesc = Html.fromHtml(it.shortDesc).toString()
                    }
                }

                // After a first load or a refresh (isRefresh false), the spinner is stopped and
                // the list replaced; after a load-more, the new page is appended.
                if (!isRefresh) {
                    refresh.isRefreshing = false
                    cat3Adapter.setNewData(bean.data)
                } else {
                    cat3Adapter.addData(bean.data)
                }

                // Fewer than 10 rows ends paging: a final page of 4 rows calls loadMoreEnd(true),
                // while a full page of 10 calls loadMoreComplete so that the next scroll requests
                // pageIndex + 1.
                if (bean.data.size < 10) {
                    cat3Adapter.loadMoreEnd(true)
                } else {
                    cat3Adapter.loadMoreComplete()
                }
                isRefresh = false
                cat3Adapter.setEnableLoadMore(true)
                // The empty view is attached only when no rows remain after the update, for
                // example when a refresh returns nothing.
                if (cat3Adapter.data.size == 0) {
                    cat3Adapter.emptyView = notDataView
                }
            }

            // On failure, the refresh spinner and the pending load-more are stopped on the UI
            // thread. A failed load-more gives back its pageIndex increment and clears isRefresh.
            override fun onError() {
                runOnUiThread {
                    if (isRefresh) {
                        pageIndex--
                        isRefresh = false
                    }
                    refresh.isRefreshing = false
                    cat3Adapter.loadMoreComplete()
                }
            }
        })
    }

    // Called by the pull gesture and by taps on the empty view; it restarts from page 0 in replace
    // mode.
    override fun onRefresh() {
        pageIndex = 0
        isRefresh = false
        getData()
    }

}
