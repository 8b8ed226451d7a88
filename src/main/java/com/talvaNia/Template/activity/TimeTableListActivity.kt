/*
 * Shows a fixed list of timetable template previews in a single vertical column and opens
 * TimeTableActivity for the tapped one, passing that template's number. It reuses the back-log
 * list layout, so it relies on that layout providing the recyclerView and header views looked up
 * below.
 */
package com.talvaNia.Template.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Gartetro.TimeTableActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.TimeTableAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class TimeTableListActivity : BaseActivity() {
    lateinit var data: ArrayList<TemplateUrlBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is shared with the back-log list; the findViewById calls below rely on it
        // containing recyclerView, tv_base_title and change_facility.
        setContentView(R.layout.activity_back_log_list)
        initView()
    }


    private fun initView() {
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        // The title is a literal string here, unlike the other template lists, which read theirs
        // from string resources.
        findViewById<TextView>(R.id.tv_base_title).text = "课程表"
        data = ArrayList()
        // Numbers run from 1 to 15 without gaps, so pos is always index plus one: the first row
        // sends 1.
        data.add(TemplateUrlBean(R.drawable.timetable1, 1))
        data.add(TemplateUrlBean(R.drawable.timetable2, 2))
        data.add(TemplateUrlBean(R.drawable.timetable3, 3))
        data.add(TemplateUrlBean(R.drawable.timetable4, 4))
        data.add(TemplateUrlBean(R.drawable.timetable5, 5))
        data.add(TemplateUrlBean(R.drawable.timetable6, 6))
        data.add(TemplateUrlBean(R.drawable.timetable7, 7))
        data.add(TemplateUrlBean(R.drawable.timetable8, 8))
        data.add(TemplateUrlBean(R.drawable.timetable9, 9))
        data.add(TemplateUrlBean(R.drawable.timetable10, 10))
        data.add(TemplateUrlBean(R.drawable.timetable11, 11))
        data.add(TemplateUrlBean(R.drawable.timetable12, 12))
        data.add(TemplateUrlBean(R.drawable.timetable13, 13))
        data.add(TemplateUrlBean(R.drawable.timetable14, 14))
        data.add(TemplateUrlBean(R.drawable.timetable15, 15))

        // One full-width column, instead of the two-column staggered grid that the other template
        // lists use.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        val adapter = TimeTableAdapter()
        adapter.setNewData(data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent(this, TimeTableActivity::class.java)
            intent.putExtra(Code.MODEL_POS, data[position].pos)
            StartActivityUtils.startActivity(intent)
        }

    }
}
