/*
 * Shows the cat2 headers and cat3 items for the "subject" and "grade" extras in a three-column
 * grid. Tapping an entry opens FormulaListActivity with those extras plus the entry's values and
 * closes this screen. If either extra is missing, no request is made and the grid stays empty.
 */
package com.soldetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.FormulaCat2AndCat3Bean
import com.Beans.GradeBean
import com.Beans.GradeItem
import com.DraraLix.getFormulaCat2AndCat3Request
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.soldetra.adapter.FormulaFilterAdapter
import com.frogtosea.iprint.R

class FormulaFiltrateActivity:BaseActivity() {

    lateinit var treeList: ArrayList<GradeBean>
    lateinit var adapter: FormulaFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formula_filtrate)
        val subject = intent.getStringExtra("subject")
        val grade = intent.getStringExtra("grade")
        findViewById<TextView>(R.id.tv_base_title).text = "资源分类"

        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<ImageView>(R.id.img_filtrate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
        treeList = ArrayList()
        // The adapter holds the same treeList object, so getData only changes it in place and then
        // calls notifyDataSetChanged.
        adapter = FormulaFilterAdapter(treeList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Both extras must be present, because the request takes non-null strings.
        if (subject != null && grade != null){
            formulaCat2AndCat3(subject,grade)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val gradeBean: GradeBean = treeList!![position] as GradeBean

            val intent = Intent(this, FormulaListActivity::class.java)
            intent.putExtra("subject",subject)
            intent.putExtra("grade",grade)
            intent.putExtra("cat2",gradeBean.t.head)
            intent.putExtra("cat3",gradeBean.t.grade)
            // The subject and grade values passed on here are the same ones this screen received.
            StartActivityUtils.startActivity(intent)
            // Finishing here means back from the list screen skips this one.
            finish()
        }

        findViewById<ImageView>(R.id.img_filtrate).setOnClickListener {
            StartActivityUtils.startActivity(this, FormulaSearchActivity::class.java)
        }
    }

    //获取cat2/cat3 数据
    private fun formulaCat2AndCat3(subject:String,grade:String) {
        getFormulaCat2AndCat3Request.httpRequest(subject, grade) {
            if(it != null && it.data != null){
                getData(it)
            }
        }
    }

    private fun getData(data: FormulaCat2AndCat3Bean) {

        // The list is cleared in place rather than replaced, so the adapter's reference stays
        // valid.
        treeList.clear()
        var item: GradeItem
        // 这里将作为数据源
        for (i in data.data.indices) {
            val mCat2Bean: FormulaCat2AndCat3Bean.DataBean = data.data.get(i)
            //一级
            treeList.add(GradeBean(true, mCat2Bean.cat2, false))

            for (itemTwo in mCat2Bean.cat3List) {
                //二级
                item = GradeItem(itemTwo.cat3, mCat2Bean.cat2)
                treeList.add(GradeBean(item));
            }
        }
        // One full refresh after the whole tree is rebuilt, rather than once per row.
        adapter.notifyDataSetChanged()
    }

}
