/*
 * Lists fifteen timetable template images in a single vertical column and opens TimeTableActivity
 * for the tapped one, sending its pos under Code.MODEL_POS. onCreateView inflates
 * fragment_time_table. onLazyInitView then fills the list, attaches a TimeTableAdapter, and wires
 * both the click handler and the swipe-refresh listener through view!!, which needs that inflated
 * layout. A refresh changes no data and only turns the indicator off.
 */
package com.talvaNia.Template.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Gartetro.TimeTableActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.TimeTableAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class TimeTableFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taps index this list by adapter position, so its order must match the adapter's data.
     */
    lateinit var data: ArrayList<TemplateUrlBean>

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        data = ArrayList()
        // The pos values run from 1 to 15, one above the list index, so tapping the third row
        // sends 3.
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
        // LinearLayoutManager gives one vertical column, unlike the two-span staggered grids used
        // for backlog and short notes.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(lifecycleActivity)
        val adapter = TimeTableAdapter()
        adapter.setNewData(data)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        // lifecycleActivity!! throws if it is null when a row is tapped.
        adapter.setOnItemClickListener { _, _, position ->
            StartActivityUtils.startActivity(Intent(lifecycleActivity!!, TimeTableActivity::class.java)
                .putExtra(Code.MODEL_POS, data[position].pos))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_time_table, container, false)
    }

    /**
     * Nothing is reloaded; the indicator is simply switched off.
     */
    override fun onRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
    }

    companion object {

        @JvmStatic
        fun newInstance(): TimeTableFragment {
            val fragment = TimeTableFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
