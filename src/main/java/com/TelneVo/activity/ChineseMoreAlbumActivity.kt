/*
 * Shows recommended albums in a vertical list with pull-to-refresh and paged loading, and opens
 * ChineseArticleActivity for a tapped album. Both reloading and paging go through
 * getChineseRecommendCats, which requests page index with size 20. The shared isRefresh flag tells
 * the response callback whether to replace the list or append to it. onRefresh resets index to 0
 * and clears the flag, while the load-more listener increments index and sets it. A progress
 * dialog is shown before the first request and dismissed after each response.
 */
package com.TelneVo.activity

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
import com.TelneVo.adapter.ChineseResoucesCat3Adapter
import com.DraraLix.ChineseRecommendCatsRequest
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R

class ChineseMoreAlbumActivity: BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var cat3Adapter: ChineseResoucesCat3Adapter
    lateinit var notDataView: View
    /**
     * Page number sent with each request; it starts at 0 and goes back to 0 on refresh.
     */
    var index = 0
    // true while the next page is being appended, false when the list is reloaded
    var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_more_album)
        val engine = GlideEngine(this)
        findViewById<TextView>(R.id.tv_base_title).text = "专辑推荐"
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)


        cat3Adapter = ChineseResoucesCat3Adapter(engine)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = cat3Adapter

        val inflater = layoutInflater
        val group = findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup
        // Empty-state view, set on the adapter only when a response leaves the list with no items;
        // tapping it triggers a full reload.
        notDataView = inflater.inflate(R.layout.recycler_empty_view, group, false)

        notDataView.setOnClickListener {
            onRefresh()
        }

        showDialog()
        // The load-more listener is registered before the first request so paging can start once
        // that page arrives.
        onLoadMore()
        getChineseRecommendCats()
        onItemClick()

    }

    private fun onItemClick(){
        cat3Adapter.setOnItemClickListener { adapter, view, position ->

            val data = adapter.data[position] as ChineseRecommendArticlesBean.DataBean

            val intent = Intent(
                    this,
                ChineseArticleActivity::class.java
            )

            // The category fields and catId of the chosen album are passed on to the article
            // screen.
            intent.putExtra("cat1", data.cat1)
            intent.putExtra("cat2", data.cat2)
            intent.putExtra("cat3", data.cat3)
            intent.putExtra("catId", data.catId)
            StartActivityUtils.startActivity(intent)

        }

    }

    private fun onLoadMore() {

        cat3Adapter.setOnLoadMoreListener({
            // Moves to the next page and marks the response as an append rather than a
            // replacement.
            index++
            isRefresh = true
            getChineseRecommendCats()

        }, findViewById<RecyclerView>(R.id.recyclerView))
    }

    private fun getChineseRecommendCats(){


        ChineseRecommendCatsRequest.httpRequest(index,20) { data ->

                for (i in data.data) {
                    // Html.fromHtml turns HTML markup and entities in the title into plain text;
                    // shortDesc is converted only when it is non-empty.
                    i.title = Html.fromHtml(i.title).toString()
                    if (!StringUtils.isEmpty(i.shortDesc))
                        i.shortDesc = Html.fromHtml(i.shortDesc).toString()
                }
                // A reload clears the swipe indicator and replaces all rows, while a page load
                // appends below the existing ones.
                if (!isRefresh) {
                    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                    cat3Adapter.setNewData(data.data)
                } else
                    cat3Adapter.addData(data.data)

                // A page with fewer than 10 items is treated as the last one: for example, 7
                // results end paging, while 20 keep it open.
                if (data.data.size < 10) {
                    cat3Adapter.loadMoreEnd(true)
                } else {
                    cat3Adapter.loadMoreComplete()
                }
                // The flag is reset after every response, so the next request is a replacement
                // unless load-more sets it again.
                isRefresh = false
                cat3Adapter.setEnableLoadMore(true)
                if (cat3Adapter.data.size == 0) {
                    cat3Adapter.setEmptyView(notDataView); }
                dimessDialog()
        }
    }

    override fun onRefresh() {
        index = 0
        isRefresh = false
        getChineseRecommendCats()
    }
}
