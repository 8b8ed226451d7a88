/*
 * Shows a three-column grid of icons loaded by DefaultWrongBookRequest and opens
 * ChooseTextBookActivity with the tapped item's wrongTitle as the subject extra. All setup runs in
 * onLazyInitView, which must create iconList and mAdapter before loadData or the click wiring use
 * them. The first load and each pull-to-refresh both go through loadData, which refills the same
 * list and then redraws the adapter.
 */
package com.quariDor.textBooks.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Beans.WrongBookIconBean
import com.DraraLix.DefaultWrongBookRequest
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.adapter.WrongBookIconAdapter
import com.base.BaseFragment
import com.frogtosea.iprint.R
import com.quariDor.textBooks.activity.ChooseTextBookActivity

class TextBooksFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var iconList: ArrayList<WrongBookIconBean.DataBean>
    lateinit var mAdapter: WrongBookIconAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(R.layout.fragment_text_books, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // iconList is lateinit, so touching it or mAdapter before this method runs throws instead
        // of returning empty data.
        iconList = ArrayList()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(lifecycleActivity, 3)
        mAdapter = WrongBookIconAdapter(lifecycleActivity, iconList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        loadData()
        onitemClick()
    }

    private fun onitemClick() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(lifecycleActivity, ChooseTextBookActivity::class.java)
            // The position indexes iconList directly, so the extra comes from whatever the last
            // response put at that slot.
            intent.putExtra(Code.SUBJECT, iconList.get(position).wrongTitle)
            StartActivityUtils.startActivity(intent)
        }
    }

    private fun loadData() {
        DefaultWrongBookRequest.httpRequest {
            // If the view is already gone when the response arrives, only the spinner reset is
            // skipped; the list and adapter are still updated.
            view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing=false
            // The list object is kept and refilled rather than replaced, then the adapter is told
            // to redraw every item.
            iconList.clear()
            iconList.addAll(it.data)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onRefresh() {
        loadData()
    }
    companion object {
        @JvmStatic
        fun newInstance(): TextBooksFragment {
            val fragment = TextBooksFragment()
            // The Bundle is left empty, and no argument is read back anywhere in the class.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
