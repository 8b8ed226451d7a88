/*
 * Lists the articles of one category, whose id and title come from the "catId" and "cat3" extras,
 * in a pull-to-refresh RecyclerView with paged loading. Pull-down and a tap on the empty view both
 * reset to page 0 and replace the list. Reaching the end raises pageIndex and appends the next
 * page. isRefresh tells the shared getData callback whether to replace or append, and the callback
 * resets it afterward. Tapping an article opens ShowHtmlViewAcitvity, and the search icon opens
 * ChineseSearchActivity.
 */
package com.TelneVo.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Beans.ChineseRecommendArticlesBean
import com.TelneVo.adapter.ChineseArticleAdapter
import com.DraraLix.ChineseArticlesRequest
import com.Utils.Code
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R

@Suppress("DEPRECATION")
class ChineseArticleActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * True only while a load-more request is in flight, which means the response is appended;
     * false means it replaces the list. The flag is reset to false after every response.
     */
    var isRefresh: Boolean = false
    /**
     * Zero-based page number sent with each request; onRefresh sets it back to 0.
     */
    var pageIndex: Int = 0
    lateinit var catId: String
    lateinit var articleAdapter: ChineseArticleAdapter
    lateinit var cat3: String
    lateinit var notDataView: View//shown when there is no data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_article)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<ImageView>(R.id.img_filtrate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this) //pull-down refresh
        // Missing extras become empty strings so the lateinit fields are always set. catId is the
        // category sent with every page request.
        catId = intent.getStringExtra("catId")?:""
        cat3 = intent.getStringExtra("cat3")?:""
        findViewById<TextView>(R.id.tv_base_title).text = cat3
        articleAdapter = ChineseArticleAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = articleAdapter
        // The title and shortDesc passed on here are plain text, because getData has already
        // converted them from HTML before they reach the adapter.
        articleAdapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as ChineseRecommendArticlesBean.DataBean
            val intent = Intent(this@ChineseArticleActivity, ShowHtmlViewAcitvity::class.java)
            intent.putExtra("type", "ChineseArticle")
            intent.putExtra("id", bean.id)
            intent.putExtra("mp3Url", bean.mp3Url)
            intent.putExtra(Code.TITLE, bean.title)
            intent.putExtra(Code.CONTENT, bean.shortDesc)
            intent.putExtra(Code.IMAGEURL, "")
            intent.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE)
            ActivityUtils.startActivity(intent)
        }
        val inflater: LayoutInflater = layoutInflater
        val parentView = findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup
        notDataView = inflater.inflate(R.layout.recycler_empty_view, parentView, false)
        notDataView.setOnClickListener { onRefresh() }
        // Registers the load-more listener before the first request is sent.
        onLoadMore()
        getData()


        findViewById<ImageView>(R.id.img_filtrate).setOnClickListener {
            val intent = Intent(this@ChineseArticleActivity, ChineseSearchActivity::class.java)

            ActivityUtils.startActivity(intent)
        }
    }

    // Load the next page when scrolling to the end
    private fun onLoadMore() {
        // For example, after page 0 is shown, scrolling to the end sets pageIndex to 1 and
        // isRefresh to true, so page 1 is appended.
        articleAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageIndex++
            isRefresh = true
            getData()
        }, findViewById<RecyclerView>(R.id.recyclerView))
    }


    private fun getData() {
        ChineseArticlesRequest.httpRequest(catId,pageIndex){bean->
                for(data in bean.data){
                    // Strips HTML markup and entities in place, so the adapter and the click
                    // handler only see text. shortDesc is converted only when it is non-empty.
                    data.title = Html.fromHtml(data.title).toString()
                    if(!StringUtils.isEmpty(data.shortDesc)) {
                        data.shortDesc = Html.fromHtml(data.shortDesc).toString()
                    }

                 }
               // The refresh spinner is stopped only on the replace path (page 0), because
               // load-more never starts it.
               if (!isRefresh) {
                    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                    articleAdapter.setNewData(bean.data)
                } else {
                    articleAdapter.addData(bean.data)
                }
                // Treats a page of fewer than 10 items as the last one. With 7 items, load-more is
                // ended; with 10, it is marked complete so the next scroll asks for another page.
                if(bean.data.size<10)
                    articleAdapter.loadMoreEnd(true)
                else
                    articleAdapter.loadMoreComplete()

                isRefresh = false
                articleAdapter.setEnableLoadMore(true)
                // The empty view is attached only when the adapter holds no rows after this
                // update; tapping it calls onRefresh.
                if(articleAdapter.data.size==0) {
                    articleAdapter.setEmptyView(notDataView)
                }
        }


    }

    override fun onRefresh() {
        // Starts over from page 0 in replace mode, whatever page had been reached.
        pageIndex = 0
        isRefresh = false
        getData()
    }
}
