/*
 * Shows a practice report built entirely from the launching Intent: per-question answer results,
 * the question contents and knowledge-point mastery. Answer results fill a five-column grid and
 * knowledge points a vertical list. The count of correct answers picks the header image and
 * message. Tapping a grid cell forwards both lists, the tapped index and the string extras to
 * ReportDorbeViaActivity, so that screen gets the same data this one was given.
 */
package com.dorbeVia.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Beans.MasteryOfknowledgePointBean
import com.Beans.XueKeWangContentsBean
import com.Utils.Code
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.frogtosea.iprint.R
import com.dorbeVia.adapter.KnowledgePointsAdapter
import com.dorbeVia.adapter.ReportMagicAdapter
import com.dorbeVia.bean.MagicBean

class PracticeReportActivity : BaseActivity() {

    lateinit var  knowledgePointAdapter: KnowledgePointsAdapter
    lateinit var magicAdapter: ReportMagicAdapter
    lateinit var magicList:ArrayList<MagicBean>
    lateinit var  mDataList:ArrayList<XueKeWangContentsBean>
    lateinit var masterKnowledge:MasteryOfknowledgePointBean
    var rightNum = 0
    var questionId= ""
    var picUrl = ""
    var knowledgeTitle = ""
    var subject = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_report)
        findViewById<LinearLayout>(R.id.change_facility).visibility = (View.GONE)
        findViewById<TextView>(R.id.tv_base_title).text = ("练习报告")
        // These casts are unchecked. An absent extra comes back as null, and casting it to a
        // non-null type throws, so all three serializable extras must be supplied.
        magicList = intent.getSerializableExtra(Code.magicList) as ArrayList<MagicBean>
        mDataList = intent.getSerializableExtra(Code.dorbeViaList) as ArrayList<XueKeWangContentsBean>
        masterKnowledge = intent.getSerializableExtra(Code.MASTERY_KNOWLEDGE) as MasteryOfknowledgePointBean
        // Absent string extras become empty strings, so the fields stay non-null when they are
        // forwarded on a cell tap.
        questionId = intent.getStringExtra(Code.QUESTIONID) ?: ""
        picUrl = intent.getStringExtra(Code.PICURL) ?: ""
        knowledgeTitle = intent.getStringExtra(Code.KNOWLEDGETITLE) ?: ""
        subject = intent.getStringExtra(Code.SUBJECT) ?: ""
        magicAdapter = ReportMagicAdapter()
        magicAdapter.setNewData(magicList)
        // Five cells per row, so 12 answers lay out as rows of 5, 5 and 2, in magicList order.
        findViewById<RecyclerView>(R.id.answer_recycler).layoutManager = (GridLayoutManager(this, 5))
        findViewById<RecyclerView>(R.id.answer_recycler).adapter = (magicAdapter)

        findViewById<RecyclerView>(R.id.knowledge_recycler).layoutManager = (LinearLayoutManager(this))
        knowledgePointAdapter = KnowledgePointsAdapter()
        knowledgePointAdapter.setNewData(masterKnowledge.data)
        findViewById<RecyclerView>(R.id.knowledge_recycler).adapter = (knowledgePointAdapter)

        // The listener is attached only after magicAdapter is assigned above. Calling onItemClick
        // earlier would touch an uninitialised lateinit property and throw.
        onItemClick()

        // The count restarts at zero before the loop. For example, isRight values true, false,
        // true give rightNum 2, and the message reads 答对了2道题.
        rightNum = 0
        for (magicBean in magicList) {
            if (magicBean.isRight){
               rightNum++
            }
        }

        // Only a zero count swaps in the red background. A positive count keeps the layout's own
        // image and embeds the number in the message.
        if (rightNum==0){
            findViewById<ImageView>(R.id.img_bg).setImageResource(R.drawable.bg_answer_red)
            findViewById<TextView>(R.id.tv_toast).text=("天呐，惨不忍睹，请继续加油哦！！")
        }else{
            findViewById<TextView>(R.id.tv_toast).text=("恭喜你，本次答对了$rightNum" + "道题哦~~")
        }

    }

    private fun onItemClick(){
        // Tapping a cell opens ReportDorbeViaActivity. Both full lists go with it, and position
        // is the tapped cell's index in magicList.
        magicAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this,ReportDorbeViaActivity::class.java)
            intent.putExtra(Code.magicList,magicList)
            intent.putExtra(Code.dorbeViaList,mDataList)
            intent.putExtra(Code.POSITION,position)
            // The question id is read again from this activity's Intent rather than from the
            // questionId field. Both use the same key and the same empty fallback.
            intent.putExtra(Code.QUESTIONID,getIntent().getStringExtra(Code.QUESTIONID) ?: "")
            intent.putExtra(Code.PICURL, picUrl)
            intent.putExtra(Code.SUBJECT, subject)
            intent.putExtra(Code.KNOWLEDGETITLE, knowledgeTitle)
            ActivityUtils.startActivity(intent)
        }
    }
}
