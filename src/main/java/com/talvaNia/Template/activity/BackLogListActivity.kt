/*
 * Shows a fixed catalogue of back-log template previews in a two-column staggered grid and opens
 * BackLogActivity for the one tapped. Each entry pairs a preview drawable with a template number.
 * That number, not the list position, is what travels to the opened screen.
 */
package com.talvaNia.Template.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.DorneLia.BackLogActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.ShortNoteAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class BackLogListActivity : BaseActivity() {
    /**
     * Built in initView; the click listener indexes into it by adapter position, so its order must
     * match the order handed to the adapter.
     */
    lateinit var data: ArrayList<TemplateUrlBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_back_log_list)
        initView()
    }
    private fun initView() {
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.backlog)
        // The numbers skip values (3, 5, 14 and others), so pos differs from the index: the third
        // tile, at position 2, sends 6.
        data = ArrayList()
        data.add(TemplateUrlBean(R.drawable.backlog2, 2))
        data.add(TemplateUrlBean(R.drawable.backlog4, 4))
        data.add(TemplateUrlBean(R.drawable.backlog6, 6))
        data.add(TemplateUrlBean(R.drawable.backlog7, 7))
        data.add(TemplateUrlBean(R.drawable.backlog8, 8))
        data.add(TemplateUrlBean(R.drawable.backlog9, 9))
        data.add(TemplateUrlBean(R.drawable.backlog10, 10))
        data.add(TemplateUrlBean(R.drawable.backlog11, 11))
        data.add(TemplateUrlBean(R.drawable.backlog12, 12))
        data.add(TemplateUrlBean(R.drawable.backlog13, 13))
        data.add(TemplateUrlBean(R.drawable.backlog18, 18))
        data.add(TemplateUrlBean(R.drawable.backlog21, 21))
        data.add(TemplateUrlBean(R.drawable.backlog23, 23))
        data.add(TemplateUrlBean(R.drawable.backlog24, 24))
        data.add(TemplateUrlBean(R.drawable.backlog25, 25))
        data.add(TemplateUrlBean(R.drawable.backlog26, 26))
        data.add(TemplateUrlBean(R.drawable.backlog27, 27))
        data.add(TemplateUrlBean(R.drawable.backlog29, 29))
        data.add(TemplateUrlBean(R.drawable.backlog30, 30))
        data.add(TemplateUrlBean(R.drawable.backlog31, 31))
        // Two columns; the second argument, 1, is the vertical orientation constant, so the grid
        // scrolls vertically.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, 1)
        val adapter = ShortNoteAdapter()
        adapter.setNewData(data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // position is the tapped row in the adapter; that entry's pos is sent under Code.MODEL_POS
        // for the opened screen to read.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent(this, BackLogActivity::class.java)
            intent.putExtra(Code.MODEL_POS, data[position].pos)
            StartActivityUtils.startActivity(intent)
        }
    }
}
