/*
 * Shows thirty short-note template images in a two-column vertical staggered grid and opens
 * ShortNoteActivity for the tapped one, passing that entry's pos under Code.MODEL_POS.
 * onCreateView inflates fragment_short_note. onLazyInitView then fills the list, attaches a
 * ShortNoteAdapter, and registers both the item click handler and this fragment as the
 * swipe-refresh listener. Both onLazyInitView and onRefresh use view!!, so they depend on the
 * inflated layout still being present. A pull to refresh reloads nothing and only hides the
 * spinner.
 */
package com.talvaNia.Template.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.BelnoLin.ShortNoteActivity
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.talvaNia.Template.adapter.ShortNoteAdapter
import com.talvaNia.Template.bean.TemplateUrlBean

class ShortNoteFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rebuilt on each onLazyInitView call. The click handler reads it by adapter position, so its
     * order must stay the same as the list given to setNewData.
     */
    lateinit var data: ArrayList<TemplateUrlBean>

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        data = ArrayList()
        // Here pos is always the list index plus one, so index 0 carries pos 1 and index 29
        // carries pos 30.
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
        data.add(TemplateUrlBean(R.drawable.shortnote18, 18))
        data.add(TemplateUrlBean(R.drawable.shortnote19, 19))
        data.add(TemplateUrlBean(R.drawable.shortnote20, 20))
        data.add(TemplateUrlBean(R.drawable.shortnote21, 21))
        data.add(TemplateUrlBean(R.drawable.shortnote22, 22))
        data.add(TemplateUrlBean(R.drawable.shortnote23, 23))
        data.add(TemplateUrlBean(R.drawable.shortnote24, 24))
        data.add(TemplateUrlBean(R.drawable.shortnote25, 25))
        data.add(TemplateUrlBean(R.drawable.shortnote26, 26))
        data.add(TemplateUrlBean(R.drawable.shortnote27, 27))
        data.add(TemplateUrlBean(R.drawable.shortnote28, 28))
        data.add(TemplateUrlBean(R.drawable.shortnote29, 29))
        data.add(TemplateUrlBean(R.drawable.shortnote30, 30))
        // Two columns laid out vertically, since 1 is StaggeredGridLayoutManager's vertical
        // constant.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, 1)
        val adapter = ShortNoteAdapter()
        adapter.setNewData(data)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Registering this fragment sends every pull gesture to onRefresh below.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        // The position indexes data, and lifecycleActivity!! throws if it is null at tap time.
        adapter.setOnItemClickListener { _, _, position ->
            StartActivityUtils.startActivity(Intent(lifecycleActivity!!, ShortNoteActivity::class.java)
                .putExtra(Code.MODEL_POS, data[position].pos))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_short_note, container, false)
    }

    /**
     * Clears the spinner at once without touching data or the adapter, so a pull only shows and
     * then hides the indicator.
     */
    override fun onRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
    }

    companion object {

        @JvmStatic
        fun newInstance(): ShortNoteFragment {
            val fragment = ShortNoteFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
