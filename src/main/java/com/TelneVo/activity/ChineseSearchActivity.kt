/*
 * Searches Chinese articles by keyword, shows the paged results and keeps a stored list of recent
 * search words. Typing and the search button set `word`, and `search()` sends it with `pageIndex`
 * to `SearchChineseArticlesRequest`; the callback either replaces or appends adapter data
 * depending on `isRefresh`. Recent words are held twice: `wordList` feeds the history list, and
 * `historyWord` is what is saved through SPUtils under "chineseWord". After each search result the
 * button label becomes the cancel text, and the click handler branches on that label.
 */
package com.TelneVo.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.Beans.ChineseRecommendArticlesBean
import com.TelneVo.adapter.ChineseResoucesCat3Adapter
import com.TelneVo.adapter.SearchWorkAdapter
import com.DraraLix.SearchChineseArticlesRequest
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_chinese_search.*
import java.util.ArrayList
import java.util.LinkedHashSet

class ChineseSearchActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Zero-based page sent with each request; set back to 0 for a new search or refresh, and
     * raised by one on load-more.
     */
    var pageIndex: Int = 0
    lateinit var cat3Adapter: ChineseResoucesCat3Adapter
    lateinit var notDataView: View
    var word: String = ""
    /**
     * True only during a load-more request, so its results are appended; false makes the callback
     * replace the list.
     */
    var isRefresh: Boolean = false
    lateinit var historyWord: LinkedHashSet<String>
    /**
     * Display list for the history view: index 0 is a header row, and the newest word sits at
     * index 1.
     */
    lateinit var wordList: ArrayList<String>
    lateinit var searchWorkAdapter: SearchWorkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_search)
        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        refresh.setOnRefreshListener(this)
        historyWord = LinkedHashSet()
        wordList = ArrayList()
        // Header row, so real entries start at position 1.
        wordList.add("最近搜索")
        if (SPUtils.getInstance().getStringSet("chineseWord") != null) {
            for (str in SPUtils.getInstance().getStringSet("chineseWord")) {
                wordList.add(str)
                historyWord.add(str)
            }
        }
        searchWorkAdapter = SearchWorkAdapter()
        recent_search.adapter = searchWorkAdapter
        recent_search.layoutManager = LinearLayoutManager(this)
        recent_search.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        searchWorkAdapter.setNewData(wordList)

        cat3Adapter =
            ChineseResoucesCat3Adapter(GlideEngine(this@ChineseSearchActivity))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = cat3Adapter
        // Inflated against the list's parent without attaching it; it is used only as the
        // adapter's empty view once a search returns nothing.
        notDataView = this.getLayoutInflater().inflate(R.layout.recycler_empty_view, recyclerView.getParent() as ViewGroup, false)
        notDataView.setOnClickListener {
            onRefresh()
        }

        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {//监听edittext值变化
                word = s.toString()
                // The button shows as selected whenever the field holds text.
                btn_search.isSelected = !StringUtils.isEmpty(word)
                if (StringUtils.isEmpty(word)) {
                    cat3Adapter.setNewData(null)
                    refresh.visibility = View.GONE
                    recent_search.visibility = View.VISIBLE
                }
                // Any edit puts the label back to search, so the next click runs a search instead
                // of cancelling.
                btn_search.text = "搜索"
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {//输入前的状态
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

        })

        btn_search.setOnClickListener {
            pageIndex = 0
            isRefresh = false
            KeyboardUtils.hideSoftInput(this)
            edt_search.clearFocus()
            // The label reads cancel only after results arrived, so this click clears the query
            // and results and shows the history list again.
            if (btn_search.text.equals("取消")) {
                btn_search.text = "搜索"
                edt_search.setText(null)
                btn_search.isSelected = false
                cat3Adapter.setNewData(null)
                refresh.visibility = View.GONE
                recent_search.visibility = View.VISIBLE
                searchWorkAdapter.notifyDataSetChanged()
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(word)) {
                return@setOnClickListener
            }
            btn_search.isSelected = true
            refresh.visibility = View.VISIBLE
            recent_search.visibility = View.GONE

            // Moves an existing word to the front instead of listing it twice; in that case the
            // size does not change and no trimming follows.
            if (wordList.contains(word)) {
                wordList.remove(word)
            }
            wordList.add(1, word)
            historyWord.add(word)
            // Keeps the header plus at most 20 words: with 20 stored words, a new one makes the
            // size 22, and the oldest word is removed from both collections.
            if (wordList.size > 21) {
                historyWord.remove(wordList.removeAt(wordList.size - 1))
            }
            SPUtils.getInstance().put("chineseWord", historyWord)
            search()
        }

        onLoadMore()
        onItemClick()
    }

    private fun onItemClick() {
        // Opens the tapped article, passing its id, audio url, title and short description.
        cat3Adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getData()[position] as ChineseRecommendArticlesBean.DataBean
            var intent = Intent(this, ShowHtmlViewAcitvity::class.java)
            intent.putExtra("type", "ChineseArticle")
            intent.putExtra("id", item.id)
            intent.putExtra("mp3Url",item.mp3Url)
            intent.putExtra(Code.TITLE, item.title)
            intent.putExtra(Code.CONTENT, item.shortDesc)
            intent.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE)
            intent.putExtra(Code.IMAGEURL, "")
            StartActivityUtils.startActivity(intent)
        }
        searchWorkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val str = wordList.get(position)
            when (view.id) {
                R.id.img_del -> {//删除
                    historyWord.remove(str)
                    wordList.remove(str)
                    historyWord.remove(str)
                    SPUtils.getInstance().put("chineseWord", historyWord)
                    adapter.notifyDataSetChanged()
                }
                R.id.tv_clear -> {//清除
                    historyWord.clear()
                    wordList.clear()
                    wordList.add("最近搜索")
                    historyWord.clear()
                    SPUtils.getInstance().put("chineseWord", historyWord)
                    adapter.notifyDataSetChanged()
                }
                // Setting the text also fires `afterTextChanged`, which resets the label;
                // `onRefresh` then searches from page 0.
                R.id.text -> {//搜索
                    word = str
                    btn_search.isSelected = true
                    edt_search.setText(str)
                    edt_search.clearFocus()
                    refresh.visibility = View.VISIBLE
                    recent_search.visibility = View.GONE
                    onRefresh()
                }
            }
        }
    }

    private fun onLoadMore() {
        cat3Adapter.setOnLoadMoreListener({
            // Next page, in append mode.
            pageIndex++
            isRefresh = true
            search()
        }, recyclerView)
    }

    private fun search() {
        showDialog()
        // A loading dialog is shown first and closed only at the end of this callback. Titles and
        // non-empty descriptions are turned from HTML into plain text before display.
        SearchChineseArticlesRequest.httpRequest(word, pageIndex, {
            it.data.forEach {
                it.title = Html.fromHtml(it.title).toString()
                if (!StringUtils.isEmpty(it.shortDesc)) {
                    it.shortDesc = Html.fromHtml(it.shortDesc).toString()
                }

            }
            btn_search.text = "取消"
            cat3Adapter.searchContent(edt_search.text.toString())
            // A fresh search or refresh replaces the list and stops the pull-to-refresh spinner;
            // load-more appends.
            if (isRefresh == false) {
                refresh.isRefreshing = false
                cat3Adapter.setNewData(it.data)
            } else {
                cat3Adapter.addData(it.data)
            }
            // A page with fewer than 10 items is treated as the last: for example, 7 results end
            // loading, while 10 leave load-more active.
            if (it.data.size < 10) {
                cat3Adapter.loadMoreEnd(true)
            } else {
                cat3Adapter.loadMoreComplete()
            }
            // Set back so that a later search replaces the list unless load-more sets it again.
            isRefresh = false
            cat3Adapter.setEnableLoadMore(true)
            if (cat3Adapter.data.size == 0) {
                cat3Adapter.emptyView = notDataView
            }
            dimessDialog()
        })
    }

    /**
     * Used by pull-to-refresh, the empty view and history-word taps to restart the current word
     * from the first page.
     */
    override fun onRefresh() {
        pageIndex = 0
        isRefresh = false
        search()
    }
}
