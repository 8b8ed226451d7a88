/*
 * Runs a formula search screen: typed words are sent page by page through
 * searchFormulaInfoByWordRequest, results fill infoAdapter, and recent searches are listed while
 * the box is empty. The search button also acts as a cancel button. Its text becomes 取消 after a
 * successful search and returns to 搜索 on any edit or cancel. pageIndex and isRefresh are set by
 * the button, onRefresh and the load-more listener before search() runs, and search() reads them
 * to replace or append results. Favorite flags are mirrored in SPUtils under fav plus type plus
 * id, so each loaded page is marked from local storage.
 */
package com.soldetra.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Beans.FormulaInfoBean
import com.PrileNex.adapter.EnglishSearchWorkAdapter
import com.DraraLix.AddMyFavoritesRequest
import com.DraraLix.CancelFavoritesRequest
import com.DraraLix.searchFormulaInfoByWordRequest
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.Utils.TimeUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.soldetra.adapter.FormulaInfoAdapter
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_formula_search.*

class FormulaSearchActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Rows for the recent-search list; index 0 holds the header 最近搜索, added at start and after
    // clearing, and saved words follow with the newest at index 1.
    lateinit var wordList: ArrayList<String>
    lateinit var searchWorkAdapter : EnglishSearchWorkAdapter
    var word:String=""
    //本地存放最近搜索记录
    lateinit var historyWord : LinkedHashSet<String>
    lateinit var infoAdapter: FormulaInfoAdapter
    lateinit var notDataView: View
    // Zero-based page sent with each request; new searches and onRefresh reset it to 0, and
    // load-more increments it.
    var pageIndex = 0
    // True means the next response is appended as a further page; false means it replaces the
    // list. search() sets it back to false after each success.
    var isRefresh=false
    // Passed to the print preview as titleList; holds the single entry 公式 added at the end of
    // onCreate.
    val typeList=ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formula_search)

        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        refresh.setOnRefreshListener(this)
        historyWord=LinkedHashSet<String>()
        wordList = ArrayList()
        wordList.add("最近搜索")
        // The header is added first, so restored words start at index 1.
        SPUtils.getInstance().getStringSet("FormulaSearch")?.forEach {
            wordList.add(it)
            historyWord.add(it)
        }
        searchWorkAdapter   = EnglishSearchWorkAdapter()
        recent_search.adapter=searchWorkAdapter
        recent_search.layoutManager = LinearLayoutManager(this)
        recent_search.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        searchWorkAdapter.setNewData(wordList)

        val glideEngine = GlideEngine(this)
        infoAdapter = FormulaInfoAdapter(glideEngine)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        recyclerView.adapter = infoAdapter

        // Set as the adapter's empty view when a search leaves no rows; tapping it reruns the
        // search from page 0.
        notDataView = layoutInflater.inflate(R.layout.recycler_empty_view, recyclerView.parent as ViewGroup, false)
        notDataView.setOnClickListener {
            onRefresh()
        }

        edt_search.addTextChangedListener(object : TextWatcher {
            // Every edit resets the button to 搜索, so after an edit the button runs a new search
            // instead of cancelling; an empty box also drops results and shows the history again.
            override fun afterTextChanged(s: Editable) {
                word =s.toString()
                btn_search.setSelected(!StringUtils.isEmpty(word))
                if(StringUtils.isEmpty(word)){
                    infoAdapter.setNewData(null)
                    refresh.setVisibility(View.GONE)
                    recent_search.setVisibility(View.VISIBLE)
                }
                btn_search.text="搜索"

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

        })
        btn_search.setOnClickListener {
            pageIndex = 0
            isRefresh=false
            KeyboardUtils.hideSoftInput(this)
            edt_search.clearFocus()
            // The label decides the action: 取消 clears the box and results, while any other label
            // runs a search for word.
            if(btn_search.text.equals("取消"))
            {
                btn_search.text="搜索"
                edt_search.setText(null)
                btn_search.setSelected(false)
                infoAdapter.setNewData(null)
                refresh.setVisibility(View.GONE);
                recent_search.setVisibility(View.VISIBLE)
                searchWorkAdapter.notifyDataSetChanged()
            }
            else
            {
                btn_search.setSelected(true)
                refresh.setVisibility(View.VISIBLE);
                recent_search.setVisibility(View.GONE)
                // An existing entry is moved to the front by removing it and inserting it again at
                // index 1, just below the header.
                if(wordList.contains(word))
                {
                    wordList.remove(word)
                }
                wordList.add(1,word)
                historyWord.add(word)
                // 21 rows means the header plus 20 words; e.g. with 20 saved words a new one makes
                // 22 rows, so the last and oldest entry is dropped from both the list and the set.
                if(wordList.size>21){
                    historyWord.remove(wordList.removeAt(wordList.size-1))
                }
                SPUtils.getInstance().put("FormulaSearch",historyWord)
                search()
            }
        }
        onLoadMore()
        onItemClick()
        typeList.add("公式")
    }

    private fun onItemClick() {
        // Loads the tapped formula image as a bitmap and converts it to greyscale before it opens
        // the print preview.
        infoAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FormulaInfoBean.DataBean
            Glide.with(this)
                .asBitmap()
                .load(bean.kImg)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmap = ImageDisposeUtil.toGray(resource)//灰度处理后的图片
                        // The grey bitmap is cached under the FORMULA key before the preview
                        // starts; the intent also carries the original image URL.
                        CacheDiskUtils.getInstance().put(com.Utils.Code.FORMULA, bitmap)
                        val intent = Intent(this@FormulaSearchActivity, PrintPreviewActivity::class.java)
                        intent.putExtra("type", com.Utils.Code.FORMULA)
                        intent.putExtra(com.Utils.Code.ACTIVITY_NAME, com.Utils.Code.FORMULA)
                        intent.putExtra(com.Utils.Code.PICURL,bean.kImg)
                        intent.putExtra("titleList",typeList)
                        StartActivityUtils.startActivity(intent)
                    }
                })
        }
        infoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean=adapter.data[position] as FormulaInfoBean.DataBean;
            when(view.id){
                R.id.img_collect,R.id.tv_collect ->{
                    // Toggles the favorite based on the bean's current flag; the flag changes only
                    // after the request succeeds.
                    if (dataBean.isFavorites){

                        cancelFavorites(dataBean)
                    }else{

                        AddMyFavorites(dataBean)
                    }
                }
            }
        }
        searchWorkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = wordList.get(position)
            when(view.id){
                R.id.img_del ->{
                    historyWord.remove(item)
                    wordList.remove(item)
                    historyWord.remove(item)
                    SPUtils.getInstance().put("FormulaSearch",historyWord)
                    adapter.notifyDataSetChanged()
                }
                R.id.search_work->{
                    word=item
                    btn_search.setSelected(true)
                    // setText fires afterTextChanged, which sets word again and resets the label
                    // to 搜索; onRefresh then searches page 0.
                    edt_search.setText(item)
                    edt_search.clearFocus()
                    refresh.visibility=View.VISIBLE
                    recent_search.visibility=View.GONE
                    onRefresh()

                }
                R.id.tv_clear ->{
                    historyWord.clear()
                    wordList.clear()
                    // The header is put back so the list keeps its first row.
                    wordList.add("最近搜索")
                    historyWord.clear()
                    SPUtils.getInstance().put("FormulaSearch",historyWord)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onLoadMore() {
        // Each load-more request asks for the next page in append mode.
        infoAdapter.setOnLoadMoreListener({
            pageIndex++
            isRefresh=true
            search()
        }, recyclerView)
    }

    private fun search(){
        showDialog()
        // Only a success callback is passed; the dialog shown above is dismissed inside it.
        searchFormulaInfoByWordRequest.httpRequest(word,pageIndex, success = {
            it.apply {
                // Passes the box text to the adapter with each result page.
                infoAdapter.searchContent(edt_search.text.toString())
                btn_search.text="取消"
                data.forEach {
                    // Items are marked from the locally stored flags, not from the response.
                    it.isFavorites =SPUtils.getInstance().getBoolean("fav"+com.Utils.Code.FORMULA_TYPE+it.id,false)
                }
                // On a first page the swipe spinner stops and the list is replaced; later pages
                // are appended.
                if(!isRefresh){
                    refresh.isRefreshing=false
                    infoAdapter.setNewData(data)
                }else{
                    infoAdapter.addData(data)
                }
                // A page with fewer than 10 rows is treated as the last; e.g. 7 rows ends
                // load-more, while 10 rows allows another request.
                if (data.size< 10) infoAdapter.loadMoreEnd(true) else infoAdapter.loadMoreComplete()
                isRefresh=false
                infoAdapter.setEnableLoadMore(true)
                // The empty view is used only when the whole list, not just this page, is empty.
                if (infoAdapter.data.size ==0) infoAdapter.emptyView=notDataView
                dimessDialog()
            }
        })
    }
    /*添加到收藏*/
    fun AddMyFavorites(dataBean: FormulaInfoBean.DataBean){
        // On success the local flag is stored, so later searches mark this item, and the list
        // redraws to show the new state.
        AddMyFavoritesRequest.httpRequest(com.Utils.Code.FORMULA_TYPE, dataBean.id,dataBean.kTitle,"",dataBean.kImg, TimeUtils.getNowTime(),
            success = {
                SPUtils.getInstance().put("fav"+com.Utils.Code.FORMULA_TYPE+dataBean.id,true);
                dataBean.isFavorites=true;
                infoAdapter.notifyDataSetChanged()
            }
        )
    }
    /*取消收藏*/
    fun cancelFavorites(dataBean: FormulaInfoBean.DataBean){
        // Mirrors AddMyFavorites: on success the stored flag and the bean are set to false and the
        // list redraws.
        CancelFavoritesRequest.httpRequest(
            favoritesTargetId = dataBean.id,
            favoritesType = com.Utils.Code.FORMULA_TYPE,
            success = {
                SPUtils.getInstance().put("fav"+com.Utils.Code.FORMULA_TYPE+dataBean.id,false);
                dataBean.isFavorites=false;
                infoAdapter.notifyDataSetChanged()
            }
        )
    }
    // Shared by swipe-to-refresh, the empty view and history taps: it restarts from page 0 and
    // replaces the list.
    override fun onRefresh() {
        pageIndex = 0
        isRefresh = false
        search()
    }
}
