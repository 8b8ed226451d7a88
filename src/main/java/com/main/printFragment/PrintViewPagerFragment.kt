/*
 * Shows the print materials for one top-level category: a horizontal row of second-level
 * categories above a two-column staggered grid that loads page by page. Setup runs in
 * onLazyInitView from the category stored by newInstance. Tapping a title, pulling to refresh and
 * scrolling to the end all call loadData, which shares pageIndex, cat2 and isRefresh with those
 * handlers; isRefresh decides whether a response replaces or extends the grid. Grid item children
 * either toggle a favorite or open a preview that carries the item's position, and an EventBus
 * message returning that position raises the item's print count. The fragment registers with
 * EventBus in onStart and unregisters in onDestroy.
 */
package com.main.printFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Beans.PrintSourceBean
import com.Beans.PrintSourceCatBean
import com.DraraLix.AddMyFavoritesRequest
import com.DraraLix.CancelFavoritesRequest
import com.DraraLix.GetPrintSourceRequest
import com.Utils.Code
import com.Utils.EventBusMessage
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.TimeUtils
import com.activity.PrintPreviewActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.main.adapter.MaterialAdapter
import com.main.adapter.PrintSourceCat2Adapter
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_print_view_papger.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle key that newInstance writes the category under and onLazyInitView reads back.
 */
private const val CAT2LIST = "cat2List"

/**
 * A simple [Fragment] subclass.
 */
class PrintViewPagerFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until onLazyInitView creates it, so callers use safe calls and do nothing before then.
     */
    var materialAdapter: MaterialAdapter? = null
    lateinit var cat2List: PrintSourceCatBean.DataBean //二级数据
    /**
     * One-based page sent with each request: reset to 1 on refresh or title change, raised on load
     * more, and lowered again on error only while above 1.
     */
    var pageIndex = 1
    /**
     * Empty-state view; tapping it calls onRefresh.
     */
    var notDataView: View? = null
    lateinit var cat1: String
    /**
     * Selected second-level key, changed by title clicks; loadData captures it so that stale
     * responses are dropped.
     */
    lateinit var cat2: String
    /**
     * False makes the next successful response replace the grid, and true makes it append; only
     * load more sets it, and every successful response clears it.
     */
    private var isRefresh = false
    lateinit var imgList: ArrayList<PrintSourceBean.DataBean>
    lateinit var cat2Adapter: PrintSourceCat2Adapter

    private var time: Long = 0

    companion object {
        @JvmStatic
        fun newInstance(cat2List: PrintSourceCatBean.DataBean) =
            PrintViewPagerFragment().apply {
                arguments = Bundle().apply {
                    // putSerializable only compiles if DataBean is Serializable.
                    putSerializable(CAT2LIST, cat2List)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_print_view_papger, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Without arguments nothing is set up, and the lateinit fields stay unassigned.
        arguments?.let {
            refresh.setOnRefreshListener(this)
            cat2List = it.getSerializable(CAT2LIST) as PrintSourceCatBean.DataBean
            recyclerView_title.layoutManager = LinearLayoutManager(lifecycleActivity, RecyclerView.HORIZONTAL, false)
            cat1 = cat2List.cat1
            // The first second-level entry is selected by default; an empty cat2List throws here.
            cat2 = cat2List.cat2List[0].cat2
            cat2Adapter = PrintSourceCat2Adapter()
            recyclerView_title.adapter = cat2Adapter
            cat2Adapter.setNewData(cat2List.cat2List)
            cat2Adapter.selectItem(cat2)
            imgList = ArrayList()
            // Width argument: half the app screen width, using integer division, minus dp_35 in
            // pixels; for example, 1080 / 2 − 105 = 435.0 when dp_35 resolves to 105 px.
            materialAdapter = MaterialAdapter(
                GlideEngine(this),
                (ScreenUtils.getAppScreenWidth() / 2).toFloat() - lifecycleActivity!!.resources.getDimension(R.dimen.dp_35)
            )
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)
            // Change animations are turned off so that notifyItemChanged after favorite or
            // print-count updates redraws without a cross-fade.
            recyclerView.adapter = materialAdapter
            (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
                false
            // Inflated with the parent's layout params but not attached; it only appears through
            // setEmptyView after a load leaves the grid empty.
            notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, recyclerView.parent as ViewGroup, false)
            notDataView!!.setOnClickListener { onRefresh() }

            onItemClick()

            // Listeners are attached before the first request; the load-more listener is attached
            // last.
            loadData()
            onLoadMore()
        }

    }

    /**
     * 上拉加载更多监听
     */
    private fun onLoadMore() {
        materialAdapter?.let {
            it.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                pageIndex++
                isRefresh = true
                // Loads only when the count is a multiple of the 30-item page: 60 items request
                // page 3, while 45 items request nothing, even though pageIndex and isRefresh have
                // already changed.
                if ((materialAdapter?.data?.size ?: 0) % 30 == 0) {
                    loadData()
                }
            }, recyclerView)
        }
    }

    private fun onItemClick() {
        // A title click selects that entry, clears the grid and reloads from page 1.
        cat2Adapter.setOnItemClickListener { adapter, view, position ->
            cat2 = cat2List.cat2List[position].cat2
            cat2Adapter.selectItem(cat2)
            cat2Adapter.notifyDataSetChanged()
            materialAdapter?.setNewData(null)
            materialAdapter?.notifyDataSetChanged()
            pageIndex = 1
            loadData()
        }
        materialAdapter?.let {
            it.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as PrintSourceBean.DataBean
                when (view.id) {
                    R.id.img_collect -> {//添加收藏
                        // The favorite flag is the string "0" or "1"; any other value ignores the
                        // tap.
                        if (bean.isFavorites == "0") {
                            addFavorites(bean, position)
                        } else if (bean.isFavorites == "1") {
                            cancelFavorites(bean, position)
                        }
                    }
                    R.id.resource_iv -> {//素材图片
                        // The grayscale bitmap is placed under Code.IMAGE in the cache before the
                        // preview starts; the dialog brackets the conversion and launch.
                        showDialog()
                        val toGray = ImageDisposeUtil.toGray(bean.bitmap)
                        CacheDoubleUtils.getInstance().put(Code.IMAGE, toGray)
                        val intent = Intent(lifecycleActivity, PrintPreviewActivity::class.java)
                        intent.putExtra("type", "")
                        intent.putExtra(Code.ACTIVITY_NAME, Code.PRINT_RESOURCE)
                        intent.putExtra(Code.PICURL, bean.imageUrl)
                        // This index is what the "addPrintNum" handler below expects in
                        // message.obj.
                        intent.putExtra("resource_pos", position)
                        StartActivityUtils.startActivity(intent)
                        dimessDialog()
                    }
                }
            })
        }
    }

    private fun loadData() {
        // Captured per request; the check in onSuccess compares it with the cat2 current at
        // response time.
        val requestCat2 = cat2
        GetPrintSourceRequest.httpRequest(
            cat1,
            cat2,
            pageIndex,
            object : GetPrintSourceRequest.CallBackListener {
                override fun onSuccess(bean: PrintSourceBean?, tag: String) {
                    // The view may be gone by the time a response arrives.
                    if (refresh != null) {
                        refresh?.let { it.isRefreshing = false }
                    }
                    // A null bean throws here.
                    if (bean!!.data.size > 0) {
                        // Responses tagged with anything other than the current cat1, or requested
                        // for another cat2, are dropped.
                        if (tag == cat1 && requestCat2 == cat2) {
                            // A fresh load replaces the grid and scrolls to the top, while load
                            // more appends.
                            if (!isRefresh) {
                                materialAdapter?.setNewData(bean.data)
                                recyclerView?.let { it.smoothScrollToPosition(0) }
                            } else {
                                materialAdapter?.addData(bean.data)
                            }
                        }
                    }
                    // A page shorter than 30 items marks the end of the list, so no further load
                    // more fires.
                    if (bean.data.size < 30) {
                        materialAdapter?.loadMoreEnd(true)
                    } else {
                        materialAdapter?.loadMoreComplete()
                    }
                    isRefresh = false
                    materialAdapter?.setEnableLoadMore(true)
                    // The empty view appears only when the grid holds nothing after the response.
                    if (materialAdapter?.data?.size == 0) materialAdapter?.setEmptyView(notDataView)
                }

                override fun onError() {
                    // Handling is posted to the UI thread; if the activity is gone, nothing runs.
                    lifecycleActivity?.runOnUiThread(Runnable {
                        if (refresh != null) {
                            refresh?.let { it.isRefreshing = false }
                        }
                        // The page number is rolled back so that the next load more retries the
                        // same page: a failed page 3 returns to 2 and is then raised to 3 again.
                        if (pageIndex > 1) pageIndex--
                        materialAdapter?.loadMoreComplete()
                    })

                }
            })
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // Restarts at page 1 in replace mode.
        pageIndex = 1
        isRefresh = false
        loadData()
    }

    /**
     * 添加收藏
     */
    private fun addFavorites(bean: PrintSourceBean.DataBean, pos: Int) {
        // Sends a fixed category label, the item id, the image URL and the current time; the
        // callback sets the flag to "1" and redraws only that row.
        AddMyFavoritesRequest.httpRequest(
            "素材打印", bean.id.toString(), "", "", bean.imageUrl, TimeUtils.getNowTime()
        ) {
            bean.isFavorites = "1"
            materialAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * 取消收藏
     */
    private fun cancelFavorites(bean: PrintSourceBean.DataBean, pos: Int) {
        // The callback sets the flag back to "0" and redraws that row.
        CancelFavoritesRequest.httpRequest(bean.id.toString(), "素材打印") {
            bean.isFavorites = "0"
            materialAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * Delivered on the main thread, so the adapter is touched safely from UI code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        when (message.type) {
            "addPrintNum" -> {//添加素材打印次数
                if (materialAdapter != null) {
                    // obj must be an Int that is a valid index into the current list, or this
                    // throws.
                    val resource_pos = message.obj as Int
                    val bean = materialAdapter!!.data[resource_pos] as PrintSourceBean.DataBean
                    // Increments the count locally; the server value is not reloaded.
                    bean.printNum = bean.printNum + 1
                    materialAdapter!!.notifyItemChanged(resource_pos)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment starts again, so this guard prevents registering
        // twice between the single register and the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
