/*
 * Lists the children of one second-level category, whose id and title come from the "cat2Id" and
 * "cat2" extras, with pull-to-refresh and paged loading. Pull-down or a tap on the empty view
 * reloads page 0 and replaces the list. Reaching the end requests the next page and appends it,
 * and isRefresh tells the shared callback which of the two to do. A tapped item whose catOrArticle
 * is "1" opens ChineseArticleActivity for that sub-category; any other item opens
 * ShowHtmlViewAcitvity. A failed request rolls back the page counter so the same page is asked for
 * again.
 */
package com.TelneVo.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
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
import com.DraraLix.ChineseCat3sRequest
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R

@Suppress("DEPRECATION")
class ChineseCat3Activity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * True while a load-more request is pending, so its result is appended; false means the next
     * result replaces the list. It is cleared after both success and error.
     */
    var isRefresh: Boolean = false
    /**
     * Zero-based page number for the next request; load-more raises it, onRefresh resets it, and
     * onError steps it back.
     */
    var pageIndex: Int = 0
    lateinit var cat2Id: String
    lateinit var cat3Adapter: ChineseResoucesCat3Adapter
    lateinit var cat2: String
    lateinit var notDataView: View//没有数据时显示

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_cat3)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        // Missing extras become empty strings; cat2Id is the category sent with every page
        // request.
        cat2Id = intent.getStringExtra("cat2Id")?:""
        cat2 = intent.getStringExtra("cat2")?:""
        findViewById<TextView>(R.id.tv_base_title).text = cat2
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this) //下拉刷新
        cat3Adapter = ChineseResoucesCat3Adapter(GlideEngine(this))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = cat3Adapter
        val inflater: LayoutInflater = layoutInflater
        val parentView = findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup
        notDataView = inflater.inflate(R.layout.recycler_empty_view, parentView, false)
        notDataView.setOnClickListener { onRefresh() }
        onLoadMore()
        getData()


        cat3Adapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as ChineseRecommendArticlesBean.DataBean
            // "1" marks a sub-category. Its id and title are passed under the "catId" and "cat3"
            // keys that ChineseArticleActivity reads.
            if (bean.catOrArticle == "1") {
                val intent =
                    Intent(this@ChineseCat3Activity, ChineseArticleActivity::class.java)
                intent.putExtra("catId", bean.id)
                intent.putExtra("cat3", bean.title)
                StartActivityUtils.startActivity(intent)
            } else {
                // Anything other than "1", including null, is opened as an article with its
                // already de-HTML'd title and shortDesc.
                val intent =
                    Intent(this@ChineseCat3Activity, ShowHtmlViewAcitvity::class.java)
                intent.putExtra("type", "ChineseArticle")
                intent.putExtra("id", bean.id)
                intent.putExtra("mp3Url", bean.mp3Url)
                intent.putExtra(Code.TITLE, bean.title)
                intent.putExtra(Code.CONTENT, bean.shortDesc)
                intent.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE)
                intent.putExtra(Code.IMAGEURL, "")
                StartActivityUtils.startActivity(intent)
            }
        }

    }

    // 上拉加载下一页数据
    private fun onLoadMore() {
        // For example, with page 0 shown, scrolling to the end sets pageIndex to 1 and marks the
        // call as an append.
        cat3Adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageIndex++
            isRefresh = true
            getData()
        }, findViewById<RecyclerView>(R.id.recyclerView))
    }


    private fun getData() {
        ChineseCat3sRequest.httpRequest(cat2Id,pageIndex,object :ChineseCat3sRequest.CallBackListener {
            override fun onSuccess(bean: ChineseRecommendArticlesBean) {
                for(data in bean.data){
                    // Converts HTML to plain text in place before the rows reach the adapter;
                    // shortDesc is converted only when it is non-empty.
                    data.title = Html.fromHtml(data.title).toString()
                    if(!StringUtils.isEmpty(data.shortDesc)) {
                        data.shortDesc = Html.fromHtml(data.shortDesc).toString()
                    }

                }
                if (!isRefresh) {
                    // Only the page-0 replace path stops the pull-down spinner.
                    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                    cat3Adapter.setNewData(bean.data)
                } else {
                    cat3Adapter.addData(bean.data)
                }
                // Fewer than 10 rows is taken as the last page. With 4 rows, load-more ends; with
                // 10, it is marked complete and the next scroll fetches another page.
                if(bean.data.size<10)
                    cat3Adapter.loadMoreEnd(true)
                else
                    cat3Adapter.loadMoreComplete()

                isRefresh = false
                cat3Adapter.setEnableLoadMore(true)
                // The empty view is set only when the adapter has no rows after this update;
                // tapping it reruns onRefresh.
                if(cat3Adapter.data.size==0) {
                    cat3Adapter.setEmptyView(notDataView)
                }
            }

            override fun onError() {
                // Wrapped in runOnUiThread because this touches views.
                runOnUiThread {
                    findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                    // Undoes the increment from the failed load-more. If page 2 fails, pageIndex
                    // goes back to 1, and the next scroll asks for page 2 again. A failed page-0
                    // refresh leaves it at 0.
                    if (isRefresh && pageIndex > 0) {
                        pageIndex--
                    }
                    isRefresh = false
                    // Marks the load-more as complete instead of ended, so scrolling can retry the
                    // request.
                    cat3Adapter.loadMoreComplete()
                }
            }

        })
    }

    override fun onRefresh() {
        // Restarts from page 0 in replace mode.
        pageIndex = 0
        isRefresh = false
        getData()
    }
}
