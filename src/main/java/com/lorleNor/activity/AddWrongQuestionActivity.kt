/*
 * Lets the user tag a wrong question with an importance, an error cause, an error source and a
 * target wrong book, then saves it. onCreate reads the question data from the intent and fills the
 * wrong-book grid from a cached list or a server fetch; loadData then adds the server's tag lists
 * to the other three grids. When the add type is "1", the photo is also sent for a knowledge-point
 * lookup, and the OK button hands a draft to WrongTopicToSortOutActivity; for any other type it
 * posts an add or alter request directly. A photo path without "http" is uploaded first and
 * replaced by the returned URL. The canAddWrongBook and addKnowledge flags let the OK tap and the
 * lookup reply finish in either order.
 */
package com.lorleNor.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.Beans.WrongBookBean
import com.Beans.WrongBookDetailBean
import com.Beans.XueKeWangBean
import com.DraraLix.AddTagTitleRequest
import com.DraraLix.AddWrongQuestionRequest
import com.DraraLix.AlterWrongQuestionRequest
import com.DraraLix.DelTagTitleRequest
import com.DraraLix.GetTagTitleListRequest
import com.DraraLix.UpdateWrongBookTimeRequest
import com.DraraLix.WrongBookListRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.EventBusUtils
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.adapter.WrongLabelsAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frogtosea.iprint.R
import com.http.OkHttpClient
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Progress
import com.cyneMex.WrongBookDetailsXKWHtmlActivity
import com.cyneMex.WrongTopicToSortOutActivity
import kotlinx.android.synthetic.main.activity_add_wrong_question.*
import java.io.Serializable

class AddWrongQuestionActivity : BaseActivity() {
    lateinit var wrongTitle: String
    lateinit var wrongBitmapUrl: String
    var juyifansanCode = ""
    /**
     * Forwarded as juYiFanSanCode both in the draft bean and in the upload params.
     */
    var codeNum = ""
    var subject = ""
    /**
     * Set by wrongBookBean when the user has asked to continue. A lookup reply that arrives
     * afterwards checks this flag and calls wrongBookBean again itself.
     */
    var canAddWrongBook = false
    /**
     * Becomes true once the knowledge-point lookup has replied, whether with points, with none, or
     * with an error. wrongBookBean does nothing until it is true.
     */
    var addKnowledge = false
    /**
     * The currently chosen label in each group; an empty string means nothing is chosen, and that
     * empty value is sent as is.
     */
    var importantSelect = ""
    var causeSelect = ""
    var sourceSelect = ""
    var wrongBookTitle = ""
    /**
     * Raw comma-joined custom reasons from the server, updated in step with adds and deletes, and
     * handed to the cause adapter in edit mode.
     */
    var customreason = ""
    var customSource = ""
    var wrongId = ""
    /**
     * "1" sends the result to WrongTopicToSortOutActivity and starts the photo lookup. Any other
     * value saves through uploadWrongBook.
     */
    var addWrongBookType = ""
    var xkwTiMu = ""
    var xkwJieXi = ""
    var xkwDaAn = ""
    /**
     * Starts as the intent's value. A lookup that finds names overwrites it; a lookup that finds
     * none leaves it unchanged.
     */
    var knowledgePoint = ""
    var questionId = ""
    /**
     * Backing lists that the adapters were built on. They are changed in place and then notified,
     * so they must never be reassigned.
     */
    private val importantList = ArrayList<String>()
    val causeList = ArrayList<String>()
    val sourceList = ArrayList<String>()
    private val wrongBookList = ArrayList<String>()
    private val selectedLabels = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_wrong_question)
        wrongTitle = intent.getStringExtra("wrongTitle").orEmpty()
        subject = intent.getStringExtra(Code.SUBJECT).orEmpty()
        wrongBitmapUrl = intent.getStringExtra(Code.PICURL).orEmpty()
        wrongId = intent.getStringExtra("wrongId").orEmpty()
        addWrongBookType = intent.getStringExtra(Code.ADD_WRONGBOOK_TYPE).orEmpty()
        xkwTiMu = intent.getStringExtra(Code.XUEKEWANG_CONTENT).orEmpty()
        xkwDaAn = intent.getStringExtra(Code.XUEKEWANG_ANSWER).orEmpty()
        xkwJieXi = intent.getStringExtra(Code.XUEKEWANG_ANALYSIS).orEmpty()
        knowledgePoint = intent.getStringExtra(Code.XUEKEWANG_KONWLEDGEPOINTS).orEmpty()
        questionId = intent.getStringExtra(Code.TINO).orEmpty()
        codeNum = intent.getStringExtra(Code.JUYIFANSANCODE).orEmpty()

        try {
            // The wrong-book list is cached as JSON under the same key that GetDefaultWrongBook
            // writes. When parsing yields null or throws IllegalStateException, the list is
            // fetched from the server instead.
            val bean = GsonUtils.fromJson(SPUtils.getInstance().getString("GetDefaultWrongBook"), WrongBookBean::class.java)
            if (bean != null) {
                // With no subject every book is offered. Otherwise only books whose subject
                // matches are offered.
                if (StringUtils.isEmpty(subject)) {
                    for (bean in bean.data) {
                        wrongBookList.add(bean.wrongTitle)
                    }
                } else {
                    for (bean in bean.data) {
                        if (bean.subject == subject)
                            wrongBookList.add(bean.wrongTitle)
                    }
                }

            } else {
                GetDefaultWrongBook()
            }
        } catch (e: IllegalStateException) {
            GetDefaultWrongBook()
        }

        // The edit toggle label is hidden here, but onClick still compares its text to decide the
        // mode.
        tv_right.visibility = View.GONE
        tv_base_title.text = "设置标签"

        // Each grid shows four labels per row. Nested scrolling is turned off so the grids scroll
        // with the outer page.
        important_recycler.layoutManager = GridLayoutManager(this, 4)
        cause_recycler.layoutManager = GridLayoutManager(this, 4)
        source_recycler.layoutManager = GridLayoutManager(this, 4)
        wrongbook_recycler.layoutManager = GridLayoutManager(this, 4)

        important_recycler.setNestedScrollingEnabled(false)
        cause_recycler.setNestedScrollingEnabled(false)
        source_recycler.setNestedScrollingEnabled(false)
        wrongbook_recycler.setNestedScrollingEnabled(false)

        // Three fixed importance levels come first. loadData appends the server's mastery entries
        // after them.
        importantList.add("一般")
        importantList.add("重要")
        importantList.add("非常重要")
        // The adapters are created only after wrongBookList may already be filled from the cache,
        // so the preselection just below can see those titles.
        importantAdapter = WrongLabelsAdapter(importantList)
        causeAdapter = WrongLabelsAdapter(causeList)
        sourceAdapter = WrongLabelsAdapter(sourceList)
        wrongBookAdapter = WrongLabelsAdapter(wrongBookList)
        // Keeps the title passed in if it is one of the offered books; otherwise the first book is
        // chosen. For example, a passed title that is missing from the list of "A" and "B" becomes
        // "A".
        if (wrongBookList.size > 0) {
            if (!StringUtils.isEmpty(wrongTitle) && wrongBookList.contains(wrongTitle)) {
                wrongBookAdapter.selectItem(wrongTitle)
            } else {
                wrongBookAdapter.selectItem(wrongBookList.get(0))
                wrongTitle = wrongBookList.get(0)
            }
        }
        important_recycler.adapter = importantAdapter
        cause_recycler.adapter = causeAdapter
        source_recycler.adapter = sourceAdapter
        wrongbook_recycler.adapter = wrongBookAdapter

        importantAdapter.selectList(selectedLabels)
        causeAdapter.selectList(selectedLabels)
        sourceAdapter.selectList(selectedLabels)
        onItemClick()
        onClick()
        loadData()
        // The lookup runs only for type "1" with a non-empty photo URL; only that reply sets
        // addKnowledge.
        if ("1" == addWrongBookType && !StringUtils.isEmpty(wrongBitmapUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(wrongBitmapUrl!!)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            val imgBase64 = ImageDisposeUtil.encodeImage(resource)
                            //调用学科网获取标签
                            XueKeWangLoad(imgBase64)

                        }
                    })
        }

    }

    /**
     * Sends the base64 photo for knowledge-point lookup. Every reply path sets addKnowledge, and
     * each one continues the save only if the user has already pressed OK.
     */
    private fun XueKeWangLoad(base64: String) {
        OkHttpClient.newInstance().XueKeWang(base64, object : OkHttpClient.XueKeWangCallBack {
            override fun onSuccess(response: XueKeWangBean, tag: String) {
                // Only the first data entry that has knowledge points is used; the break stops the
                // scan after it.
                for (data in response.data) {
                    if (data.relationKnowledgePoints.size > 0) {
                        val relationKnowledgePoints = data.relationKnowledgePoints
                        val builder = StringBuilder()
                        // The names are joined with commas, and empty names are skipped. For
                        // example, "A", "", "B", "" gives "A,B". A comma goes before each kept
                        // name but the first.
                        for (j in relationKnowledgePoints.indices) {
                            val relationKnowledgePoints1 = relationKnowledgePoints[j]
                            if (!StringUtils.isEmpty(relationKnowledgePoints1.knowledgeName)) {
                                if (builder.isNotEmpty()) {
                                    builder.append(",")
                                }
                                builder.append(relationKnowledgePoints1.knowledgeName)
                            }
                        }
                        knowledgePoint = builder.toString()
                        addKnowledge = true
                        if (canAddWrongBook) {
                            wrongBookBean()
                        }
                        break
                    }
                }
                // No entry had points. The lookup still counts as finished, so the save is not
                // blocked.
                if (!addKnowledge) {
                    addKnowledge = true
                    if (canAddWrongBook) {
                        wrongBookBean()
                    }
                }
            }

            // A failed lookup also counts as finished and keeps knowledgePoint from the intent.
            override fun onError(response: String) {
                addKnowledge = true
                if (canAddWrongBook) {
                    wrongBookBean()
                }
            }

            override fun onLoadProgress(progress: Progress) {
            }
        })
    }

    private fun loadData() {
        showDialog()
        GetTagTitleListRequest.httpRequest {
            // A null result only closes the loading dialog. The three tag grids then stay as
            // onCreate left them, with just the fixed importance levels.
            if (it == null) {
                dimessDialog()
                return@httpRequest
            }
            val mastery = it.mastery
            // In Kotlin, splitting an empty string gives one empty piece. The custom loops below
            // skip such pieces; the mastery and default loops add every piece unfiltered.
            val masteryList = mastery.split(",").toTypedArray()
            val reasonsForErrors = it.reasonsForErrors
            val reasonsList = reasonsForErrors.split(",").toTypedArray()
            val sourcesOfErrors = it.sourcesOfErrors
            val sourcesList = sourcesOfErrors.split(",").toTypedArray()
            val defaultReasons = it.defaultReasons
            val defaultReasonsList = defaultReasons.split(",").toTypedArray()
            val defaultSources = it.defaultSources
            val defaultSourcesList = defaultSources.split(",").toTypedArray()
            customreason = it.reasonsForErrors
            customSource = it.sourcesOfErrors

            for (s in masteryList) {
                importantList.add(s)
                if (selectedLabels.contains(s)) {
                    importantSelect = s
                }
            }
            // Default reasons are placed before the user's custom ones, and the same ordering
            // holds for sources.
            for (s in defaultReasonsList) {
                causeList.add(s)
                if (selectedLabels.contains(s)) {
                    causeSelect = s
                }
            }
            for (s in reasonsList) {
                if (!StringUtils.isEmpty(s)) {
                    causeList.add(s)

                    if (selectedLabels.contains(s)) {
                        causeSelect = s
                    }
                }
            }
            for (s in defaultSourcesList) {
                sourceList.add(s)
                if (selectedLabels.contains(s)) {
                    sourceSelect = s
                }
            }
            for (s in sourcesList) {
                if (!StringUtils.isEmpty(s)) {
                    sourceList.add(s)
                    if (selectedLabels.contains(s)) {
                        sourceSelect = s
                    }
                }
            }
            // The "自定义" entry is always kept last. The click handlers and AddTagTitle both rely on
            // it sitting at index size - 1.
            causeList.add("自定义")
            sourceList.add("自定义")
            importantAdapter.notifyDataSetChanged()
            causeAdapter.notifyDataSetChanged()
            sourceAdapter.notifyDataSetChanged()
            dimessDialog()
        }
    }

    /**
     * Assigned in onCreate before onItemClick, loadData or any callback touches them.
     */
    lateinit var importantAdapter:WrongLabelsAdapter
    lateinit var causeAdapter:WrongLabelsAdapter
    lateinit var sourceAdapter:WrongLabelsAdapter
    lateinit var wrongBookAdapter:WrongLabelsAdapter
    /**
     * item点击事件
     */
    private fun onItemClick() {
        // Tapping the label that is already chosen clears the choice. For example, with
        // importantSelect "重要", tapping "重要" sets it to "".
        importantAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.item -> {
                    var selectStr=(view as TextView).text.toString()
                    importantSelect=if(selectStr==importantSelect) "" else selectStr
                    importantAdapter.selectItem(importantSelect)
                    importantAdapter.notifyDataSetChanged()
                    LogUtils.e(importantSelect)
                }
            }
        }

        causeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item -> {
                    val data = causeList.get(position)
                    // Both the text and the last position are checked, so only the trailing entry
                    // opens the new-tag dialog, not a user label that has the same text.
                    if (data == "自定义" && position == (causeList.size - 1)) {
                        AddTagTitle("新建错误原因", "2", causeList)
                    } else {
                        var selectStr=(view as TextView).text.toString()
                        causeSelect=if(selectStr==causeSelect) "" else selectStr
                        causeAdapter.selectItem(causeSelect)
                        causeAdapter.notifyDataSetChanged()
                        LogUtils.e(causeSelect)
                    }
                }
                // The delete icon sends the tag text with type "2" for cause; the source grid uses
                // type "3".
                R.id.img_del -> {
                    val o = adapter.data[position] as String
                    delTagTitle("2", o)
                }
            }

        }

        sourceAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item -> {
                    val data = sourceList.get(position)
                    if (data == "自定义" && position == (sourceList.size - 1)) {
                        AddTagTitle("新建错题来源", "3", sourceList)
                    } else {
                        var selectStr=(view as TextView).text.toString()
                        sourceSelect=if(selectStr==sourceSelect) "" else selectStr
                        sourceAdapter.selectItem(sourceSelect)
                        sourceAdapter.notifyDataSetChanged()
                        LogUtils.e(sourceSelect)
                    }

                }
                R.id.img_del -> {
                    val o = adapter.data[position] as String
                    delTagTitle("3", o)
                }
            }
        }

        wrongBookAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item -> {
                    // The wrong-book grid always keeps one book chosen; tapping the chosen book
                    // does not clear it.
                    wrongTitle = wrongBookList.get(position)
                    wrongBookAdapter.selectItem(wrongTitle)
                    wrongBookAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 添加标签
     */
    private fun AddTagTitle(title: String, tagType: String, lableList: ArrayList<String>) {
        DialogUtils.showDialog(title, "请输入内容", object : DialogUtils.DialogCallBack {
            override fun positiveClick(text: String) {
                // The check runs against the list as shown, which includes the trailing "自定义"
                // entry outside edit mode, so that text is rejected too.
                if (!lableList.contains(text)) {
                    AddTagTitleRequest.httpRequest(tagType, text) {
                        // Inserting at size - 1 puts the new tag just before "自定义", so that entry
                        // stays last. For example, [a, 自定义] plus b gives [a, b, 自定义].
                        lableList.add(lableList.size - 1, text)
                        when (tagType) {
                            "1" -> importantAdapter.notifyDataSetChanged()
                            "2" -> {
                                // Appended with a leading comma. This matches the comma split that
                                // delTagTitle applies later.
                                customreason = customreason + "," + text;
                                causeAdapter.notifyDataSetChanged()
                            }
                            "3" -> {
                                customSource = customSource + "," + text
                                sourceAdapter.notifyDataSetChanged()
                            }
                        }

                    }
                } else {
                    ToastUtils.showShort("该标签已经存在，请重新输入。")
                }
            }

            override fun negativeClick() {

            }
        })
                .setInputCounter(8)
                .show(supportFragmentManager)
    }

    /**
     * 删除标签
     */
    private fun delTagTitle(tagType: String, content: String) {
        DialogUtils.showTwo("删除", "是否删除该标签", object : DialogUtils.DialogCallBack {
            override fun positiveClick(text: String) {
                // The list and the raw string change only after the server request's callback
                // runs. For type "1" the adapter is only refreshed.
                DelTagTitleRequest.httpRequest(tagType, content) {
                    when (tagType) {
                        "1" -> importantAdapter.notifyDataSetChanged()
                        "2" -> {

                            // This removes the tag as a whole comma-separated entry.
                            customreason = customreason.split(",").filter { it != content }.joinToString(",")
                            causeList.remove(content)
                            causeAdapter.notifyDataSetChanged()
                        }
                        "3" -> {
                            customSource = customSource.split(",").filter { it != content }.joinToString(",")
                            sourceList.remove(content)
                            sourceAdapter.notifyDataSetChanged()

                        }
                    }
                }
            }

            override fun negativeClick() {

            }

        }).setTitleColor(resources.getColor(R.color.FF3B30))
                .show(supportFragmentManager)

    }


    private fun onClick() {
        change_facility.setOnClickListener {
            // Entering edit mode drops the trailing "自定义" entry, hides OK and gives the adapters
            // the custom strings; leaving it re-adds "自定义", so the entry stays last.
            if (tv_right.text == "编辑") {
                tv_right.text = "完成"
                btn_ok.visibility = View.GONE
                if (causeList.size > 0) {
                    causeList.removeAt(causeList.size - 1)
                    causeAdapter.setCustomLabel(customreason)
                }
                if (sourceList.size > 0) {
                    sourceList.removeAt(sourceList.size - 1)
                    sourceAdapter.setCustomLabel(customSource)
                }
                // Only the highlighted item is reset. causeSelect and sourceSelect keep their
                // values and are still used when OK is pressed.
                causeAdapter.selectItem("")
                sourceAdapter.selectItem("")

                importantAdapter.selectList(null)
                causeAdapter.selectList(null)
                sourceAdapter.selectList(null)
            } else {
                tv_right.text = "编辑"
                causeList.add("自定义")
                sourceList.add("自定义")
                btn_ok.visibility = View.VISIBLE
                causeAdapter.setCustomLabel("")
                sourceAdapter.setCustomLabel("")
                importantAdapter.selectList(selectedLabels)
                causeAdapter.selectList(selectedLabels)
                sourceAdapter.selectList(selectedLabels)
            }
            causeAdapter.notifyDataSetChanged()
            sourceAdapter.notifyDataSetChanged()
        }
        btn_ok.setOnClickListener {
            showDialog()
            // A URL containing "http" is treated as already uploaded. Any other path, such as a
            // local file, goes through UpLoadImage first.
            if (wrongBitmapUrl.contains("http") || wrongBitmapUrl.contains("https")) {
                if ("1" == addWrongBookType) {
                    wrongBookBean()
                } else {
                    uploadWrongBook()
                }
            } else {
                UpLoadImage()
            }
        }
    }

    private fun UpLoadImage() {
        // On success the returned string replaces wrongBitmapUrl, so the saved record refers to
        // the uploaded copy. On error the dialog is closed and nothing is saved.
        OkHttpClient.newInstance().upFileToOSS(wrongBitmapUrl, object : OkHttpClient.UpLoadCallBack {
            override fun onSuccess(response: String, tag: String) {
                wrongBitmapUrl = response
                if ("1" == addWrongBookType) {
                    wrongBookBean()
                } else {
                    uploadWrongBook()
                }
            }

            override fun onError(response: String) {
                ToastUtils.showShort("未查询到相关题目")
                dimessDialog()
            }

            override fun onLoadProgress(progress: Progress) {
            }
        })
    }

    private fun wrongBookBean() {
        // The flag is set before the check so that a lookup reply arriving later can call this
        // method again. Until then the loading dialog stays open.
        canAddWrongBook = true
        if (addKnowledge) {
            val bean = WrongBookDetailBean.DataBean()
            bean.importance = importantSelect
            bean.reasonsForErrors = causeSelect
            bean.sourcesOfErrors = sourceSelect
            bean.wrongUrl = wrongBitmapUrl
            bean.wrongDescription = edt_cause_of_error.text.toString()
            bean.juYiFanSanCode = codeNum
            bean.knowledgePoint = knowledgePoint
            // The draft travels as a Serializable extra, and this screen closes once the next one
            // starts.
            val intent = Intent(this@AddWrongQuestionActivity, WrongTopicToSortOutActivity::class.java)
            intent.putExtra("wrongDetails", bean as Serializable)
            intent.putExtra("wrongTitle", wrongTitle)
            intent.putExtra("subject", subject)
            intent.putExtra("hasChange", true)
            intent.putExtra(Code.ADDKNOWLEDGE, addKnowledge)
            StartActivityUtils.startActivity(intent)
            finish()
            dimessDialog()
        }
    }

    /**
     * The add path also closes WrongTopicToSortOutActivity; the alter path closes LorleNorActivity
     * as well.
     */
    private fun uploadWrongBook() {
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("wrongTitle", wrongTitle)
        params.put("wrongUrl", wrongBitmapUrl)
        params.put("analysisUrl", "")
        params.put("grade", SPUtils.getInstance().getString("grade"))
        params.put("knowledgePoint", knowledgePoint)
        params.put("kid", "")
        params.put("mastery", "")
        params.put("importance", importantSelect)
        params.put("reasonsForErrors", causeSelect)
        params.put("sourcesOfErrors", sourceSelect)
        params.put("wrongDescription", edt_cause_of_error.text.toString())
        params.put("tiNo", questionId)
        params.put("operation", "3")
        params.put("html", "")
        params.put("xkwTiMu", xkwTiMu)
        params.put("xkwJieXi", xkwJieXi)
        params.put("xkwDaAn", xkwDaAn)
        params.put("juYiFanSanCode", codeNum)
        LogUtils.e(params)
        // An empty wrongId means a new record. Otherwise the same params plus wrongId go to the
        // alter request.
        if (StringUtils.isEmpty(wrongId)) {
            AddWrongQuestionRequest.httpRequest(params) {
                ToastUtils.showShort("添加成功")
                dimessDialog()
                EventBusUtils.getInstance().post("refreshWrongBook")
                UpdateTime()
                val intent = Intent(this@AddWrongQuestionActivity, WrongBookDetailsXKWHtmlActivity::class.java)
                // The add callback's value is passed on as the wrongId of the new record.
                intent.putExtra("wrongId", it)
                intent.putExtra("wrongTitle", wrongTitle)
                intent.putExtra("subject", subject)
                StartActivityUtils.startActivity(intent)
                dimessDialog()
                finish()
                ActivityUtils.finishActivity(WrongTopicToSortOutActivity::class.java)
            }
        } else {
            params.put("wrongId", wrongId)
            AlterWrongQuestionRequest.httpRequest(params) {

                dimessDialog()
                UpdateTime()
                EventBusUtils.getInstance().post("refreshWrongBook")
                val intent = Intent(this@AddWrongQuestionActivity, WrongBookDetailsXKWHtmlActivity::class.java)
                intent.putExtra("wrongId", wrongId)
                intent.putExtra("wrongTitle", wrongTitle)
                intent.putExtra("subject", subject)
                StartActivityUtils.startActivity(intent)
                ActivityUtils.finishActivity(LorleNorActivity::class.java)
                ActivityUtils.finishActivity(WrongTopicToSortOutActivity::class.java)
                finish()
            }
        }
    }

    private fun GetDefaultWrongBook() {
        WrongBookListRequest.httpRequest {
            // Stores the fetched list under the key that onCreate reads, so later openings can
            // skip this request.
            SPUtils.getInstance().put("GetDefaultWrongBook", GsonUtils.toJson(it));
            WrongBookBean(it)
        }
    }

 /**
  * Repeats onCreate's filtering and preselection for the network path. It appends to wrongBookList
  * without clearing it, then refreshes the grid.
  */
 fun WrongBookBean(bean: WrongBookBean) {
        if (StringUtils.isEmpty(subject)) {
            for (dataBean in bean.data) {
                wrongBookList.add(dataBean.wrongTitle)
            }
        } else {
            for (dataBean in bean.data) {
                if (dataBean.subject == subject)
                    wrongBookList.add(dataBean.wrongTitle)
            }
        }
        if (wrongBookList.size > 0) {
            if (!StringUtils.isEmpty(wrongTitle) && wrongBookList.contains(wrongTitle)) {
                wrongBookAdapter.selectItem(wrongTitle)
            } else {
                wrongBookAdapter.selectItem(wrongBookList.get(0))
                wrongTitle = wrongBookList.get(0)

            }
        }
        wrongBookAdapter.notifyDataSetChanged()
    }

    /**
     * 更新时间
     */
    private fun UpdateTime() {
        // Posts "refresh_wrongBook", a different event string from the "refreshWrongBook" that
        // uploadWrongBook posts.
        UpdateWrongBookTimeRequest.httpRequest(wrongTitle) {
            EventBusUtils.getInstance().post("refresh_wrongBook")
        }
    }
}
