/*
 * Shows a list screen whose title is the subject string passed in the intent, with the title bar's
 * facility switch hidden and a right-side "全选" label shown. The rows are seven strings handed to
 * KnowledgeListAdapter. Tapping a row's select image or one of its three difficulty labels inverts
 * that child view's selected state. That state is held only by the views themselves, not by the
 * list data.
 */
package com.quariDor.wrongbook.acitvity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Utils.Code
import com.base.BaseActivity
import com.frogtosea.iprint.R
import com.quariDor.wrongbook.adapter.KnowledgeListAdapter

class KnowledgeListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var list: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_knowledge_list)
        val subject = intent.getStringExtra(Code.SUBJECT)
        // When the extra is missing, the subject is null and the title shows empty text.
        findViewById<TextView>(R.id.tv_base_title).text = subject
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right_view).apply {
            visibility = View.VISIBLE
            text = "全选"
        }
        list = ArrayList()
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@KnowledgeListActivity)
            setHasFixedSize(true)
        }
        // The range is inclusive, so this adds seven items, "0" through "6".
        for (i in 0..6) {
            list.add(i.toString())
        }
        val adapter = KnowledgeListAdapter()
        adapter.setNewData(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // getViewByPosition in the click handler finds row children through the RecyclerView bound
        // here, so this binding has to happen before any tap is handled.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        // Only the four child ids below are handled; taps on any other child view that reports
        // clicks are ignored.
        adapter.setOnItemChildClickListener { listAdapter, view, position ->
            when (view.id) {
                // Each branch finds the tapped child in that row and flips its isSelected flag.
                // The three difficulty labels toggle independently of each other, so more than one
                // can be selected at the same time, and tapping one again clears it.
                R.id.img_select -> {
                    val imageView = listAdapter.getViewByPosition(position, R.id.img_select) as ImageView
                    imageView.isSelected = !imageView.isSelected
                }
                R.id.tv_difficulty -> {
                    val textView = listAdapter.getViewByPosition(position, R.id.tv_difficulty) as TextView
                    textView.isSelected = !textView.isSelected
                }
                R.id.tv_normal -> {
                    val textView = listAdapter.getViewByPosition(position, R.id.tv_normal) as TextView
                    textView.isSelected = !textView.isSelected
                }
                R.id.tv_simpleness -> {
                    val textView = listAdapter.getViewByPosition(position, R.id.tv_simpleness) as TextView
                    textView.isSelected = !textView.isSelected
                }
            }
        }
    }

    override fun onRefresh() {
    }
}
