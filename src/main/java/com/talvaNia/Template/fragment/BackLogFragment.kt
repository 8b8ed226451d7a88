/*
 * Shows a fixed list of backlog template images in a two-column vertical staggered grid and opens
 * BackLogActivity for the one tapped. onCreateView inflates the layout first. onLazyInitView then
 * builds the list, attaches a ShortNoteAdapter and registers the click handler. Because
 * onLazyInitView uses view!!, it throws unless that layout already exists. The tapped entry's pos,
 * not its list index, is what reaches the activity under Code.MODEL_POS.
 */
package com.talvaNia.Template.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.DorneLia.BackLogActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.ShortNoteAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class BackLogFragment : BaseFragment() {

    /**
     * Built anew on each onLazyInitView call. The click handler indexes it by adapter position, so
     * its order must match the list handed to setNewData.
     */
    lateinit var data: ArrayList<TemplateUrlBean>

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        data = ArrayList()
        // Each entry pairs a drawable with its pos, and the pos values skip numbers: list index 1
        // carries pos 4, and index 10 carries pos 17.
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
        data.add(TemplateUrlBean(R.drawable.backlog17, 17))
        data.add(TemplateUrlBean(R.drawable.backlog18, 18))
        data.add(TemplateUrlBean(R.drawable.backlog19, 19))
        data.add(TemplateUrlBean(R.drawable.backlog20, 20))
        data.add(TemplateUrlBean(R.drawable.backlog21, 21))
        data.add(TemplateUrlBean(R.drawable.backlog23, 23))
        data.add(TemplateUrlBean(R.drawable.backlog24, 24))
        data.add(TemplateUrlBean(R.drawable.backlog25, 25))
        data.add(TemplateUrlBean(R.drawable.backlog26, 26))
        data.add(TemplateUrlBean(R.drawable.backlog27, 27))
        data.add(TemplateUrlBean(R.drawable.backlog29, 29))
        data.add(TemplateUrlBean(R.drawable.backlog30, 30))
        data.add(TemplateUrlBean(R.drawable.backlog31, 31))
        // Two spans, where orientation 1 is StaggeredGridLayoutManager's vertical constant.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, 1)
        val adapter = ShortNoteAdapter()
        adapter.setNewData(data)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter position indexes data directly, and that entry's pos is what gets sent.
        // lifecycleActivity!! throws if it is null when an item is tapped.
        adapter.setOnItemClickListener { _, _, position ->
            StartActivityUtils.startActivity(Intent(lifecycleActivity!!, BackLogActivity::class.java)
                .putExtra(Code.MODEL_POS, data[position].pos))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_time_table, container, false)
    }

    companion object {

        @JvmStatic
        fun newInstance(): BackLogFragment {
            val fragment = BackLogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
