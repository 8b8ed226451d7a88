/*
 * Shows a pull-to-refresh list of subscription items fetched by GetSubscribeDataRequest. Tapping a
 * child view in a row opens either a print preview or a details screen. onLazyInitView sets up the
 * header and list, creates the adapter, loads the data and then attaches the row-child click
 * handler. Each refresh gesture calls loadData again, which swaps in the whole new list and stops
 * the refresh spinner.
 */
package com.main

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.DraraLix.GetSubscribeDataRequest
import com.DraraLix.SubscribeDataBean
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.CacheDoubleUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.main.adapter.SubscribeAdapter
import com.main.subscribe.SubscribeDetailsActivity
import kotlin.jvm.JvmStatic

class SubscribeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned only in onLazyInitView. Reading it earlier throws
     * UninitializedPropertyAccessException, so loadData, onItemClick and onRefresh all depend on
     * that setup having run.
     */
    private lateinit var adapter: SubscribeAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_subscribe, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SubscribeFragment {
            return SubscribeFragment()
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.change_facility).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tv_base_title).setText("\u8ba2\u9605")
        requireView().findViewById<ImageView>(R.id.img_back).setVisibility(View.GONE)
        // This fragment is registered as the refresh listener, so a pull gesture lands in
        // onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(lifecycleActivity))
        val glideEngine = GlideEngine(this)
        // The adapter must exist before loadData runs, because the request callback writes
        // straight into it.
        adapter = SubscribeAdapter(glideEngine)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        loadData()
        onItemClick()
    }

    private fun loadData() {
        // The callback looks up the view through the nullable view property, so a response that
        // arrives after the view is gone skips the spinner reset instead of throwing.
        GetSubscribeDataRequest.httpRequest { bean ->
            view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.setRefreshing(false)
            // setNewData replaces the list rather than appending, so repeated refreshes never
            // duplicate rows.
            adapter.setNewData(bean.data)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onItemClick() {
        // i is the adapter position of the tapped row. The cast assumes every row holds a
        // SubscribeDataBean.DataBean.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.data[i] as SubscribeDataBean.DataBean
            if (view.id == R.id.img_print) {
                showDialog()
                val newBitmap: Bitmap = ImageDisposeUtil.toGray(item.bitmap)
                // The grayscale bitmap reaches the preview screen through the CacheDoubleUtils
                // entry under Code.IMAGE, not through the Intent. The preview must read it from
                // that key.
                CacheDoubleUtils.getInstance().put(Code.IMAGE, newBitmap)
                val intent = Intent(lifecycleActivity, PrintPreviewActivity::class.java)
                intent.putExtra("type", "")
                intent.putExtra(Code.ACTIVITY_NAME, Code.SUBSCRIBE_PRINT)
                intent.putExtra(Code.PICURL, item.getOssUrl())
                intent.putExtra("resource_pos", i)
                StartActivityUtils.startActivity(intent)
                // The dialog stays up only for the grayscale conversion, the cache write and the
                // activity start.
                dimessDialog()
            } else if (view.id == R.id.tv_type) {
                val intent = Intent(lifecycleActivity, SubscribeDetailsActivity::class.java)
                intent.putExtra("cat1", item.cat2)
                StartActivityUtils.startActivity(intent)
            }
        }

    }

    /**
     * The refresh spinner is cleared only inside loadData's callback.
     */
    override fun onRefresh() {
        loadData()
    }
}
