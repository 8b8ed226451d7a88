/*
 * Shows formula categories in a two-column grid loaded from a request, with a search icon in the
 * title bar. Tapping a category opens FormulaDetailsActivity with that category as a Serializable
 * extra named "data", and the search icon opens FormulaSearchActivity.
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

import com.Beans.FormulaCat1Bean
import com.DraraLix.getFormulaCat1Request
import com.Utils.Code
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.soldetra.adapter.FormulaAdapter
import com.frogtosea.iprint.R

import java.io.Serializable

class FormulaActivity : BaseActivity() {
    lateinit var adapter: FormulaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_formula)
        findViewById<TextView>(R.id.tv_base_title).text= Code.FORMULA_TYPE
        // The title bar's filter image is reused here as the search button.
        findViewById<ImageView>(R.id.img_filtrate).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.img_filtrate).setImageResource(R.drawable.icon_sousuo_hei)
        findViewById<LinearLayout>(R.id.change_facility).visibility=View.GONE

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this,2)
        val mGlideEngine = GlideEngine(this)
        adapter=FormulaAdapter(mGlideEngine)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter

        getFormulaCat()
        // Each item is cast to FormulaCat1Bean.DataBean, so the adapter must hold only that type,
        // which is what getFormulaCat supplies.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FormulaCat1Bean.DataBean
            val intent = Intent(this, FormulaDetailsActivity::class.java)
            intent.putExtra("data",bean as Serializable)
            StartActivityUtils.startActivity(intent)
        }
        findViewById<ImageView>(R.id.img_filtrate).setOnClickListener {
            StartActivityUtils.startActivity(this, FormulaSearchActivity::class.java)
        }
    }

    private fun getFormulaCat() {
        // The callback replaces the adapter's whole list with the response data. If bean is null,
        // null is passed to setNewData.
        getFormulaCat1Request.httpRequest {bean->
            adapter.setNewData(bean?.data)
            adapter.notifyDataSetChanged()
        }
    }
}
