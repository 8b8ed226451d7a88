/*
 * Runs a search screen for English articles: typed or tapped words go into a recent-search list
 * and are sent page by page to a request whose results fill a second, load-more list. Two views
 * alternate: recent_search shows history while the field is empty or cancelled, and the refresh
 * layout shows results after a search. The search button's label switches between search and
 * cancel, and a click either runs a search or resets the screen. History is kept twice, in
 * wordList for display behind a header row and in historyWord for saving under "EnglishWord", so
 * every change updates both before the set is saved.
 */
package com.PrileNex.Activity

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
import com.PrileNex.adapter.EnglishResoucesCat3Adapter
import com.PrileNex.adapter.EnglishSearchWorkAdapter
import com.DraraLix.SearchEnglishArticlesRequest
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.activity.ShowHtmlViewAcitvity
import com.base.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_english_search.*

class EnglishSearchActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Zero-based page sent with the query; reset to 0 by every new search and raised by one per
    // load-more.
    var pageIndex = 0
    // When true, searchWork appends the page instead of replacing the list; only onLoadMore sets
    // it.
    var isRefresh = false
    lateinit var notDataView: View
    lateinit var cat3Adapter: EnglishResoucesCat3Adapter
    lateinit var searchWorkAdapter: EnglishSearchWorkAdapter
    // Current query, taken from the text field and read by searchWork when the request is built.
    var word: String = ""

    // Index 0 is always the header row, so recent words start at index 1 and the list holds at
    // most 21 entries.
    lateinit var wordList: ArrayList<String>
    // Backs the persisted "EnglishWord" set. Unlike wordList, it has no header.
    lateinit var historyWord: LinkedHashSet<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english_search)
        refresh.setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        refresh.setOnRefreshListener(this)

        historyWord = LinkedHashSet()
        wordList = ArrayList()
        wordList.add("最近搜索")
        // A saved set larger than 20 stays whole in historyWord, but only its first 20 entries in
        // iteration order reach wordList.
        var strSet: Set<String>? =
            SPUtils.getInstance().getStringSet("EnglishWord")
        if (strSet != null) {
            for (i in strSet) {
                if (wordList.size < 21) {
                    wordList.add(i)
                }
                historyWord.add(i)
            }
        }
        searchWorkAdapter = EnglishSearchWorkAdapter()
        recent_search.adapter = searchWorkAdapter
        recent_search.layoutManager = LinearLayoutManager(this@EnglishSearchActivity)
        recent_search.addItemDecoration(
            DividerItemDecoration(
                this@EnglishSearchActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        searchWorkAdapter.setNewData(wordList)


        cat3Adapter = EnglishResoucesCat3Adapter(GlideEngine(this))
        recyclerView!!.layoutManager = LinearLayoutManager(this@EnglishSearchActivity)
        recyclerView!!.addItemDecoration(
            DividerItemDecoration(
                this@EnglishSearchActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView!!.adapter = cat3Adapter
        notDataView = layoutInflater.inflate(
            R.layout.recycler_empty_view,
            recyclerView!!.parent as ViewGroup, false
        )
        // Tapping the empty view re-runs the current query from page 0.
        notDataView.setOnClickListener { onRefresh() }


        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Clearing the field brings back the history view, and any edit restores the search
            // label, so a cancel label only lasts until the text changes.
            override fun afterTextChanged(editable: Editable) {
                word = editable.toString()
                btn_search.isSelected = !StringUtils.isEmpty(word)
                if (StringUtils.isEmpty(word)) {
                    cat3Adapter.setNewData(null)
                    refresh.visibility = View.GONE
                    recent_search.visibility = View.VISIBLE
                }

                btn_search.text = "搜索"
            }
        })

        btn_search.setOnClickListener {
            pageIndex = 0
            isRefresh = false
            // Closing the keyboard and dropping focus happen before either branch, so both cancel
            // and search leave the field idle.
            KeyboardUtils.hideSoftInput(this)
            edt_search.clearFocus()

            // The cancel label is set only by searchWork after results arrive, so this branch
            // resets the screen rather than searching.
            if (btn_search.text.equals("取消")) {
                btn_search.text = "搜索"
                edt_search.setText(null)
                btn_search.isSelected = false
                cat3Adapter.setNewData(null)
                refresh.visibility = View.GONE
                recent_search.visibility = View.VISIBLE
                searchWorkAdapter.notifyDataSetChanged()
            } else {
                if (StringUtils.isEmpty(word)) {
                    return@setOnClickListener
                }
                btn_search.isSelected = true
                refresh.visibility = View.VISIBLE
                recent_search.visibility = View.GONE

                // Removing and reinserting at index 1 moves a repeated word to the top instead of
                // listing it twice.
                if (wordList.contains(word)) {
                    wordList.remove(word)
                }
                wordList.add(1, word)
                historyWord.add(word)
                // header entry plus at most 20 recent words
                if (wordList.size > 21) {
                    // Example: with 20 saved words, wordList has 21 entries; a new word makes 22,
                    // so the last entry is dropped from both collections and 21 remain.
                    historyWord.remove(wordList.removeAt(wordList.size - 1))
                }

                SPUtils.getInstance().put("EnglishWord", historyWord)
              searchWork()
            }

        }

        onLoadMore()
        onItemClick()
    }

    private fun onItemClick() {
        // Opens the tapped article in the HTML viewer, passing its id, audio URL, title and
        // description as extras.
        cat3Adapter.setOnItemClickListener { adapter, view, position ->
            val dataBean =
                (adapter.data[position] as ChineseRecommendArticlesBean.DataBean)
            val intent = Intent(this, ShowHtmlViewAcitvity::class.java)
            intent.putExtra("type", "EnglishArticle")
            intent.putExtra("id", dataBean.id)
            intent.putExtra("mp3Url", dataBean.mp3Url)
            intent.putExtra(Code.TITLE, dataBean.title)
            intent.putExtra(Code.CONTENT, dataBean.shortDesc)
            intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE)
            intent.putExtra(Code.IMAGEURL, "")
            StartActivityUtils.startActivity(intent)

        }

        searchWorkAdapter.setOnItemChildClickListener { adapter, view, position ->

            val strWord = wordList.get(position)
            when (view.id) {
                R.id.img_del -> {

                    historyWord.remove(strWord)
                    wordList.remove(strWord)
                    historyWord.remove(strWord)
                    SPUtils.getInstance().put("EnglishWord", historyWord)
                    adapter.notifyDataSetChanged()
                }

                R.id.tv_clear -> {
                    historyWord.clear()
                    // Clearing keeps the header row so the list view still has its first item.
                    wordList.clear()
                    wordList.add("最近搜索")
                    historyWord.clear()
                    SPUtils.getInstance().put("EnglishWord", historyWord)
                    adapter.notifyDataSetChanged()
                }

                R.id.search_work -> {
                    word = strWord
                    btn_search.isSelected = true
                    // setText fires afterTextChanged, which sets word again and puts back the
                    // search label before onRefresh starts a page-0 search.
                    edt_search.setText(strWord)
                    edt_search.clearFocus()
                    refresh.visibility = View.VISIBLE
                    recent_search.visibility = View.GONE
                    onRefresh()
                }
            }

        }

    }

    private fun onLoadMore() {
        cat3Adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Moves to the next page and switches searchWork into append mode for this one
                // response.
                pageIndex++
                isRefresh = true
                searchWork()
            }
        }, recyclerView)
    }

    private fun searchWork() {
        showDialog()
        // The callback does all of the screen's result handling, and the dialog shown here is
        // closed only at its end.
        SearchEnglishArticlesRequest.httpRequest(word, pageIndex) { bean ->
            for (i in bean.data) {
                // Titles and descriptions can carry HTML, so they are turned into plain text
                // before the adapter shows them.
                i.title = Html.fromHtml(i.title).toString()
                if (!StringUtils.isEmpty(i.shortDesc)) {
                    i.shortDesc = Html.fromHtml(i.shortDesc).toString()
                }
            }
            cat3Adapter.searchContent(edt_search.text.toString())
            btn_search.text = "取消"
            if (!isRefresh) {
                // The swipe spinner is stopped only on replace responses, which come from a new
                // search or a pull-to-refresh.
                refresh.isRefreshing = false
                cat3Adapter.setNewData(bean.data)
            } else
                cat3Adapter.addData(bean.data)

            // A page of fewer than 10 items is treated as the last one, so loading more stops
            // until the next search.
            if (bean.data.size < 10)
                cat3Adapter.loadMoreEnd(true)
            else
                cat3Adapter.loadMoreComplete()
            // Going back to replace mode means a later call that is not a load-more starts a fresh
            // list.
            isRefresh = false
            cat3Adapter.setEnableLoadMore(true)

            if (cat3Adapter.data.size == 0)
                cat3Adapter.emptyView = notDataView

            dimessDialog()

        }
    }

    // Shared by pull-to-refresh, the empty view and history taps: it always reloads the current
    // word from the first page.
    override fun onRefresh() {
        pageIndex = 0
        isRefresh = false
        searchWork()
    }

}
