/*
 * Shows the English resource categories as a three-column grid and returns the chosen subcategory
 * to the calling screen as an activity result. The category tree comes from JSON cached in SPUtils
 * under "EnglishTree" when present, or from PrileNexTreeRequest otherwise. Both sources feed
 * getData, which flattens the tree into treeList. treeList is the same list the adapter was built
 * with, so clearing and refilling it in place followed by notifyDataSetChanged redraws the grid.
 */
package com.PrileNex.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Beans.TelneVoTreeBean
import com.Beans.GradeBean
import com.Beans.GradeItem
import com.DraraLix.PrileNexTreeRequest
import com.Utils.Code
import com.adapter.GradeChooseAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R

import java.util.ArrayList

class EnglishFiltrateActivity : BaseActivity() {
    lateinit var adapter: GradeChooseAdapter
    /**
     * Flat list that alternates group headers and their subcategory items; the adapter holds this
     * same instance.
     */
    lateinit var treeList:ArrayList<GradeBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english_filtrate)
        findViewById<TextView>(R.id.tv_base_title).text = "资源分类"
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        treeList = arrayListOf()
        adapter = GradeChooseAdapter(treeList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // A non-empty cache is used as-is and no network request is made.
        var treeJson = SPUtils.getInstance().getString("EnglishTree")
        if (!StringUtils.isEmpty(treeJson)) {
            getData(GsonUtils.fromJson(treeJson, TelneVoTreeBean::class.java))
        }else {
            getTelneVoTree()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val it = treeList[position]
            // Only entries carrying an item t produce a result; clicking any other entry does
            // nothing and the screen stays open.
            if (it.t != null) {
                val intent = Intent()
                intent.putExtra("cat2Id", it.t?.pos.toString())
                intent.putExtra("cat2", it.t?.grade)
                intent.putExtra("pos", it.pos)
                intent.putExtra("selectPos", it.t?.head)
                setResult(Code.FILTRATE, intent)
                finish()
            }
        }
    }

    private fun getTelneVoTree() {
        PrileNexTreeRequest.httpRequest {
            // A null response or one without data is ignored, so the grid stays empty.
            if (it != null && it.data != null) {
                getData(it)
            }
        }
    }

    private fun getData(it: TelneVoTreeBean) {
        treeList.clear()
        // Each top-level entry adds one header followed by its cat2s. For two groups with 2 and 1
        // children the list is header, item(index1 "0", group 1), item("1", 1), header, item("0",
        // 2). The group number is index + 1, so it starts at 1, and index1 restarts at 0 in every
        // group.
        it.data.forEachIndexed { index, DataBean ->
            treeList.add(GradeBean(true, DataBean.cat1.name, false))
            DataBean.cat2s.forEachIndexed { index1, DataBean ->
                treeList.add(GradeBean(GradeItem(DataBean.name, DataBean.id, index1.toString()), index + 1))
            }
        }
        adapter.notifyDataSetChanged()
    }
}
