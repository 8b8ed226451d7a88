/*
 * Fetches entries through WrongBookListRequest, keeps only those whose wrongNumber is not the
 * string "0", and shows them in a three-column grid. Tapping an entry opens KnowledgeListActivity
 * with that entry's subject. onLazyInitView builds the grid and adapter before the first request.
 * The first load and pull-to-refresh both go through GetDefaultWrongBook, which stops the spinner
 * and passes the response to WrongBookBean. That method refills wrongBookBeans, the same list the
 * adapter was given.
 */
package com.quariDor.wrongbook.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Beans.WrongBookBean
import com.DraraLix.WrongBookListRequest
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.adapter.WrongBookAdapter
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.quariDor.wrongbook.acitvity.KnowledgeListActivity

class WrongBookListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var adapter: WrongBookAdapter?=null
    /**
     * The list is created together with the fragment and is never reassigned; each response clears
     * it and fills it again.
     */
    private val wrongBookBeans: ArrayList<WrongBookBean.DataBean> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wrong_book_list, container, false)
    }
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(lifecycleActivity, 3)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        adapter = WrongBookAdapter(wrongBookBeans, lifecycleActivity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        GetDefaultWrongBook()
        onItemClick()
    }
    private fun onItemClick() {
        adapter?.apply {
            setOnItemClickListener { adapter, view, position ->
                val intent =
                    Intent(lifecycleActivity, KnowledgeListActivity::class.java)
                // The position indexes the filtered list, so it matches the rows on screen rather
                // than the order of the raw response.
                intent.putExtra(Code.SUBJECT, wrongBookBeans[position].subject)
                StartActivityUtils.startActivity(intent)
            }
        }
    }
    private fun GetDefaultWrongBook() {
        WrongBookListRequest.httpRequest {
            // The spinner is stopped first. If the view is null by then, the safe calls skip this
            // step, and the data is still applied.
            view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing=false
            WrongBookBean(it)
        }
    }
    /**
     * An entry is dropped only when wrongNumber is exactly "0". For example, entries with "3", "0"
     * and "1" leave two rows. A value such as "00" still counts as nonzero and is kept.
     */
    fun WrongBookBean(bean: WrongBookBean){
        wrongBookBeans.clear()
        bean.data.forEach {
            if(!it.wrongNumber.equals("0")){
                wrongBookBeans.add(it)
            }
        }
        // The adapter is redrawn even when the filter leaves the list empty, so rows from an
        // earlier response disappear.
        adapter?.apply {
            notifyDataSetChanged()
        }
    }
    override fun onRefresh() {
        GetDefaultWrongBook()
    }

    companion object {
        @JvmStatic
        fun newInstance(): WrongBookListFragment {
            val fragment = WrongBookListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
