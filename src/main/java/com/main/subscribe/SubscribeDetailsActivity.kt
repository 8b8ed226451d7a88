/*
 * Pages through the subscription items for the category passed as "cat1", with pull-to-refresh,
 * load-more and a print button on each row. The refresh, load-more and response callbacks share
 * pageNum and isRefresh. When isRefresh is true, the pending response is appended instead of
 * replacing the list. Tapping print makes a grayscale copy of the item's bitmap, caches it under
 * Code.IMAGE, and opens PrintPreviewActivity with the item's ossUrl and position.
 */
package com.main.subscribe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.DraraLix.GetSubscribeDetailsRequest
import com.DraraLix.SubscribeDataBean
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.frogtosea.iprint.R
import com.main.adapter.SubscribeAdapter
import kotlinx.android.synthetic.main.activity_subscribe_details.*

/**
 * 订阅详情
 */
class SubscribeDetailsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    // Starts at 1, rises once per load-more, and goes back to 1 on pull-to-refresh.
    var pageNum = 1
    // True only while a load-more request is pending; it decides between append and replace.
    var isRefresh = false
    var cat: String = ""
    lateinit var notDataView: View
    private lateinit var adapter: SubscribeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_details)

        // A missing extra gives null, which toString turns into the text "null".
        cat = intent.getStringExtra("cat1").toString()

        tv_base_title.text = cat
        change_facility.visibility = View.GONE
        refresh.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SubscribeAdapter(GlideEngine(this))
        adapter.setShowType(false)
        recyclerView.adapter = adapter
        // Inflated against the list's parent for layout params but not attached; it is used only
        // when the list ends up empty.
        notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, recyclerView.parent as ViewGroup, false)
        onLoadData()
        onLoadMore()
        onItemClick()
    }

    private fun onLoadMore() {
        adapter.setOnLoadMoreListener({
            // The page is advanced before the request, and onError steps it back if the request
            // fails.
            pageNum++
            isRefresh = true
            onLoadData()
        }, recyclerView)
    }

    private fun onItemClick() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as SubscribeDataBean.DataBean
            // Only the tv_print child starts printing; other child clicks are ignored.
            if (view.id == R.id.tv_print) {
                showDialog()
                val bitmap = ImageDisposeUtil.toGray(dataBean.bitmap)
                //灰度处理后的图片
                CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                val intent = Intent(this@SubscribeDetailsActivity, PrintPreviewActivity::class.java)
                intent.putExtra("type", "")
                intent.putExtra(Code.ACTIVITY_NAME, Code.SUBSCRIBE_PRINT)
                intent.putExtra(Code.PICURL, dataBean.ossUrl)
                intent.putExtra("resource_pos", position)
                StartActivityUtils.startActivity(intent)
                dimessDialog()
            }
        }
    }

    //获取订阅列表
    private fun onLoadData() {
        GetSubscribeDetailsRequest.httpRequest(cat, pageNum, object : GetSubscribeDetailsRequest.CallBackListener {
            override fun onSuccess(bean: SubscribeDataBean?) {
                // Covers the first load and pull-to-refresh: it stops the spinner and replaces the
                // list. A load-more response appends instead.
                if (!isRefresh) {
                    refresh.isRefreshing = false
                    adapter.setNewData(bean?.data)
                } else {
                    adapter.addData(bean!!.data)
                }
                // A page shorter than 20 counts as the last one. For example, 13 items end paging,
                // while exactly 20 keep it open, and the next empty page then ends it.
                if (bean!!.data.size < 20) {
                    adapter.loadMoreEnd(true)
                } else {
                    adapter.loadMoreComplete()
                }
                isRefresh = false
                adapter.setEnableLoadMore(true)
                // The empty view is set only when the combined list, not just this page, has no
                // items.
                if (adapter.data.size == 0) {

                    adapter.emptyView = notDataView
                }
            }

            override fun onError(error: String?) {
                refresh.isRefreshing = false
                // A failed load-more steps back a page so the next try asks for it again.
                if (isRefresh) {
                    pageNum--
                    isRefresh = false
                }
                adapter.loadMoreComplete()
            }
        })
    }

    override fun onRefresh() {
        // isRefresh stays false here, so the response replaces the list instead of appending.
        pageNum = 1
        onLoadData()
    }
}
