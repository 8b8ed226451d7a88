/*
 * Lists textbook versions for the user to choose from, with the version passed in by the caller
 * already marked as selected. The version, grade and subject come in as intent extras and are
 * handed to ChooseTextBookAdapter. Tapping a row's icon or text toggles the selection, and the
 * adapter's callback closes the screen.
 */
package com.quariDor.textBooks.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.Utils.Code
import com.base.BaseActivity
import com.frogtosea.iprint.R
import com.quariDor.textBooks.adapter.ChooseTextBookAdapter

import kotlinx.android.synthetic.main.activity_choose_text_book.*

class ChooseTextBookActivity : BaseActivity() {

    var textBookVersion: String = ""

    var grade: String = ""

    var subject: String = ""

    lateinit var dataList: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_text_book)

        // A missing extra becomes an empty string, which matches no row, so nothing starts
        // selected.
        textBookVersion = intent.getStringExtra(Code.TEXTBOOK_VERSION) ?: ""
        grade = intent.getStringExtra(Code.GRADE) ?: ""

        change_facility.visibility = View.GONE
        // The same subject value is used for the title and for the adapter, and it may be null
        // here.
        val subjectExtra = intent.getStringExtra(Code.SUBJECT)
        tv_base_title.text = subjectExtra

        // A fixed list of version names whose positions line up with the adapter rows used in the
        // click handler.
        dataList = ArrayList()
        dataList.add("华师大版")
        dataList.add("青岛版")
        dataList.add("北京课改版")
        dataList.add("人教版")

        dataList.add("华师大版1")
        dataList.add("青岛版1")
        dataList.add("北京课改版1")
        dataList.add("人教版1")

        dataList.add("华师大版2")
        dataList.add("青岛版2")
        dataList.add("北京课改版2")
        dataList.add("人教版2")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val adapter = ChooseTextBookAdapter()
        adapter.setNewData(dataList)
        adapter.subject = subjectExtra
        adapter.bindToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        // Set after the data is bound; it takes effect because every row is redrawn on each
        // change.
        adapter.selectItem = textBookVersion
        adapter.grade = grade

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_icon, R.id.tv_textBookVersion -> {
                    // Toggle: if "青岛版" is selected and tapped again, the selection becomes "" and
                    // no row is marked; tapping another row moves the selection there.
                    adapter.selectItem =
                            if (adapter.selectItem == dataList[position]) {
                                ""
                            } else {
                                dataList[position]
                            }
                    // Redraws every row, so the old and new selection marks both update.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        adapter.setmCallBackListener { finish() }
    }
}
