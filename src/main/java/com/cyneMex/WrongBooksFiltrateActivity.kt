/*
 * Shows a four-column grid of selectable filter tags grouped under section headers and returns the
 * chosen filters to the calling screen. The list starts from GradeData.getFiltrateDate() and
 * loadData() appends three more groups fetched from GetTagTitleListRequest. Each item carries a
 * group number in pos, and the tap handler uses it to enforce the rules within a group. On
 * confirm, the selected items are turned into a start timestamp and three comma-terminated strings
 * put in the result Intent. On reset, every selection is cleared.
 */
package com.cyneMex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Beans.GradeBean
import com.Beans.GradeItem
import com.DraraLix.GetTagTitleListRequest
import com.Utils.TimeUtils
import com.adapter.WrongBooksFiltrateAdapter
import com.base.BaseActivity
import com.data.GradeData
import com.frogtosea.iprint.R
import com.noober.background.view.BLButton

class WrongBooksFiltrateActivity : BaseActivity() {

    /**
     * Shared by the adapter, the tap handler, loadData() and the buttons, so items added or
     * toggled here show up after notifyDataSetChanged().
     */
    lateinit var list: ArrayList<GradeBean>
    lateinit var sectionAdapter: WrongBooksFiltrateAdapter
    lateinit var selectList: ArrayList<String>

    /**
     * Stays 0 unless a group-0 item is selected at confirm, and is not cleared between confirms.
     */
    var startTimeStamp: Long = 0
    /**
     * Read once when the activity is created, so every range is measured back from that moment.
     */
    var endTimeStamp = TimeUtils.getNowTime()
    var importance = ""
    var reasonsForErrors = ""
    var sourcesOfErrors = ""
    lateinit var mastery: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_books_filtrate)

        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = "筛选"

        list = GradeData.getFiltrateDate()
        selectList = ArrayList()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        sectionAdapter = WrongBooksFiltrateAdapter(list)
        // Taps on headers end at the null check, because a header has no t.
        sectionAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = list[position].t ?: return@setOnItemClickListener
            // In group 0, every item in the group is cleared before the tapped one is toggled. The
            // tapped item was cleared too, so the toggle always leaves it selected: a single
            // choice that cannot be turned off by tapping it again.
            if (bean.pos == 0) {
                for (listBean in list) {
                    if (!listBean.isHeader)
                        if (listBean.t.pos == bean.pos)
                            listBean.t.isSelect = false
                }

                bean.isSelect = !bean.isSelect
            } else if (bean.grade.equals("全部")) {
                bean.isSelect = !bean.isSelect
                for (listBean in list) {
                    if (!listBean.isHeader && listBean.t.pos == bean.pos && !listBean.t.grade.equals("全部"))
                        listBean.t.isSelect = false
                }
            } else {
                // Selecting a specific tag clears the group's "全部" entry, matched through the
                // outer bean's pos. The tag itself then toggles, so it can be turned on and off
                // freely.
                val pos = list[position].t.pos
                for (listBean in list) {
                    if (!listBean.isHeader && listBean.pos == pos && listBean.t.grade.equals("全部"))
                        listBean.t.isSelect = false
                }

                bean.isSelect = !bean.isSelect
            }
            sectionAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = sectionAdapter
        loadData()
        onClick()
    }

    private fun loadData() {
        GetTagTitleListRequest.httpRequest {
            // Each field is split on commas, and trailing empty pieces are dropped. For example,
            // "a,b," gives ["a","b"], while an empty string gives no items.
            val mastery = it.mastery.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val reasonsForErrorsArray = it.reasonsForErrors.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val sourcesOfErrorsArray = it.sourcesOfErrors.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val defaultReasonsForErrorsArray = it.defaultReasons.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val defaultSourcesOfErrorsArray = it.defaultSources.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // Each group gets a header, then "全部", then its tags, all with the same group number
            // (1, 2 or 3). Default reasons and sources are listed before the fetched ones. The
            // groups are appended after the entries from getFiltrateDate().
            list.add(GradeBean(true, "重要程度", false))
            list.add(GradeBean(GradeItem("全部", 1), 1))
            for (s in mastery) {
                list.add(GradeBean(GradeItem(s, 1), 1))
            }
            list.add(GradeBean(true, "错误原因", false))
            list.add(GradeBean(GradeItem("全部", 2), 2))
            for (s in defaultReasonsForErrorsArray) {
                list.add(GradeBean(GradeItem(s, 2), 2))
            }
            for (s in reasonsForErrorsArray) {
                list.add(GradeBean(GradeItem(s, 2), 2))
            }
            list.add(GradeBean(true, "课题来源", false))
            list.add(GradeBean(GradeItem("全部", 3), 3))
            for (s in defaultSourcesOfErrorsArray) {
                list.add(GradeBean(GradeItem(s, 3), 3))
            }
            for (s in sourcesOfErrorsArray) {
                list.add(GradeBean(GradeItem(s, 3), 3))
            }
            sectionAdapter.notifyDataSetChanged()
        }
    }

    private fun onClick() {
        findViewById<BLButton>(R.id.btn_ok).setOnClickListener {
            // The strings are cleared so that a second confirm does not repeat earlier picks.
            importance = ""
            reasonsForErrors = ""
            sourcesOfErrors = ""
            for (bean in list) {
                if (!bean.isHeader) {
                    val t = bean.t
                    if (t.isSelect) {
                        if (t.pos == 0) {
                            when {
                                // The offsets are seconds: 7*24*60*60 = 604800 for a week. A month
                                // counts as 30 days, so a year is 12*30 days = 31104000.
                                t.grade.equals("一周内") -> startTimeStamp = endTimeStamp - 7 * 24 * 60 * 60
                                t.grade.equals("一月内") -> startTimeStamp = endTimeStamp - 30 * 24 * 60 * 60
                                t.grade.equals("三月内") -> startTimeStamp = endTimeStamp - 3 * 30 * 24 * 60 * 60
                                t.grade.equals("半年内") -> startTimeStamp = endTimeStamp - 6 * 30 * 24 * 60 * 60
                                t.grade.equals("一年内") -> startTimeStamp = endTimeStamp - 12 * 30 * 24 * 60 * 60
                            }
                        } else if (t.pos == 1) {
                            // Each pick is followed by a comma. For example, picking "A" then "B"
                            // gives "A,B,", and picking nothing gives "".
                            importance = importance + t.grade + ","
                        } else if (t.pos == 2) {

                            reasonsForErrors = reasonsForErrors + t.grade + ","
                        } else if (t.pos == 3) {
                            sourcesOfErrors = sourcesOfErrors + t.grade + ","
                        }
                    }
                }
            }
            val intent = Intent()
            intent.putExtra("startTimeStamp", startTimeStamp)
            intent.putExtra("importance", importance)
            intent.putExtra("reasonsForErrors", reasonsForErrors)
            intent.putExtra("sourcesOfErrors", sourcesOfErrors)
            // The caller receives these four extras only on RESULT_OK. Leaving the screen any
            // other way sends none.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<BLButton>(R.id.btn_reset).setOnClickListener {
            // Only the selection flags are cleared here. startTimeStamp and the result strings are
            // left as they were until the next confirm.
            for (bean in list) {
                if (!bean.isHeader) {
                    bean.t.isSelect = false
                }
            }
            sectionAdapter.notifyDataSetChanged()
        }
    }
}
