/*
 * Three groups (importance, reason, source) share one index. Position i picks the label list, the
 * adapter, the RecyclerView and the slot in selected, so these arrays must keep the same order.
 * The grids are set up first, mostly empty. The tag-title request then appends the server's labels
 * to those same lists, restores the incoming choice and redraws each grid.
 */
package com.cyneMex

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.DraraLix.GetTagTitleListRequest
import com.Utils.EventBusUtils
import com.adapter.WrongLabelsAdapter
import com.base.BaseActivity
import com.frogtosea.iprint.R

/**
 * Chooses a wrong question's labels: its importance or mastery, the reason for the error and its
 * source, one of each (a second tap clears it). The labels it came with ("wrongLabelList") start
 * chosen; confirming posts them as "wrongLabels" (keys importance, reasonsForErrors,
 * sourcesOfErrors) to the details screen below, which stays started under this translucent one.
 */
class WrongLabelsActivity : BaseActivity() {
    /**
     * These three fixed labels always come first; the server's mastery labels are appended after
     * them.
     */
    private val importantList = arrayListOf("一般", "重要", "非常重要")
    /**
     * Empty until the request fills it; the adapter holds this same list object, so added labels
     * appear after a notify.
     */
    private val causeList = ArrayList<String>()
    private val sourceList = ArrayList<String>()
    /**
     * One chosen label per group, indexed like adapters. "" means nothing is chosen, and "" is
     * also what gets posted in that case.
     */
    private val selected = arrayOf("", "", "")
    private lateinit var adapters: Array<WrongLabelsAdapter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_labels)
        findViewById<TextView>(R.id.tv_base_title).setText(R.string.wrongbook_labels_title)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        // A missing extra counts as no labels chosen.
        val current = intent.getStringArrayListExtra("wrongLabelList") ?: ArrayList()
        adapters = arrayOf(WrongLabelsAdapter(importantList), WrongLabelsAdapter(causeList), WrongLabelsAdapter(sourceList))
        val recyclers = intArrayOf(R.id.important_recycler, R.id.cause_recycler, R.id.source_recycler)
        for (i in adapters.indices) {
            val recycler = findViewById<RecyclerView>(recyclers[i])
            recycler.layoutManager = GridLayoutManager(this, 4)
            recycler.adapter = adapters[i]
            adapters[i].setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.item) {
                    val label = adapter.data[position] as String
                    // A tap on the chosen label clears it: with "X" chosen, tapping X gives "" and
                    // tapping Y gives "Y".
                    selected[i] = if (label == selected[i]) "" else label
                    adapters[i].selectItem(selected[i])
                    adapters[i].notifyDataSetChanged()
                }
            }
        }
        GetTagTitleListRequest.httpRequest {
            // Empty pieces are dropped, so "a,,b" adds a and b, and an empty mastery string adds
            // nothing.
            importantList.addAll(it.mastery.split(",").filter { s -> s.isNotEmpty() })
            // Defaults and the user's own reasons are joined by a comma into one list. If either
            // side is empty, the filter drops the empty piece this leaves.
            causeList.addAll((it.defaultReasons + "," + it.reasonsForErrors).split(",").filter { s -> s.isNotEmpty() })
            sourceList.addAll((it.defaultSources + "," + it.sourcesOfErrors).split(",").filter { s -> s.isNotEmpty() })
            val lists = arrayOf(importantList, causeList, sourceList)
            for (i in lists.indices) {
                // The first label in list order that the question already carries becomes this
                // group's choice, so each group restores at most one label.
                selected[i] = lists[i].firstOrNull { label -> current.contains(label) } ?: ""
                adapters[i].selectItem(selected[i])
                adapters[i].notifyDataSetChanged()
            }
        }
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            val map = HashMap<String, String>()
            // The indices 0 to 2 follow the order of adapters.
            map["importance"] = selected[0]
            map["reasonsForErrors"] = selected[1]
            map["sourcesOfErrors"] = selected[2]
            EventBusUtils.getInstance().post("wrongLabels", map)
            finish()
        }
    }
}
