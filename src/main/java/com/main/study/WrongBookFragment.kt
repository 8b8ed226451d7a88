/*
 * Shows a short preview of the wrong-book list in a three-column grid: up to five entries plus a
 * trailing "查看更多" tile that opens AllWrongBookActivity with the full response. Data comes from a
 * JSON copy kept in SPUtils under "GetDefaultWrongBook", or from WrongBookListRequest when that
 * copy is empty. Either way it ends in WrongBookBean(bean), which rebuilds the list that the
 * adapter shares. A "refresh_wrongBook" EventBus message fetches fresh data, and the user's
 * favorites are stored as boolean SPUtils flags whenever onLoad runs.
 */
package com.main.study

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.Beans.FavoritesListBean
import com.Beans.WrongBookBean
import com.DraraLix.MyFavoritesListRequest
import com.DraraLix.WrongBookListRequest
import com.Utils.EventBusMessage
import com.Utils.StartActivityUtils
import com.activity.PrinterListActivity
import com.adapter.WrongBookAdapter
import com.base.BaseFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.fensano.DeviceUpDatePopu
import com.cyneMex.AllWrongBookActivity
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_wrong_book.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongBookFragment : BaseFragment() {
    lateinit var updatePopu: DeviceUpDatePopu
    private var adapter: WrongBookAdapter? = null
    /**
     * Holds the whole untrimmed response so the see-more tile can hand every entry on; it stays
     * null until data has arrived.
     */
    private var workBean: WrongBookBean? = null
    /**
     * The adapter is given this exact instance, so it is always changed in place and never
     * reassigned.
     */
    private val wrongBookBeans = ArrayList<WrongBookBean.DataBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wrong_book, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // loadView must run first: on the cached path WrongBookBean runs at once and needs the
        // adapter to already hold this list.
        loadView()
        onLoad()
    }

    private fun showUpdatePopu() {
        updatePopu = DeviceUpDatePopu(lifecycleActivity)
        updatePopu.setOutSideDismiss(false)
        updatePopu.showPopupWindow()
        updatePopu.setListener(object : DeviceUpDatePopu.onClickListener {
            override fun onConfirm(popuModel: String) {
                StartActivityUtils.startActivity(lifecycleActivity!!, PrinterListActivity::class.java)
            }

            override fun onCancel() {
            }
        })
    }

    private fun onLoad() {
        val getDefaultWrongBook = SPUtils.getInstance().getString("GetDefaultWrongBook")
        // A cached copy is shown as it is with no network request; only a refresh event replaces
        // it.
        if (StringUtils.isEmpty(getDefaultWrongBook)) {
            GetDefaultWrongBook()
        } else {
            val bean = GsonUtils.fromJson(getDefaultWrongBook, WrongBookBean::class.java)
            WrongBookBean(bean)
        }
        myFavoritesListRequest()
    }

    private fun loadView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(lifecycleActivity, 3)
        recyclerView.isNestedScrollingEnabled = false
        adapter = WrongBookAdapter(wrongBookBeans, lifecycleActivity)
        recyclerView.adapter = adapter
        // Only the appended tile reacts to a tap; taps on real entries do nothing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val dataBean = wrongBookBeans[position]
            if ("查看更多" == dataBean.subject) {
                val intent = Intent(lifecycleActivity, AllWrongBookActivity::class.java)
                intent.putExtra("wrongBookBean", workBean as Serializable?)
                StartActivityUtils.startActivity(intent)
            }
        }

    }

    private fun GetDefaultWrongBook() {
        // Storing the response as JSON lets later onLoad calls skip the network.
        WrongBookListRequest.httpRequest { bean ->
            SPUtils.getInstance().put("GetDefaultWrongBook", GsonUtils.toJson(bean))
            WrongBookBean(bean)
        }
    }

    fun WrongBookBean(bean: WrongBookBean) {
        workBean = bean
        wrongBookBeans.clear()
        // Trims to indices 0..4. For example, 8 entries show 5 plus the tile (6 cells), while 3
        // entries show 3 plus the tile (4 cells).
        if (bean.data.size > 5) {
            for (i in 0..4) {
                wrongBookBeans.add(bean.data[i])
            }
        } else {
            wrongBookBeans.addAll(bean.data)
        }
        // The tile is always appended, so an empty response still leaves one cell in the grid.
        val dataBean = WrongBookBean.DataBean()
        dataBean.subject = "查看更多"
        wrongBookBeans.add(dataBean)
        adapter?.notifyDataSetChanged()
    }

    private fun myFavoritesListRequest() {
        MyFavoritesListRequest.httpRequest(object : MyFavoritesListRequest.CallBackListener {
            override fun onSuccess(bean: FavoritesListBean) {
                for (dataBean in bean.data) {
                    for (idListBean in dataBean.idList) {
                        // The key joins type and num. Type 2 with num 15 gives "fav215", which is
                        // ambiguous with type 21 and num 5. Flags are only set to true here and
                        // are never cleared.
                        SPUtils.getInstance().put("fav" + dataBean.type + idListBean.num, true)
                    }
                }
            }

            override fun onError() {
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if ("refresh_wrongBook" == message.type) {
            GetDefaultWrongBook()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the check avoids registering twice;
        // unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(): WrongBookFragment {
            val args = Bundle()
            val fragment = WrongBookFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
