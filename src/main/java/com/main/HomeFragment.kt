/*
 * Builds the home screen: a three-column grid of up to six entries from the default wrong book, a
 * bubble view of knowledge points for one chosen category, and shortcut buttons that open other
 * activities. Each dataset loads cache-first. Stored JSON in SPUtils is parsed and rendered; if
 * none is stored, a request runs, and its callback saves the JSON before calling the same render
 * method. onLazyInitView must set up the views and read the saved category before onLoad runs,
 * because the render methods use the adapter and the category. Pull-to-refresh, the category popup
 * and the "refresh_wrongBook" EventBus message skip the cache and fetch again.
 */
package com.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Beans.FavoritesListBean
import com.Beans.QIPaoContentBean
import com.Beans.QiPaoCatBean
import com.Beans.WrongBookBean
import com.TelneVo.activity.TelneVoActivity
import com.PrileNex.Activity.PrileNexActivity
import com.DraraLix.MyFavoritesListRequest
import com.DraraLix.QiPaoRequest
import com.DraraLix.WrongBookListRequest
import com.Utils.Code
import com.Utils.EventBusMessage
import com.Utils.GlideEngine
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.activity.ShowHtmlViewAcitvity
import com.adapter.WrongBookAdapter
import com.base.BaseFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.talvebex.activity.DictionariesActivity
import com.talvebex.activity.EnglishDictionaryDetailsActivity
import com.soldetra.activity.FormulaActivity
import com.frogtosea.iprint.R
import com.fensano.TypeChoosePopu
import com.talvaNia.ImageAndWordPrintActivity
import com.cyneMex.AllWrongBookActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : com.base.BaseFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    companion object {
        /**
         * Gives the fragment an empty Bundle as arguments; no values are passed in.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    private var adapter: WrongBookAdapter? = null//错题本
    lateinit var glideEngine: GlideEngine
    private var mPointTypePopu: TypeChoosePopu? = null
    private var workBean: WrongBookBean? = null
    var grade: String = ""
    /**
     * This is the category used by getQiPaoContent. It is saved under "defQiPaoCat" and restored
     * in loadView.
     */
    var qiPaoCat: String = ""

    /**
     * Inside onLoad, a local val with the same name hides this field, which holds the bubble items
     * given to ballsCollisionView.
     */
    private var qiPaoList = ArrayList<QIPaoContentBean.DataBean>()//知识点数据
    /**
     * Holds the categories without the 全部 entry. The popup gets this list when it is created.
     */
    private var qiPaoCatList = ArrayList<QiPaoCatBean.DataBean>()//分类数据
    /**
     * The adapter keeps this list, so WrongBookBean changes it in place and then calls
     * notifyDataSetChanged instead of swapping it.
     */
    private val wrongBookBeans = ArrayList<WrongBookBean.DataBean>()

    /**
     * The order matters: loadView creates the adapter and sets qiPaoCat before onLoad can render
     * cached data or request bubble content.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        grade = SPUtils.getInstance().getString(Code.GRADE)
        glideEngine = GlideEngine(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setColorSchemeColors(resources.getColor(R.color._2EB9FE))

        knowledgePointClick()//知识点点击
        loadView()
        onLoad()

        SPUtils.getInstance().getString("updateInfo")

    }

    /**
     * For each of the three datasets, a non-empty cached string is parsed and rendered at once
     * with no network call. An empty string starts the request.
     */
    private fun onLoad() {
        val getDefaultWrongBook = SPUtils.getInstance().getString("GetDefaultWrongBook")
        if (StringUtils.isEmpty(getDefaultWrongBook)) {
            GetDefaultWrongBook()//默认错题本
        } else {
            val bean = GsonUtils.fromJson(getDefaultWrongBook, WrongBookBean::class.java)
            WrongBookBean(bean)
        }


        val qiPaoList = SPUtils.getInstance().getString("QiPaoList")
        if (StringUtils.isEmpty(qiPaoList)) {
            getQiPaoList()// 气泡分类
        } else {
            val bean = GsonUtils.fromJson(qiPaoList, QiPaoCatBean::class.java)
            qiPaoList(bean)
        }

        // The cache key does not include the category, so this string holds whatever
        // getQiPaoContent last saved.
        val qiPaoContent = SPUtils.getInstance().getString("getQiPaoContent")
        if (StringUtils.isEmpty(qiPaoContent)) {
            getQiPaoContent()// 气泡
        } else {
            val bean = GsonUtils.fromJson(qiPaoContent, QIPaoContentBean::class.java)
            qiPaoContent(bean)
        }


        // Favorites have no cache branch and are requested on every load.
        myFavoritesListRequest()
    }


    private fun loadView() {
        // An empty saved category falls back to 全部 for both the field and the label.
        qiPaoCat = SPUtils.getInstance().getString("defQiPaoCat")
        if (StringUtils.isEmpty(qiPaoCat)) {
            qiPaoCat = "全部"
            point_type.text = "全部"
        } else {
            point_type.text = qiPaoCat
        }
        recyclerView.setHasFixedSize(true)
        // With three columns and at most six items, the grid shows no more than two rows.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.isNestedScrollingEnabled = false
        adapter = WrongBookAdapter(wrongBookBeans, activity)
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = wrongBookBeans[position]
        }

        point_type.setOnClickListener(this)
        points_refresh.setOnClickListener(this)
        linear_gongshi.setOnClickListener(this)
        linear_yingyu.setOnClickListener(this)
        linear_yuwen.setOnClickListener(this)
        linear_yinghang.setOnClickListener(this)
        tv_take_photo.setOnClickListener(this)
        tv_tuwendayin.setOnClickListener(this)
        more_wrong_book.setOnClickListener(this)
    }

    //知识点点击
    private fun knowledgePointClick() {
        // A bubble of type "3" opens the English dictionary details with its id as a string. Any
        // other type opens the HTML viewer with the bubble's content, category, image, id and
        // audio fields.
        ballsCollisionView.setBallViewListener { dataBean ->
            val intent: Intent
            if (dataBean.type == "3") {
                intent = Intent(activity, EnglishDictionaryDetailsActivity::class.java)
                intent.putExtra("keyId", "" + dataBean.id)
            } else {
                intent = Intent(activity, ShowHtmlViewAcitvity::class.java)
                intent.putExtra("title", "知识点解释")
                intent.putExtra("content", dataBean.html as Serializable)
                intent.putExtra("cat", dataBean.cat)
                intent.putExtra("imgUrl", dataBean.imgUrl)
                intent.putExtra("id", "" + dataBean.id)
                intent.putExtra("mp3Url", dataBean.mp3Url)
            }
            StartActivityUtils.startActivity(intent)
        }
    }

    //获取默认错题本
    private fun GetDefaultWrongBook() {
        // The callback saves the result before rendering it, so the next onLoad takes the cached
        // branch.
        WrongBookListRequest.httpRequest { bean ->
            SPUtils.getInstance().put("GetDefaultWrongBook", GsonUtils.toJson(bean))
            WrongBookBean(bean)
        }
    }

    /**
     * 设置错题本
     *
     * @param bean
     */
    fun WrongBookBean(bean: WrongBookBean) {

        // workBean keeps the full bean for the "more" button, while the grid list gets only the
        // first six entries. For example, 10 entries copy indices 0..5, and 4 entries are all
        // copied.
        workBean = bean
        wrongBookBeans.clear()
        if (bean.data.size > 6) {
            for (i in 0..5) {
                wrongBookBeans.add(bean.data[i])
            }
        } else {
            wrongBookBeans.addAll(bean.data)
        }
        adapter?.notifyDataSetChanged()

    }


    //我的收藏列表
    private fun myFavoritesListRequest() {
        // Each id in each type group is stored as the boolean key "fav" + type + num. For example,
        // type "2" with num 15 becomes "fav215".
        MyFavoritesListRequest.httpRequest(object :
            MyFavoritesListRequest.CallBackListener {
            override fun onError() {

            }

            override fun onSuccess(bean: FavoritesListBean) {
                for (dataBean in bean.data) {
                    for (dataBean1 in dataBean.idList) {
                        SPUtils.getInstance()
                            .put("fav" + dataBean.type + dataBean1.num, true)
                    }
                }
            }
        })
    }

    // 气泡数据
    private fun getQiPaoContent() {
        // The request uses the current qiPaoCat, and its result replaces the single cached
        // "getQiPaoContent" entry.
        QiPaoRequest.getQiPaoContent(qiPaoCat) { bean ->
            SPUtils.getInstance().put("getQiPaoContent", GsonUtils.toJson(bean));
            qiPaoContent(bean)
        }
    }

    private fun qiPaoContent(bean: QIPaoContentBean) {
        qiPaoList.clear()
        qiPaoList.addAll(bean.data)
        // Any exception thrown by setData is printed and ignored, so rendering bubbles cannot
        // crash the fragment.
        try {
            ballsCollisionView.setData(qiPaoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 气泡分类
    private fun getQiPaoList() {
        QiPaoRequest.getQiPaoList { bean ->
            SPUtils.getInstance().put("QiPaoList", GsonUtils.toJson(bean))
            qiPaoList(bean)
        }
    }

    /**
     * Rebuilds the category list and drops every entry whose type is 全部. For example, [全部, A, B]
     * becomes [A, B].
     */
    private fun qiPaoList(bean: QiPaoCatBean) {
        qiPaoCatList.clear()
        for (i in 0 until bean.data.size) {
            val dataBean = bean.data[i]
            if ("全部" == dataBean.type) {
                continue
            }
            qiPaoCatList.add(dataBean)
        }
    }

    /**
     * Starts three requests and clears the refresh indicator right away, without waiting for their
     * callbacks.
     */
    override fun onRefresh() {
        getQiPaoContent()//获取气泡内容
        getQiPaoList()// 气泡分类
        GetDefaultWrongBook()
        refresh.isRefreshing = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.more_wrong_book -> {
                // activity!! throws if the fragment is no longer attached when the click is
                // handled.
                val intent = Intent(activity!!, AllWrongBookActivity::class.java)
                // workBean is null until a wrong book has been rendered, and in that case the
                // extra is null.
                intent.putExtra("wrongBookBean", workBean as Serializable?)
                StartActivityUtils.startActivity(intent)
            }

            R.id.tv_take_photo -> {//拍照
                SPUtils.getInstance().put(Code.CAMERA_TYPE, false)
                PictureSelectorUtils.openCamera(activity!!, false,false)
            }

            R.id.tv_tuwendayin -> {//图文打印
                StartActivityUtils.startActivity(activity!!, ImageAndWordPrintActivity::class.java)
            }

            R.id.linear_yinghang -> {//字典
                StartActivityUtils.startActivity(activity!!, DictionariesActivity::class.java)
            }

            R.id.linear_gongshi -> {//公式
                StartActivityUtils.startActivity(activity!!, FormulaActivity::class.java)
            }

            R.id.linear_yuwen -> {//语文
                StartActivityUtils.startActivity(activity!!, TelneVoActivity::class.java)
            }
            R.id.linear_yingyu -> {//英语
                StartActivityUtils.startActivity(activity!!, PrileNexActivity::class.java)
            }

            R.id.point_type -> {//知识点分类选择
                // The popup is built once and reused on later clicks.
                if (mPointTypePopu == null) {
                    mPointTypePopu =
                        TypeChoosePopu(activity, qiPaoCatList)
                }
                val text = point_type.text
                // The popup gets the current label text as its selected item.
                mPointTypePopu?.setSelectItem(text.toString())
                mPointTypePopu?.showPopupWindow(R.id.point_type)
                // The callback is set again on every click, replacing the one set before. A choice
                // updates the label, saves the category and requests bubble content for it.
                mPointTypePopu?.setmCallBackListener { type ->
                    if ("全部" == type) {
                        qiPaoCat = "全部"
                    } else {
                        qiPaoCat = type
                    }
                    point_type.text = type
                    SPUtils.getInstance().put("defQiPaoCat", qiPaoCat)
                    getQiPaoContent()
                }
            }
            R.id.points_refresh -> {//刷新知识点
                getQiPaoContent()
            }
        }
    }

    /**
     * Runs on the main thread, so the refetch and any UI updates it causes start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        when (message.type) {
            "refresh_wrongBook" -> GetDefaultWrongBook()
        }
    }


    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the check avoids registering twice.
        // Unregistering happens only in onDestroy, so the fragment keeps receiving events while it
        // is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
