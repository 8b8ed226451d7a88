/*
 * Shows a fixed catalogue of sticky-note template previews in a two-column staggered grid and
 * opens ShortNoteActivity for the tapped one. Each TemplateUrlBean pairs a preview drawable with a
 * template number. Only that number is handed on when an item is tapped.
 */
package com.talvaNia.Template.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.BelnoLin.ShortNoteActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.ShortNoteAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class ShortNoteListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener  {
    /**
     * This is the same list the adapter shows; the click handler reads entries from here by
     * position, so both must keep the same order.
     */
    lateinit var data: ArrayList<TemplateUrlBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_note_list)
        initView()
    }

    override fun onRefresh() {

    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.sticky_note)
        // Numbers run from 1 to 17, then jump to 21 and skip 28, so pos equals index plus one only
        // for the first 17 tiles; position 17 sends 21.
        data = ArrayList()
        data.add(TemplateUrlBean(R.drawable.shortnote1, 1))
        data.add(TemplateUrlBean(R.drawable.shortnote2, 2))
        data.add(TemplateUrlBean(R.drawable.shortnote3, 3))
        data.add(TemplateUrlBean(R.drawable.shortnote4, 4))
        data.add(TemplateUrlBean(R.drawable.shortnote5, 5))
        data.add(TemplateUrlBean(R.drawable.shortnote6, 6))
        data.add(TemplateUrlBean(R.drawable.shortnote7, 7))
        data.add(TemplateUrlBean(R.drawable.shortnote8, 8))
        data.add(TemplateUrlBean(R.drawable.shortnote9, 9))
        data.add(TemplateUrlBean(R.drawable.shortnote10, 10))
        data.add(TemplateUrlBean(R.drawable.shortnote11, 11))
        data.add(TemplateUrlBean(R.drawable.shortnote12, 12))
        data.add(TemplateUrlBean(R.drawable.shortnote13, 13))
        data.add(TemplateUrlBean(R.drawable.shortnote14, 14))
        data.add(TemplateUrlBean(R.drawable.shortnote15, 15))
        data.add(TemplateUrlBean(R.drawable.shortnote16, 16))
        data.add(TemplateUrlBean(R.drawable.shortnote17, 17))
        data.add(TemplateUrlBean(R.drawable.shortnote21, 21))
        data.add(TemplateUrlBean(R.drawable.shortnote22, 22))
        data.add(TemplateUrlBean(R.drawable.shortnote23, 23))
        data.add(TemplateUrlBean(R.drawable.shortnote24, 24))
        data.add(TemplateUrlBean(R.drawable.shortnote25, 25))
        data.add(TemplateUrlBean(R.drawable.shortnote26, 26))
        data.add(TemplateUrlBean(R.drawable.shortnote27, 27))
        data.add(TemplateUrlBean(R.drawable.shortnote29, 29))
        data.add(TemplateUrlBean(R.drawable.shortnote30, 30))
        // Two vertically scrolling columns; the staggered layout lets previews of different
        // heights pack without aligning into rows.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, 1)
        // The same adapter class also serves the back-log grid; both lists hold TemplateUrlBean
        // entries.
        val adapter = ShortNoteAdapter()
        adapter.setNewData(data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The tapped position indexes data, and that bean's pos goes out under Code.MODEL_POS; the
        // launch goes through StartActivityUtils rather than this activity's own startActivity.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent(this, ShortNoteActivity::class.java)
            intent.putExtra(Code.MODEL_POS, data[position].pos)
            StartActivityUtils.startActivity(intent)

        }

    }
}
