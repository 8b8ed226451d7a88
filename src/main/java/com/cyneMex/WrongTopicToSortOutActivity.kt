/*
 * The question bean from the intent is edited in place. Its three label fields change when a
 * "wrongLabels" message arrives; its points are held in two parallel lists, titles for the adapter
 * and beans for the knowledge point screen. Both reply messages arrive through the EventBus
 * handler, which replaces the current data and sets hasChange. save() reads the bean fields, the
 * points and the edited text, and leave() uses hasChange to decide whether to ask before closing.
 */
package com.cyneMex

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.NextKnowledgeBean
import com.Beans.WrongBookDetailBean
import com.DraraLix.AddWrongQuestionRequest
import com.DraraLix.UpdateWrongBookTimeRequest
import com.Utils.DialogUtils
import com.Utils.EventBusMessage
import com.Utils.EventBusUtils
import com.Utils.GlideEngine
import com.Utils.StartActivityUtils
import com.activity.KnowledgePointActivity
import com.adapter.KonwledgePointslAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyneMex.adapter.WrongBookLabelsAdapter
import com.frogtosea.iprint.R
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sorts out a wrong question photographed for the book "wrongTitle" before it is saved: the
 * uploaded photo, its labels and the cause chosen on the previous screen, and the knowledge points
 * the question search recognised ("wrongDetails"); labels and points can still be changed. Saving
 * adds the question (its content is the photo) and opens its details.
 */
class WrongTopicToSortOutActivity : BaseActivity() {
    /**
     * Label replies are written straight into this bean, so save() sends the latest choice.
     */
    private lateinit var bean: WrongBookDetailBean.DataBean
    private var wrongTitle = ""
    private var subject = ""
    /**
     * Starts from the intent and becomes true on any label or point edit; only leave() reads it.
     */
    private var hasChange = false
    /**
     * Rebuilt by showLabels() and passed to the label screen as the current choice.
     */
    private val labels = ArrayList<String>()
    /**
     * points and pointBeans keep the same order and length; every change touches both lists at the
     * same index.
     */
    private val points = ArrayList<String>()
    private val pointBeans = ArrayList<NextKnowledgeBean.DataBean>()
    private lateinit var labelsAdapter: WrongBookLabelsAdapter
    private lateinit var pointsAdapter: KonwledgePointslAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_topic_sort_out)
        @Suppress("DEPRECATION")
        bean = intent.getSerializableExtra("wrongDetails") as WrongBookDetailBean.DataBean
        wrongTitle = intent.getStringExtra("wrongTitle") ?: ""
        subject = intent.getStringExtra("subject") ?: ""
        hasChange = intent.getBooleanExtra("hasChange", false)
        findViewById<TextView>(R.id.tv_base_title).setText(R.string.wrongbook_sort_out_title)
        findViewById<View>(R.id.change_facility).visibility = View.GONE
        findViewById<View>(R.id.img_back).setOnClickListener { leave() }
        findViewById<TextView>(R.id.tv_book).text = getString(R.string.wrongbook_in_book, wrongTitle)
        GlideEngine(this).loadImage(bean.wrongUrl, findViewById<ImageView>(R.id.img_question))
        findViewById<EditText>(R.id.edt_cause_of_error).setText(bean.wrongDescription)

        // The adapter holds labels itself, so showLabels() only has to notify after refilling it.
        labelsAdapter = WrongBookLabelsAdapter(labels)
        findViewById<RecyclerView>(R.id.wrong_label_recycler).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.wrong_label_recycler).adapter = labelsAdapter
        showLabels()

        // knowledgePoint is comma-separated and empty pieces are skipped: "A,,B" gives two points
        // and "" gives none. Each bean carries only its title.
        for (title in bean.knowledgePoint.split(",")) {
            if (title.isNotEmpty()) {
                val point = NextKnowledgeBean.DataBean()
                point.title = title
                pointBeans.add(point)
                points.add(title)
            }
        }
        pointsAdapter = KonwledgePointslAdapter(points)
        pointsAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_del) {
                // Removing the same position from both lists keeps them aligned.
                points.removeAt(position)
                pointBeans.removeAt(position)
                pointsAdapter.notifyDataSetChanged()
                hasChange = true
            }
        }
        findViewById<RecyclerView>(R.id.points_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.points_recycler).adapter = pointsAdapter

        findViewById<View>(R.id.add_wrong_label).setOnClickListener {
            val intent = Intent(this, WrongLabelsActivity::class.java)
            // The current labels start chosen on the label screen.
            intent.putStringArrayListExtra("wrongLabelList", labels)
            StartActivityUtils.startActivity(intent)
        }
        findViewById<View>(R.id.add_knowledge_point).setOnClickListener {
            val intent = Intent(this, KnowledgePointActivity::class.java)
            intent.putExtra("wrongTitle", wrongTitle)
            // The chosen point beans go to the point screen; the handler below replaces the whole
            // list when a "knowledgePoint" message arrives.
            intent.putExtra("kidList", pointBeans)
            StartActivityUtils.startActivity(intent)
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener { save() }
        // Registration comes last, after both adapters exist, because the handler notifies them.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Labels are shown in the order importance, reason, source, and null or empty fields are
     * skipped: with only a reason set, one label shows.
     */
    private fun showLabels() {
        labels.clear()
        for (label in arrayOf(bean.importance, bean.reasonsForErrors, bean.sourcesOfErrors)) {
            if (!label.isNullOrEmpty()) {
                labels.add(label)
            }
        }
        labelsAdapter.notifyDataSetChanged()
    }

    /**
     * The points are joined by commas ([A, B] gives "A,B"). The question's content is an img tag
     * of the uploaded photo, and the fields with no value here are sent empty.
     */
    private fun save() {
        showDialog()
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("wrongTitle", wrongTitle)
        params.put("wrongUrl", bean.wrongUrl)
        params.put("analysisUrl", "")
        params.put("grade", SPUtils.getInstance().getString("grade"))
        params.put("knowledgePoint", points.joinToString(","))
        params.put("kid", "")
        params.put("mastery", "")
        params.put("importance", bean.importance)
        params.put("reasonsForErrors", bean.reasonsForErrors)
        params.put("sourcesOfErrors", bean.sourcesOfErrors)
        params.put("wrongDescription", findViewById<EditText>(R.id.edt_cause_of_error).text.toString())
        params.put("tiNo", "")
        params.put("operation", "1")
        params.put("html", "<img src=\"" + bean.wrongUrl + "\">")
        params.put("xkwTiMu", "")
        params.put("xkwJieXi", "")
        params.put("xkwDaAn", "")
        params.put("juYiFanSanCode", bean.juYiFanSanCode)
        // On success, two refresh events are posted and the details screen opens with the new id.
        // The second event waits for the book-time update, but this screen finishes without
        // waiting for it.
        AddWrongQuestionRequest.httpRequest(params) { wrongId ->
            dimessDialog()
            ToastUtils.showShort(R.string.wrongbook_added)
            EventBusUtils.getInstance().post("refreshWrongBook")
            UpdateWrongBookTimeRequest.httpRequest(wrongTitle) {
                EventBusUtils.getInstance().post("refresh_wrongBook")
            }
            val intent = Intent(this, WrongBookDetailsHtmlActivity::class.java)
            intent.putExtra("wrongId", wrongId)
            intent.putExtra("wrongTitle", wrongTitle)
            intent.putExtra("subject", subject)
            StartActivityUtils.startActivity(intent)
            finish()
        }
    }

    /** Leaving asks first while the question is not saved. */
    private fun leave() {
        // With nothing changed, the screen closes without asking.
        if (!hasChange) {
            finish()
            return
        }
        // The positive button saves, which closes the screen on success; the negative button
        // discards the changes and closes.
        DialogUtils.showTwo(getString(R.string.wrongbook_unsaved_title), getString(R.string.wrongbook_unsaved), getString(R.string.wrongbook_discard), getString(R.string.wrongbook_save),
            object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String?) {
                    save()
                }

                override fun negativeClick() {
                    finish()
                }
            }).show(supportFragmentManager)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave()
            // Returning true consumes the back key, so the screen closes only through leave().
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if ("wrongLabels" == message.type) {
            bean.importance = message.map["importance"] ?: ""
            bean.reasonsForErrors = message.map["reasonsForErrors"] ?: ""
            bean.sourcesOfErrors = message.map["sourcesOfErrors"] ?: ""
            showLabels()
            hasChange = true
        } else if ("knowledgePoint" == message.type) {
            // The message's list replaces the points wholesale; each item must be a
            // NextKnowledgeBean.DataBean or the cast throws.
            points.clear()
            pointBeans.clear()
            for (item in message.list) {
                val point = item as NextKnowledgeBean.DataBean
                pointBeans.add(point)
                points.add(point.title)
            }
            pointsAdapter.notifyDataSetChanged()
            hasChange = true
        }
    }
}
