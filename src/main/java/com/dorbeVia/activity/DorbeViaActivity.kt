/*
 * Runs a five-marker practice session: the first question is loaded from one of three requests
 * chosen by the intent extras, and each further page's question is fetched when that page is first
 * shown. magicList holds per-question status and mlist holds question content, index-aligned with
 * each other and with the ViewPager pages. Answers arrive as EventBus messages for the current
 * page and update the matching status bean. Submitting turns both lists into a JSON report, posts
 * it, and on success opens PracticeReportActivity. A Handler loop animates the loading overlay
 * until the first question is shown.
 */
package com.dorbeVia.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.Beans.AiSearchQusetionBean
import com.Beans.MasteryOfknowledgePointBean
import com.Beans.XueKeWangContentsBean
import com.DraraLix.AiNextQuestionRequest
import com.DraraLix.AiPicQuestionRequest
import com.DraraLix.AiSearchQuestionRequest
import com.DraraLix.MasteryOfknowledgePointRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.EventBusMessage
import com.Utils.SubjectCode
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLButton
import com.fensano.SameAnalysisPopu
import com.dorbeVia.adapter.MagicAdapter
import com.dorbeVia.adapter.DorbeViaViewPagerAdapter
import com.dorbeVia.bean.KnowledgeBeanList
import com.dorbeVia.bean.MagicBean

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DorbeViaActivity : BaseActivity() {
    lateinit var adapter: DorbeViaViewPagerAdapter
    /**
     * Index of the page most recently answered, recorded by BusEven.
     */
    var lastPos: Int = 0
    lateinit var magicAdapter: MagicAdapter
    /**
     * Loading bar value from 0 to 100; reaching 100 makes runnable hide the overlay and stop
     * reposting, and the search error path jumps straight to 100.
     */
    var progressNum: Int = 0
    /**
     * Set once the first question is on screen; it switches runnable from its slow, capped step to
     * its fast step.
     */
    var showDetail = false
    var type: Int = 0
    var grade: String = ""

    /**
     * One status bean per question, shown as the numbered grid markers; result is 1 once the page
     * has been answered and 0 otherwise.
     */
    var magicList = ArrayList<MagicBean>()
    var questionId: String = ""
    var picUrl: String = ""
    var knowledgeTitle: String = ""
    var subject: String = ""
    /**
     * Question content per page index; entries start as empty beans and are replaced as each
     * question is fetched, and the pager adapter is built from this list.
     */
    var mlist = ArrayList<XueKeWangContentsBean>()
    var contactAgain: String = ""
    /**
     * Indexed by the number of answered questions in the submit dialog when that number is not 5,
     * so entry 0 is shown when nothing is answered.
     */
    var dialogStr = arrayOf(
        "当前做题进度0/5，一题都没有答哦~",
        "当前做题进度1/5，还差四题哦~",
        "当前做题进度2/5，还差三题哦~",
        "当前做题进度3/5，还差二题哦~",
        "当前做题进度4/5，还差一题哦~"
    )
    /**
     * Filled from the intent; the response callbacks declare a local jyfs_code from tiNo that
     * shadows this field.
     */
    var jyfs_code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_same_problem)
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = "举一反三"
        questionId = intent.getStringExtra(Code.QUESTIONID) ?: ""
        picUrl = intent.getStringExtra(Code.PICURL) ?: ""
        knowledgeTitle = intent.getStringExtra(Code.KNOWLEDGETITLE) ?: ""
        subject = intent.getStringExtra(Code.SUBJECT) ?: ""
        contactAgain = intent.getStringExtra(Code.contactAgain) ?: ""
        grade = intent.getStringExtra(Code.GRADE) ?: ""
        type = intent.getIntExtra(Code.TYPE, 0)
        jyfs_code = intent.getStringExtra(Code.JUYIFANSANCODE) ?: ""
        // Five columns, so a five-question session fits on one row of markers.
        findViewById<RecyclerView>(R.id.magic_recycler).layoutManager = GridLayoutManager(this, 5)
        magicAdapter = MagicAdapter()
        findViewById<RecyclerView>(R.id.magic_recycler).adapter = magicAdapter
        // Listeners are attached before any data arrives; handlers that index mlist guard against
        // it being empty or only run once pages exist.
        onItemClick()
        // knowledgeTitle wins over picUrl, which wins over contactAgain "1"; if none is set,
        // nothing is requested and no pages are built.
        if (knowledgeTitle != "") {
            onLoadData()
        } else if (picUrl != "") {
            onLoadPicData()
        } else if ("1" == contactAgain) {
            nextQuestion(0)
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                LogUtils.e(position)
                var pos = position + 1
                // The last page's button reads as submit; the click handler uses the same
                // last-index test to decide between advancing and submitting.
                if (position == magicList.size - 1) {
                    findViewById<BLButton>(R.id.btn_next).text = "提交"
                } else {
                    findViewById<BLButton>(R.id.btn_next).text = "下一题"
                }
                // Markers are numbered from 1, so page 0 selects marker 1.
                magicAdapter.setSelectNum(pos)
                magicAdapter.notifyDataSetChanged()
                // Pages start out empty; fetch the question when first shown
                if (StringUtils.isEmpty(mlist[position].content)) {
                    // Uses the page index as the position sent to the next-question request.
                    nextQuestion(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    fun onLoadData() {
        // Starts the slow phase of the progress loop before the request returns.
        handler.postDelayed(runnable, 60)
        AiSearchQuestionRequest.httpRequest(
            knowledgeTitle,
            "3",
            subject, grade,
            object : AiSearchQuestionRequest.CallBackListener {
                // Setting 100 lets the running progress loop hide the overlay on its next tick;
                // the dialog's only button closes the activity.
                override fun onError() {
                    progressNum = 100
                    DialogUtils.showOneBtn(
                        "",
                        "没有找到合适的练习题，请换个题目试试。",
                        "换一题"
                        , object : DialogUtils.DialogCallBack {
                            override fun positiveClick(text: String?) {
                                this@DorbeViaActivity.finish()
                            }

                            override fun negativeClick() {

                            }

                        }
                    ).setCanceledOnTouchOutside(false).show(
                        supportFragmentManager
                    )
                }

                override fun onSuccess(bean: AiSearchQusetionBean?) {
                    // Only the first data entry and its first question are used here.
                    val jyfs_code = bean?.data?.get(0)?.tiNo
                    val xueKeWangContentsBean = bean?.data?.get(0)?.xkwTiMu?.data?.get(0)
                    // If any link of the chain is null, no pages are built and the progress bar
                    // stays at its slow cap of 98.
                    xueKeWangContentsBean?.let {
                        xueKeWangContentsBean.setJUYIFANSANCode(jyfs_code.toString())
                        // bean is non-null here because the question bean was read through it;
                        // with tiNum 5 this adds markers 1 to 5 and five empty content beans, and
                        // loadXKWData then fills index 0.
                        for (i in 0 until (bean!!.tiNum)) {
                            val magicBean = MagicBean()
                            magicAdapter.setSelectNum(1)
                            magicBean.result=0
                            magicBean.num=i + 1
                            magicList.add(magicBean)
                            val xueKeWangContentsBean = XueKeWangContentsBean()
                            mlist.add(xueKeWangContentsBean)
                        }
                        magicAdapter.setNewData(magicList)
                        // Replaces the empty bean at index 0 with the fetched question and creates
                        // the pager.
                        loadXKWData(xueKeWangContentsBean)
                    }
                }
            }
        )
    }

    /**
     * Unlike onLoadData, this path builds no placeholder pages, so loadXKWData creates a single
     * page.
     */
    fun onLoadPicData() {
        AiPicQuestionRequest.httpRequest(picUrl, "3", subject, object : AiPicQuestionRequest.CallBackListener {
            override fun onSuccess(bean: AiSearchQusetionBean?) {
                val jyfs_code = bean?.data?.get(0)?.tiNo
                val xueKeWangContentsBean = bean?.data?.get(0)?.xkwTiMu?.data?.get(0)
                xueKeWangContentsBean?.let {
                    xueKeWangContentsBean.setJUYIFANSANCode(jyfs_code.toString())
                    loadXKWData(xueKeWangContentsBean)
                }
            }

            override fun onError() {
                // Closes whatever loading dialog is up before showing the finish-only error
                // dialog.
                dimessDialog()
                DialogUtils.showOneBtn("", "没有找到合适的练习题，请换个题目试试。", "换一题",
                    object : DialogUtils.DialogCallBack {
                        override fun positiveClick(text: String?) {
                            this@DorbeViaActivity.finish()
                        }

                        override fun negativeClick() {

                        }
                    }).setCanceledOnTouchOutside(false).show(
                        supportFragmentManager
                    )
            }

        })
    }

    /**
     * Installs a fetched question as page 0 and creates the pager adapter; any other pages keep
     * their empty beans until nextQuestion fills them.
     */
    fun loadXKWData(xueKeWangContentsBean: XueKeWangContentsBean) {
        findViewById<ViewPager>(R.id.viewPager).visibility = View.VISIBLE
        // The picture and contactAgain paths arrive with no markers, so one marker and one empty
        // bean are made to give index 0 something to replace.
        if (magicList.isEmpty()) {
            val placeholder = MagicBean()
            placeholder.result = 0
            placeholder.num = 1
            magicList.add(placeholder)
            mlist.add(XueKeWangContentsBean())
            magicAdapter.setSelectNum(1)
            magicAdapter.setNewData(magicList)
        }
        val magicBean = magicList[0]
        // With options, the stored answer is the key; without options the key is the literal
        // "right", so BusEven counts such a question correct only when the page sends that exact
        // text.
        if (xueKeWangContentsBean.option.size>0){
            magicBean.rightAnswer=xueKeWangContentsBean.answer
        }else{
            magicBean.rightAnswer="right"
        }

        // Removing then inserting at 0 keeps mlist the same length, so it stays aligned with
        // magicList.
        mlist.removeAt(0)
        mlist.add(0, xueKeWangContentsBean)
        // A new adapter is created on every call and the pager restarts from page 0.
        adapter = DorbeViaViewPagerAdapter(supportFragmentManager, mlist)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Keeps up to five pages on each side of the current one attached.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        showDetail = true
        // Posts another run of the progress loop; with showDetail set it climbs 1 per 10 ms to 100
        // and hides the overlay.
        handler.postDelayed(runnable, 10)
    }

    /**
     * Fetches the question for page pos, stores its answer key in magicList[pos], swaps it into
     * mlist and hands it to the adapter, showing a retry dialog on any failure.
     */
    fun nextQuestion(pos: Int) {
        // Every exit path below calls dimessDialog, either directly or through onError.
        showDialog()
        var magicBean = magicList.getOrNull(lastPos) ?: MagicBean()
        AiNextQuestionRequest.httpRequest(
            "0", pos.toString(),

            object : AiNextQuestionRequest.CallBackListener {
                override fun onSuccess(bean: AiSearchQusetionBean?) {
                    try {
                        val xueKeWangContentsBean = bean?.data?.get(0)?.xkwTiMu?.data?.get(0)
                        xueKeWangContentsBean?.let {
                            val jyfs_code = bean?.data?.get(0)?.tiNo
                            xueKeWangContentsBean.setJUYIFANSANCode(jyfs_code.toString())
                            // On the contactAgain path the first call runs before any page exists,
                            // so the question goes through loadXKWData to build page 0.
                            if (magicList.isEmpty()) {
                                loadXKWData(xueKeWangContentsBean)
                                dimessDialog()
                                return@let
                            }
                            magicBean = magicList[pos]
                            if (xueKeWangContentsBean.option.size>0){
                                magicBean.rightAnswer=xueKeWangContentsBean.answer
                            }else{
                                magicBean.rightAnswer="right"
                            }
                            // Same remove-then-insert as in loadXKWData, keeping both lists the
                            // same length.
                            mlist.removeAt(pos)
                            mlist.add(pos, xueKeWangContentsBean)
                            // mlist alone does not update the shown fragment; the adapter is given
                            // the new bean for that position.
                            adapter.setDate(pos,xueKeWangContentsBean)
                            dimessDialog()
                        } ?: onError()
                    } catch (e: Exception) {
                        onError()
                    }

                }

                override fun onError() {
                    dimessDialog()
                    DialogUtils.showTwo(
                        "",
                        "获取题目失败，请重新尝试。",
                        "取消"
                        ,
                        "再试一次"
                        , object : DialogUtils.DialogCallBack {
                            override fun positiveClick(text: String?) {
                                // Retrying re-requests the same position.
                                nextQuestion(pos)
                            }

                            override fun negativeClick() {

                            }

                        }
                    ).setCanceledOnTouchOutside(false).show(
                        supportFragmentManager
                    )
                }
            }
        )
    }

    fun onItemClick() {
        // Marker positions are 0-based while selectNum is 1-based, hence position + 1; changing
        // currentItem also fires onPageSelected, which fetches the page if it is still empty.
        magicAdapter.setOnItemClickListener { adapter, view, position ->
            magicAdapter.setSelectNum(position + 1)
            magicAdapter.notifyDataSetChanged()
            findViewById<ViewPager>(R.id.viewPager).currentItem = position
            if (position == magicList.size - 1) {
                findViewById<BLButton>(R.id.btn_next).text = "提交"
            } else {
                findViewById<BLButton>(R.id.btn_next).text = "下一题"
            }
        }

        // Shows the current question's analysis followed by each sub-question's numbered analysis,
        // joined with <br>.
        findViewById<TextView>(R.id.tv_analysis).setOnClickListener {
            val item = findViewById<ViewPager>(R.id.viewPager).currentItem
            val xueKeWangContentsBean = mlist[item]
            var analysis = xueKeWangContentsBean.analysis
            if (xueKeWangContentsBean.subQuestions.size > 0) {
                for (data in xueKeWangContentsBean.subQuestions) {
                    analysis += "<br>" + data.number + "、" + data.analysis
                }
            }
            SameAnalysisPopu(this, analysis).showPopupWindow()
        }
        findViewById<BLButton>(R.id.btn_next).setOnClickListener {
            val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
            // On the last page the button submits; otherwise it moves forward one page.
            if (currentItem == magicList.size - 1) {
                var result = 0
                // Counts answered pages by result == 1, regardless of whether the answers are
                // right.
                for (it in magicList) {
                    if (it.result == 1) {
                        result++
                    }
                }
                // Exactly five answered gets the plain confirmation; any other count gets the
                // progress message for that count.
                if (result == 5) {
                    DialogUtils.showTwo(
                        "",
                        "提交后是无法修改答案的哦！",
                        "再检查一下",
                        "提交",
                        object : DialogUtils.DialogCallBack {
                            override fun positiveClick(text: String) {
                                uploadData()
                            }

                            override fun negativeClick() {

                            }
                        }
                    ).configPositive {
                        it.textColor = resources.getColor(R.color._2EB9FE)
                    }.configNegative {
                        it.textColor = resources.getColor(R.color._2EB9FE)
                    }.show(supportFragmentManager)
                } else {
                    DialogUtils.showTwo(
                        "",
                        dialogStr[result],
                        "继续答题",
                        "提交",
                        object : DialogUtils.DialogCallBack {
                            override fun positiveClick(text: String) {
                                uploadData()
                            }

                            // Jump to the first unanswered question
                            override fun negativeClick() {
                                for ((i, it) in magicList.withIndex()) {
                                    if (it.result == 0) {
                                        findViewById<ViewPager>(R.id.viewPager).currentItem = i
                                        magicAdapter.setSelectNum(i + 1)
                                        magicAdapter.notifyDataSetChanged()
                                        break
                                    }
                                }
                            }
                        }).configPositive {
                        it.textColor = resources.getColor(R.color._2EB9FE)
                    }.configNegative {
                        it.textColor = resources.getColor(R.color._2EB9FE)
                    }.show(supportFragmentManager
                    )
                }
            } else {
                // Selects the marker for the next page: from page 0 the next page is 1, shown as
                // marker 2.
                magicAdapter.setSelectNum(currentItem + 2)
                magicAdapter.notifyDataSetChanged()
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }
        findViewById<TextView>(R.id.tv_print).setOnClickListener {
            // Before any question has loaded mlist is empty, so there is nothing to print.
            if (mlist.size == 0) {
                return@setOnClickListener
            }
            val item = findViewById<ViewPager>(R.id.viewPager).currentItem
            val xueKeWangContentsBean = mlist[item]
            // Builds HTML for the print preview: a labelled stem, then each option as
            // "<br>name：value".
            var content =
                "<span style=\"font-family: 宋体;\" >题目：</span>" + "<br>" + xueKeWangContentsBean.content
            if (xueKeWangContentsBean.option.size > 0) {
                val optionvalue = StringBuffer()
                for (data in xueKeWangContentsBean.option) {
                    optionvalue.append("<br>")
                    optionvalue.append(data.optionName)
                    optionvalue.append("：")
                    optionvalue.append(data.optionValue)
                }
                content += optionvalue
            }
            // The answer and analysis blocks get their label only when the main question has text
            // for them; sub-question lines are appended below either way.
            var answer =
                if (!StringUtils.isEmpty(xueKeWangContentsBean.answer)) "<span style=\"font-family: 宋体;\" >答案：</span>" + "<p>" + xueKeWangContentsBean.answer else ""
            var analysis =
                if (!StringUtils.isEmpty(xueKeWangContentsBean.analysis)) "<span style=\"font-family: 宋体;\" >解析：</span>" + "<p>" + xueKeWangContentsBean.analysis else ""
            // Each sub-question adds its numbered stem and options to the content and, when
            // present, its numbered answer and analysis.
            for (data in xueKeWangContentsBean.subQuestions) {
                content += data.number + "、" + data.content + "<br>"
                if (data.option.size > 0) {
                    val optionvalue = StringBuffer()
                    for (it in data.option) {
                        optionvalue.append("<br>")
                        optionvalue.append(it.optionName)
                        optionvalue.append("：")
                        optionvalue.append(it.optionValue)
                    }
                    content += optionvalue
                }
                if (!StringUtils.isEmpty(data.answer)) {
                    answer += data.number + "、" + data.answer + "<br>"
                }
                if (!StringUtils.isEmpty(data.analysis)) {
                    analysis += data.number + "、" + data.analysis + "<br>"
                }
            }
            val knowledgeTitle = StringBuilder()
            if (xueKeWangContentsBean.relationKnowledgePoints.size > 0) {
                // Joins the non-empty knowledge names with commas, for example names A and B give
                // "A,B".
                for ((index, it) in xueKeWangContentsBean.relationKnowledgePoints.withIndex()) {
                    if (!StringUtils.isEmpty(it.knowledgeName)) {
                        knowledgeTitle.append(it.knowledgeName)
                        if (index < xueKeWangContentsBean.relationKnowledgePoints.size - 1) {
                            knowledgeTitle.append(",")
                        }
                    }
                }
                knowledgeTitle.toString()
            }
            val intent = Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra("type", Code.XUEKEWANG_HTML)
            intent.putExtra(Code.XUEKEWANG_CONTENT, content)
            intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
            intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
            intent.putExtra(Code.KNOWLEDGETITLE, knowledgeTitle.toString())
            intent.putExtra(Code.XUEKEWANG_QUESTIONID, xueKeWangContentsBean.getQuestionId().toString())
            // Subject and grade for the preview are derived from the question's courseName rather
            // than from this activity's extras.
            intent.putExtra(Code.SUBJECT, (SubjectCode.getSubject(xueKeWangContentsBean.courseName)))
            intent.putExtra(Code.GRADE, (SubjectCode.getGrade(xueKeWangContentsBean.courseName)))
            intent.putExtra(Code.JUYIFANSANCODE, (xueKeWangContentsBean.getJUYIFANSANCode()))
            intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML)
            intent.putExtra("needCrop", false)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Reports each fetched question with its difficulty name, knowledge points and outcome, then
     * posts the JSON.
     */
    fun uploadData() {
        var knowledgeBeanList = KnowledgeBeanList()
        var size = mlist.size
        for (i in 0 until size) {
            val xueKeWangContentsBean = mlist[i]
            // Entries with an empty questionId are left out of the report.
            if (xueKeWangContentsBean.questionId != "") {
                // Same index as the content bean, relying on the two lists staying aligned.
                val magicBean = magicList[i]
                val knowledgeBean = KnowledgeBeanList.knowledgeBean()
                knowledgeBean.tiNo = xueKeWangContentsBean.questionId
                knowledgeBean.setDiffname(xueKeWangContentsBean.diffName)
                // "2" unanswered, "1" right, "0" wrong
                if (magicBean.result == 0) {
                    // An unanswered page is reported as "2" whatever isRight holds.
                    knowledgeBean.right = "2"
                } else if (magicBean.isRight) {
                    knowledgeBean.right = "1"
                } else {
                    knowledgeBean.right = "0"
                }
                for (data in xueKeWangContentsBean.relationKnowledgePoints) {
                    val knowledgeList = KnowledgeBeanList.knowledgeBean.KnowledgeList()
                    knowledgeList.knowledge = data.knowledgeName
                    knowledgeBean.knowledgeLists.add(knowledgeList)
                }
                knowledgeBeanList.list.add(knowledgeBean)
            }
        }
        // The whole list is serialised with Gson and sent in one request.
        val json = GsonUtils.toJson(knowledgeBeanList)
        masteryOfknowledgePointRequest(json)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BusEven(message: EventBusMessage) {
        if (Code.SAME_SELECTED == message.type) {
            val msg = message.msg
            val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem

            val magicBean = magicList[currentItem]
            // Any selection marks the page answered, and notifyDataSetChanged redraws the markers.
            magicBean.result = 1
            lastPos = currentItem
            magicAdapter.notifyDataSetChanged()
            val xueKeWangContentsBean = mlist[currentItem]
            // When the type name is the multiple-choice label, the selection toggles instead of
            // replacing.
            if (xueKeWangContentsBean.quesTypeName == "多选题") {
                // Multiple choice: toggle the option in the sorted, comma-separated answer
                val userAnswer = magicBean.userAnswer
                val stringBuffer = StringBuilder()
                val answer = StringBuilder()
                val useranswer = ArrayList<String>()
                // userAnswer is stored as a sorted list with a trailing comma; for example "A,C,"
                // plus msg "B" becomes "A,B,C," and "ABC" is compared with the answer, while msg
                // "C" instead gives "A,".
                if (userAnswer.isNotEmpty()) {
                    val split = userAnswer.split(",")
                    for (s in split) {
                        if (s.isNotEmpty()) {
                            useranswer.add(s)
                        }
                    }
                    if (useranswer.contains(msg)) {
                        useranswer.remove(msg)
                    } else {
                        useranswer.add(msg)
                    }
                    useranswer.sort()
                    for (its in useranswer) {
                        stringBuffer.append(its).append(",")
                        answer.append(its)
                    }
                    magicBean.isRight = answer.toString() == xueKeWangContentsBean.answer
                } else {
                    // First choice on a multiple-choice page: the single option is compared
                    // directly with the answer and stored as "X,".
                    magicBean.isRight = msg == xueKeWangContentsBean.answer
                    stringBuffer.append(msg).append(",")
                }
                magicBean.userAnswer = stringBuffer.toString()
            } else {
                magicBean.userAnswer = msg
                // Single-answer pages compare against rightAnswer set when the question loaded,
                // then advance automatically unless this is the last page.
                magicBean.isRight = msg == magicBean.rightAnswer
                if (currentItem < magicList.size - 1) {
                    val viewPager = findViewById<ViewPager>(R.id.viewPager)
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }
        } else if (Code.DISMISSDIALOG == message.type) {
            // Lets another component close the loading dialog through the bus.
            dimessDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending posts so the progress loop stops touching views after destruction.
        handler.removeCallbacks(runnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread building the activity
     * and runs runnable there.
     */
    var handler = Handler()

    // Advances the loading bar: fast once the question is shown, otherwise slowly up to 98
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // Each run shows the current value, steps it and reposts itself; the slow phase holds
            // at 98, about 98 steps of 60 ms, until showDetail is set.
            if (progressNum < 100) {
                findViewById<ProgressBar>(R.id.loading_progress).progress = progressNum
                if (showDetail) {
                    progressNum++
                    handler.postDelayed(this, 10)
                } else {
                    if (progressNum < 98) {
                        progressNum++
                    }
                    handler.postDelayed(this, 60)
                }
            } else {
                // Stops the loop by not reposting, and hides the whole progress overlay.
                progressNum = 100
                findViewById<ProgressBar>(R.id.loading_progress).progress = progressNum
                findViewById<ConstraintLayout>(R.id.constraint_progress).visibility = View.GONE
            }

        }
    }


    /**
     * Posts the report and, on success, opens the practice report with both lists and this
     * session's extras.
     */
    fun masteryOfknowledgePointRequest(tiJson: String) {
        MasteryOfknowledgePointRequest.httpRequest(tiJson, object :
            MasteryOfknowledgePointRequest.CallBackListener {
            override fun onError() {
            }

            override fun onSuccess(bean: MasteryOfknowledgePointBean) {
                val intent = Intent(this@DorbeViaActivity, PracticeReportActivity::class.java)
                // ArrayList implements Serializable, so the lists can go in the intent as long as
                // their beans can be serialised.
                intent.putExtra(Code.magicList, magicList as Serializable)
                intent.putExtra(Code.dorbeViaList, mlist as Serializable)
                intent.putExtra(Code.QUESTIONID, questionId)
                intent.putExtra(Code.PICURL, picUrl)
                intent.putExtra(Code.SUBJECT, subject)
                intent.putExtra(Code.KNOWLEDGETITLE, knowledgeTitle)
                intent.putExtra(Code.MASTERY_KNOWLEDGE, bean as Serializable)
                ActivityUtils.startActivity(intent)
                // Finishing here means going back from the report does not return to this session.
                finish()
            }

        })
    }


}
