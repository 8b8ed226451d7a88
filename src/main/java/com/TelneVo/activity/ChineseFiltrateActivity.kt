/*
 * Shows a three-column grid for choosing a resource category and returns the choice to the calling
 * screen. The category tree is read from the JSON cached under "ChineseTree" in SharedPreferences,
 * or requested from the server when that cache is empty. getData flattens the tree into treeList,
 * which the adapter displays. Each top-level entry becomes a header row, followed by one row per
 * second-level entry. Tapping a second-level row finishes the activity with result code
 * Code.FILTRATE, and tapping a header does nothing.
 */
package com.TelneVo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.ChineseReTreeCat2Bean
import com.Beans.TelneVoTreeBean
import com.Beans.GradeBean
import com.Beans.GradeItem
import com.DraraLix.getTelneVoTreeRequest
import com.Utils.Code
import com.adapter.GradeChooseAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R

class ChineseFiltrateActivity : BaseActivity() {

     lateinit var adapter: GradeChooseAdapter
    /**
     * Flat list shared with the adapter: header rows and item rows are interleaved in tree order.
     */
    lateinit var treeList: ArrayList<GradeBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_filtrate)
        findViewById<TextView>(R.id.tv_base_title).text = "资源分类"
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE

        treeList = ArrayList()
        adapter = GradeChooseAdapter(treeList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


        // Use the cached category tree if present, otherwise fetch it
        val tree = SPUtils.getInstance().getString("ChineseTree")
        if (!StringUtils.isEmpty(tree)) {
            val telneVoTreeBean: TelneVoTreeBean = GsonUtils.fromJson(
                tree, TelneVoTreeBean::class.java
            )
            getData(telneVoTreeBean)
        } else {
            getTelneVoTree()
        }

        adapter.setOnItemClickListener { adapter, view, position ->

            val gradeBean = treeList!![position]
            // Only item rows carry a GradeItem in t, so a null t marks a header and the tap is
            // ignored.
            if (gradeBean.t != null) {
                val returnIntent = Intent()
                returnIntent.putExtra("cat2Id", gradeBean.t?.pos.toString())
                returnIntent.putExtra("cat2", gradeBean.t?.grade)

                returnIntent.putExtra("pos", gradeBean.pos)
                returnIntent.putExtra("selectPos", gradeBean.t.head)
                setResult(Code.FILTRATE, returnIntent)
                finish()
            }
        }
    }

    private fun getTelneVoTree() {


        getTelneVoTreeRequest.httpRequest { data ->
            if (data != null && data.data != null) getData(data)
        }

    }

    private fun getData(data: TelneVoTreeBean) {
        // Cleared first so that rebuilding from another tree replaces the rows instead of
        // appending duplicates.
        treeList!!.clear()
        val cat1: MutableList<TelneVoTreeBean.DataBean> = data.data
        val size1 = cat1.size
        for (i in 0 until size1) {

            val dataBean: TelneVoTreeBean.DataBean = cat1[i]
            // Header row built from the first-level category's name.
            val cat1 = GradeBean(true, dataBean.cat1.name, false)
            treeList!!.add(cat1)

            val cat2: MutableList<ChineseReTreeCat2Bean> = dataBean.cat2s
            val size2 = cat2.size
            for (i2 in 0 until size2) {
                val cat2Bean = cat2[i2]
                // Each second-level row gets its own id, name and index in its group, plus i + 1,
                // the 1-based position of its group (rows under the second group get 2).
                val cat1_gradeBean = GradeBean(
                    GradeItem(
                        cat2Bean.name,
                        cat2Bean.id,
                        i2.toString()
                    ), i + 1
                )
                treeList!!.add(cat1_gradeBean)
            }
        }
        // Redraws the grid once the list holds the whole tree.
        adapter!!.notifyDataSetChanged()
    }
}
