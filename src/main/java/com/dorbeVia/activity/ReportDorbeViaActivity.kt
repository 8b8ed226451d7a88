/*
 * Shows a report of similar practice questions, with a five-column grid of numbered cells
 * (magicList) kept in step with a ViewPager of question pages (mlist) at the same indexes. Both
 * lists, the start index and the context needed to restart the practice arrive as intent extras. A
 * page whose content is null is fetched through AiNextQuestionRequest, and the result replaces
 * that index in the list and in the pager adapter. The wrong-book and print buttons first call
 * dataResolver, which writes the current question's HTML into the shared string fields, and then
 * copy those fields into the next screen's intent.
 */
package com.dorbeVia.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.Beans.AiSearchQusetionBean
import com.Beans.XueKeWangContentsBean
import com.DraraLix.AiNextQuestionRequest
import com.Utils.Code
import com.Utils.SubjectCode
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frogtosea.iprint.R
import com.dorbeVia.adapter.ReportSameMagicAdapter
import com.dorbeVia.adapter.ReportViewPagerAdapter
import com.dorbeVia.bean.MagicBean
import com.dorbeVia.fragment.ReportFragment
import com.lorleNor.activity.AddWrongQuestionActivity

class ReportDorbeViaActivity : BaseActivity() {
    /**
     * One cell per question, index-aligned with mlist; its size decides which page counts as the
     * last, and fetched questions set rightAnswer on the matching entry.
     */
    lateinit var magicList: ArrayList<MagicBean>
    /**
     * Question per pager page; an entry whose content is null is filled later by nextQuestion at
     * the same index.
     */
    var mlist: ArrayList<XueKeWangContentsBean>? = ArrayList()
    /**
     * Zero-based page index, while the grid's setSelectNum takes a one-based number, so index 0
     * highlights cell 1.
     */
    var pos = 0 // 默认第一题
    lateinit var adapter: ReportViewPagerAdapter
    lateinit var magicAdapter: ReportSameMagicAdapter
    /**
     * Output fields of dataResolver, overwritten on each call and read right after by the
     * wrong-book and print handlers.
     */
    var juyifansanCode: String? = ""
    var answer: String = ""
    var analysis: String = ""
    var htmlContent: String = ""
    var knowledgePoints: String = ""
    var questionId = ""
    /**
     * Kept only to pass back to DorbeViaActivity when the last page restarts the practice.
     */
    var picUrl = ""
    var knowledgeTitle = ""
    var subject = ""
    /**
     * Comma-joined knowledge names without markup, sent as the title by the print handler.
     */
    var timu_knowledge: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_same_problem)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = "举一反三"
        // Both list extras are expected to be present; the casts assume they were put as
        // ArrayLists of these beans.
        magicList = intent.getSerializableExtra(Code.magicList) as ArrayList<MagicBean>
        mlist = intent.getSerializableExtra(Code.dorbeViaList) as java.util.ArrayList<XueKeWangContentsBean>
        pos = intent.getIntExtra(Code.POSITION, 0)
        questionId = intent.getStringExtra(Code.QUESTIONID) ?: ""
        picUrl = intent.getStringExtra(Code.PICURL) ?: ""
        knowledgeTitle = intent.getStringExtra(Code.KNOWLEDGETITLE) ?: ""
        subject = intent.getStringExtra(Code.SUBJECT) ?: ""
        findViewById<RecyclerView>(R.id.magic_recycler).layoutManager = GridLayoutManager(this, 5)
        magicAdapter = ReportSameMagicAdapter()
        magicAdapter.setNewData(magicList)
        findViewById<RecyclerView>(R.id.magic_recycler).adapter = magicAdapter
        // Highlights the cell for the start page, for example start index 2 selects cell 3.
        magicAdapter.setSelectNum(pos + 1)

        adapter = ReportViewPagerAdapter(supportFragmentManager, mlist, magicList)

        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Keeps up to five pages on each side of the current page alive.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        findViewById<ViewPager>(R.id.viewPager).currentItem = pos
        // The last index gets the restart label, which the next-button handler checks by the same
        // comparison.
        if (pos == magicList.size - 1) {
            findViewById<Button>(R.id.btn_next).text = "再次测试"

        } else {
            findViewById<Button>(R.id.btn_next).text = "下一题"
        }
        // The start page gets no onPageSelected call, so its missing content is requested here.
        if (mlist!![pos].content == null) {
            nextQuestion(pos)
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Shadows the field; this is the one-based cell number for the selected page.
                var pos = position + 1
                if (position == magicList.size - 1) {
                    findViewById<Button>(R.id.btn_next).text = "再次练习"
                } else {
                    findViewById<Button>(R.id.btn_next).text = "下一题"
                }
                magicAdapter.setSelectNum(pos)
                magicAdapter.notifyDataSetChanged()
                // Fetches lazily, only when the page selected has no content yet.
                if (mlist!![position].content == null) {
                    nextQuestion(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        onItemClick()
    }

    /**
     * 请求该位置的题目，并替换到集合和页面中
     */
    fun nextQuestion(pos: Int) {
        // The position is sent as text, and the answer is treated as the question for that same
        // index.
        AiNextQuestionRequest.httpRequest(
            "",
            "${pos}",
            object : AiNextQuestionRequest.CallBackListener {
                override fun onSuccess(bean: AiSearchQusetionBean?) {
                    //答题报告中下一题，这个题目要加到集合中
                    var mbean: XueKeWangContentsBean? = null
                    // Each level of the safe-call chain may be null; if any level is, mbean stays
                    // null and nothing is replaced.
                    if (bean?.data?.get(0)?.xkwTiMu?.data?.get(0) != null) {
                        mbean = bean.data[0].xkwTiMu.data[0]
                    }
                    if (mbean != null) {
                        // The string template turns a null tiNo into the text "null".
                        mbean.juyifansanCode = "${bean?.data?.get(0)?.tiNo}"
                        val magicBean = magicList[pos]
                        // A question with options stores its answer as the cell's rightAnswer; one
                        // without options stores the fixed value "right".
                        if (mbean.option.size > 0) {
                            magicBean.rightAnswer = mbean.answer
                        } else {
                            magicBean.rightAnswer = "right"
                        }
                        // Remove then insert at the same index so mlist stays aligned with
                        // magicList and the pager pages.
                        mlist?.removeAt(pos)
                        mlist?.add(pos, mbean)
                        // Hands the new question and its cell bean to the pager adapter for this
                        // index.
                        adapter.setDate(pos, mbean, magicBean)
                    }
                }

                override fun onError() {
                    dimessDialog()
                    ToastUtils.showShort("出错哟，请重新尝试")
                }
            })
    }


    fun onItemClick() {
        // Tapping a cell moves the pager; the page change listener then also runs for that page
        // and fetches it if empty.
        magicAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            magicAdapter.setSelectNum(position + 1)
            magicAdapter.notifyDataSetChanged()
            findViewById<ViewPager>(R.id.viewPager).currentItem = position
            if (position == magicList.size - 1) {
                findViewById<Button>(R.id.btn_next).text = "再次测试"
            } else {
                findViewById<Button>(R.id.btn_next).text = "下一题"
            }
        }

        findViewById<TextView>(R.id.tv_addWrongBook).setOnClickListener {
            // Uses the question and fragment of the page currently shown.
            val mbean = mlist!![findViewById<ViewPager>(R.id.viewPager).currentItem]
            val frg = adapter.getFragment(findViewById<ViewPager>(R.id.viewPager).currentItem) as ReportFragment
            val subject = SubjectCode.subject(mbean.courseId)
            //整理当前题目的题干、答案、解析和知识点
            dataResolver()
            var webImg: Bitmap? = null
            var parent: Bitmap
            webImg = frg.webViewImage
            // Keeps the top strip of the page image, full width and at most half the width in
            // height: 1000x800 becomes 1000x500, while 1000x300 stays 1000x300.
            parent = ImageUtils.clip(webImg, 0, 0, webImg.width, minOf(webImg.height, webImg.width / 2), false)
            //保存图片到本地
            val result = ImageUtils.save(
                parent,
                PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg",
                Bitmap.CompressFormat.JPEG
            )
            LogUtils.e(PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg")
            // Joins knowledge names with commas, skipping empty ones: names "A", "", "B" give
            // "A,B".
            var knowLedge = java.lang.StringBuilder()
            if (mbean.relationKnowledgePoints.size > 0) {
                mbean.relationKnowledgePoints.let {
                    for (i in it.indices) {
                        val know = it[i]
                        if (!StringUtils.isEmpty(know.knowledgeName)) {
                            if (knowLedge.isNotEmpty()) {
                                knowLedge.append(",")
                            }
                            knowLedge.append(know.knowledgeName)
                        }
                    }
                }
            }
            val intent = Intent(this, AddWrongQuestionActivity::class.java)
            // The picture path is passed only when the save succeeded.
            if (result) intent.putExtra(Code.PICURL, PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg")
            intent.putExtra("wrongTitle", "")
            intent.putExtra("wrongId", "")
            intent.putExtra("subject", subject)
            intent.putExtra(Code.XUEKEWANG_CONTENT, htmlContent)
            intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
            intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
            intent.putExtra(Code.XUEKEWANG_KONWLEDGEPOINTS, knowLedge.toString())
            // The question id is sent under both the question-id key and the TINO key.
            intent.putExtra(Code.XUEKEWANG_QUESTIONID, mbean.questionId.toString())
            intent.putExtra(Code.JUYIFANSANCODE, juyifansanCode)
            intent.putExtra(Code.TINO, mbean.questionId.toString())
            ActivityUtils.startActivity(intent)

            //回收资源，释放内存
            if (!webImg.isRecycled) {
                webImg.recycle()
            }
            if (!parent.isRecycled) {
                parent.recycle()
            }
        }


        findViewById<Button>(R.id.btn_next).setOnClickListener {

            // Current zero-based page index.
            val pos = findViewById<ViewPager>(R.id.viewPager).currentItem

            // On the last page, restarts the practice with the original question id, picture,
            // subject and title, then closes PracticeReportActivity and this screen.
            if (pos == magicList.size - 1) {
                val intent = Intent(this, DorbeViaActivity::class.java)
                intent.putExtra(Code.QUESTIONID, this.intent.getStringExtra(Code.QUESTIONID) ?: "")
                intent.putExtra(Code.PICURL, picUrl)
                intent.putExtra(Code.SUBJECT, subject)
                intent.putExtra(Code.KNOWLEDGETITLE, knowledgeTitle)
                ActivityUtils.startActivity(intent)
                ActivityUtils.finishActivity(PracticeReportActivity::class.java)
                finish()
            } else {
                // The next page's one-based number is index plus two: from index 2 the pager moves
                // to index 3 and cell 4 is selected.
                magicAdapter.setSelectNum(pos + 2)
                magicAdapter.notifyDataSetChanged()
                findViewById<ViewPager>(R.id.viewPager).currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem + 1
            }
        }
        findViewById<TextView>(R.id.tv_print).setOnClickListener {
            //整理当前题目的题干、答案、解析和知识点
            dataResolver()
            //解析好了对象
            val mbean = mlist!![findViewById<ViewPager>(R.id.viewPager).currentItem]
            val intent = Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra("type", Code.XUEKEWANG_HTML)
            intent.putExtra(Code.XUEKEWANG_CONTENT, htmlContent)
            intent.putExtra(Code.XUEKEWANG_ANSWER, answer)
            intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis)
            intent.putExtra(Code.KNOWLEDGETITLE, timu_knowledge)
            intent.putExtra(Code.JUYIFANSANCODE, juyifansanCode)
            // Subject and grade are both derived from the course name.
            intent.putExtra(Code.SUBJECT, SubjectCode.getSubject(mbean.courseName))
            intent.putExtra(Code.GRADE, SubjectCode.getGrade(mbean.courseName))
            intent.putExtra("needCrop", false)
            intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * 错题本，分享打印回显
     */
    fun dataResolver() {
        // Reads the page shown now; callers read the output fields right after this call.
        val mbean = mlist!![findViewById<ViewPager>(R.id.viewPager).currentItem]
        juyifansanCode = mbean.juyifansanCode
        // The heading is always prepended, so htmlContent is never empty after this line.
        htmlContent = "<span style=\"font-family: 宋体;\" >题目：</span><br>" + mbean.content
        // answer and analysis are reset so text from a previously resolved question does not carry
        // over.
        answer = ""
        analysis = ""
        // Answer and analysis get a heading and a paragraph tag only when the question has a
        // non-empty value.
        if (!StringUtils.isEmpty(mbean.answer)) {
            answer = "<span style=\"font-family: 宋体;\" >答案：</span><p>" + mbean.answer
        }
        if (!StringUtils.isEmpty(mbean.analysis)) {

            analysis = "<span style=\"font-family: 宋体;\" >解析：</span><p>" + mbean.analysis
        }
        if (mbean.relationKnowledgePoints.size > 0) {
            var knowledgePointsUnSpan = ""
            val builder = java.lang.StringBuilder()
            mbean.relationKnowledgePoints.let {
                for (i in it.indices) {
                    val know = it[i]
                    if (!StringUtils.isEmpty(know.knowledgeName)) {
                        if (builder.isNotEmpty()) {
                            builder.append(",")
                        }
                        builder.append(know.knowledgeName)
                    }
                }
                timu_knowledge = builder.toString()
            }
            knowledgePointsUnSpan = builder.toString()

            // The same comma-joined names, wrapped in a heading and a font span.
            knowledgePoints = ("<span style=\"font-family: 宋体;\" >知识点：</span>" +
                    "<p><span style=\"font-family: 宋体;\">" + knowledgePointsUnSpan + "</span>")
        }
        // Each sub-question is appended as "number、content<br>", followed by its options as
        // "<br>name：value"; for example, number 1 with options A and B adds
        // "<br>1、…<br><br>A：…<br>B：…".
        if (mbean.subQuestions.size > 0) {
            for (i in mbean.subQuestions.indices) {
                val chileItem = mbean.subQuestions[i]
                htmlContent += if (StringUtils.isEmpty(htmlContent)) "<span style=\"font-family: 宋体;\" >题目：</span><br>" else "<br>"
                htmlContent += (mbean.subQuestions[i].number + "、" + chileItem.content + "<br>")
                if (chileItem.option.size > 0) {
                    val buffer = StringBuffer()
                    for (option in chileItem.option) {
                        buffer.append("<br>")
                        buffer.append(option.optionName)
                        buffer.append("：")
                        buffer.append(option.optionValue)
                    }
                    htmlContent += buffer
                }
                if (!StringUtils.isEmpty(chileItem.answer)) {
                    // The first sub-answer gets the heading when the main answer was empty; each
                    // later one is preceded by a paragraph tag, for example
                    // "答案：<p>1、x<br><p>2、y<br>".
                    if (StringUtils.isEmpty(answer)) {
                        answer = "<span style=\"font-family: 宋体;\" >答案：</span><p>"
                    } else {
                        answer = "$answer<p>"
                    }
                    answer += (mbean.subQuestions[i].number + "、" + chileItem.answer + "<br>")
                }
                if (!StringUtils.isEmpty(chileItem.analysis)) {
                    // Sub-question analyses follow the same rule as the answers: a heading first
                    // if none exists yet, otherwise a paragraph tag before each.
                    if (StringUtils.isEmpty(analysis)) {
                        analysis = "<span style=\"font-family: 宋体;\" >解析：</span><p>"
                    } else {
                        analysis = "$analysis<p>"
                    }
                    analysis += (mbean.subQuestions[i].number + "、" + chileItem.analysis + "<br>")
                }
            }
        }
    }
}
