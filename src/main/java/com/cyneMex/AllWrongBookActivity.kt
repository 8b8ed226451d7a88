/*
 * One screen with two modes, chosen once in onCreate by whether the intent carries "wrongTitle": a
 * list of the user's wrong books, or the questions of one book. Each mode sets up only its own
 * adapter. Loads, filters and deletes all end in setBooks or setQuestions, which refill the list
 * in place and toggle the empty label. Book changes are announced on the event bus, and the
 * subscriber checks the mode before reloading, because the other mode's lateinit adapter is never
 * set.
 */
package com.cyneMex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.WrongBookBean
import com.Beans.WrongBookDetailBean
import com.DraraLix.GetWrongContentListRequest
import com.DraraLix.UpdateWrongBookRequest
import com.DraraLix.WrongBookListRequest
import com.DraraLix.WrongBooksFiltrateRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.EventBusMessage
import com.Utils.EventBusUtils
import com.Utils.StartActivityUtils
import com.Utils.TimeUtils
import com.adapter.AllWrongBookAdapter
import com.adapter.WrongBookDetailsAdapter
import com.adapter.WrongLabelsAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dorbeVia.activity.DorbeViaActivity
import com.frogtosea.iprint.R
import com.http.AppUrl
import com.http.OkHttpClient
import com.lzy.okgo.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wrong books. Without "wrongTitle" it lists every book of the user ("wrongBookBean" at
 * first, then the server's list): rename, delete, open, or make a new one with its subject. With
 * "wrongTitle" (and "subject") it lists that book's questions: open one (the question-search
 * details for a searched question, the picture details for a photo), delete one, practise similar
 * ones, or filter them by time and labels (WrongBooksFiltrateActivity).
 */
class AllWrongBookActivity : BaseActivity() {
    /**
     * Both lists are handed to their adapters once and afterwards only cleared and refilled, never
     * replaced, so the adapters always see the current contents.
     */
    private val books = ArrayList<WrongBookBean.DataBean>()
    private val questions = ArrayList<WrongBookDetailBean.DataBean>()
    /**
     * null selects book mode; it is never changed after onCreate.
     */
    private var wrongTitle: String? = null
    private var subject = ""
    /**
     * Only the adapter for the current mode is initialised, and touching the other throws
     * UninitializedPropertyAccessException. For that reason setBooks and setQuestions are only
     * reached from their own mode.
     */
    private lateinit var bookAdapter: AllWrongBookAdapter
    private lateinit var questionAdapter: WrongBookDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_wrong_book)
        wrongTitle = intent.getStringExtra("wrongTitle")
        subject = intent.getStringExtra("subject") ?: ""
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        if (wrongTitle == null) {
            showBooks()
        } else {
            showQuestions()
        }
        // Unregistered in onDestroy; without that, the bus would keep this activity alive and
        // deliver refreshes to a destroyed screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // ---- the books -------------------------------------------------------------------------

    private fun showBooks() {
        findViewById<TextView>(R.id.tv_base_title).setText(R.string.wrongbook_all_books)
        findViewById<TextView>(R.id.tv_right).setText(R.string.wrongbook_new_book)
        // change_facility is the title bar's right-hand action: it makes a new book here and opens
        // the filter in question mode.
        findViewById<View>(R.id.change_facility).setOnClickListener { newBook() }
        bookAdapter = AllWrongBookAdapter(books, this)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = bookAdapter
        bookAdapter.setOnItemChildClickListener { _, view, position ->
            val book = books[position]
            when (view.id) {
                // Opening a book starts this same activity again, in question mode, with that
                // book's title and subject.
                R.id.main -> {
                    val intent = Intent(this, AllWrongBookActivity::class.java)
                    intent.putExtra("wrongTitle", book.wrongTitle)
                    intent.putExtra("subject", book.subject)
                    StartActivityUtils.startActivity(intent)
                }
                R.id.btn_compile -> renameBook(book.wrongTitle)
                R.id.btn_delete -> deleteBook(book.wrongTitle)
            }
        }
        // A list passed in by the caller is shown straight away, then loadBooks() replaces it with
        // the server's. Without one, the list stays empty, and the empty label untouched, until
        // that reply arrives.
        @Suppress("DEPRECATION")
        val given = intent.getSerializableExtra("wrongBookBean") as WrongBookBean?
        if (given?.data != null) {
            setBooks(given)
        }
        loadBooks()
    }

    private fun loadBooks() {
        WrongBookListRequest.httpRequest { bean ->
            SPUtils.getInstance().put("GetDefaultWrongBook", GsonUtils.toJson(bean))
            setBooks(bean)
        }
    }

    private fun setBooks(bean: WrongBookBean) {
        books.clear()
        // A reply with null data clears the list and shows the empty label.
        bean.data?.let { books.addAll(it) }
        bookAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.tv_empty).visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The books changed: every list of them (this one too) reloads. */
    private fun booksChanged() {
        EventBusUtils.getInstance().post("refresh_wrongBook")
    }

    private fun renameBook(oldTitle: String) {
        DialogUtils.showDialog(getString(R.string.wrongbook_rename), oldTitle, object : DialogUtils.DialogCallBack {
            override fun positiveClick(text: String) {
                // An empty title or the old title sends no request. Otherwise the request's
                // callback makes every book list reload through booksChanged().
                if (text.isNotEmpty() && text != oldTitle) {
                    UpdateWrongBookRequest.httpRequest(text, oldTitle, "") { booksChanged() }
                }
            }

            override fun negativeClick() {
            }
        }).show(supportFragmentManager)
    }

    private fun deleteBook(title: String) {
        DialogUtils.showTwo(getString(R.string.wrongbook_delete), getString(R.string.wrongbook_delete_book_ask, title), object : DialogUtils.DialogCallBack {
            override fun positiveClick(text: String?) {
                val params = HttpParams()
                params.put("user_id", SPUtils.getInstance().getString("UserId"))
                params.put("wrongTitle", title)
                // The book is identified only by user id and title. On success the lists reload; a
                // failure is ignored and the row stays in place.
                OkHttpClient.newInstance().post(AppUrl.DeleteWrongBook, params, object : OkHttpClient.CallBack {
                    override fun onSuccess(result: String, tag: String?) {
                        booksChanged()
                    }

                    override fun onError(msg: String?) {
                    }
                })
            }

            override fun negativeClick() {
            }
        }).show(supportFragmentManager)
    }

    /** A new book needs a title and a subject (the subject decides its icons). */
    private fun newBook() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_new_wrong_book, null)
        // Nine fixed subject names; the one tapped last is the one sent.
        val subjects = arrayListOf("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治")
        // Captured by the click lambdas below. It stays empty until a subject is tapped, and the
        // OK check rejects it while empty.
        var chosen = ""
        val subjectAdapter = WrongLabelsAdapter(subjects)
        subjectAdapter.setOnItemChildClickListener { _, item, position ->
            if (item.id == R.id.item) {
                chosen = subjects[position]
                subjectAdapter.selectItem(chosen)
                subjectAdapter.notifyDataSetChanged()
            }
        }
        val recycler = view.findViewById<RecyclerView>(R.id.subject_recycler)
        // Four columns, so the nine subjects take three rows.
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.adapter = subjectAdapter
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            val title = view.findViewById<EditText>(R.id.edt_title).text.toString().trim()
            // The title is checked before the subject, so when both are missing only the title
            // message shows.
            if (title.isEmpty()) {
                ToastUtils.showShort(R.string.wrongbook_title_missing)
            } else if (chosen.isEmpty()) {
                ToastUtils.showShort(R.string.wrongbook_subject_missing)
            } else {
                val params = HttpParams()
                params.put("user_id", SPUtils.getInstance().getString("UserId"))
                params.put("wrongTitle", title)
                params.put("subject", chosen)
                params.put("timeStamp", TimeUtils.getNowTime().toString())
                OkHttpClient.newInstance().post(AppUrl.AddWrongBook, params, object : OkHttpClient.CallBack {
                    override fun onSuccess(result: String, tag: String?) {
                        // The dialog closes only on success. On error it stays open and the
                        // server's "message" field is shown as a toast, so the user can retry.
                        dialog.dismiss()
                        booksChanged()
                    }

                    override fun onError(msg: String?) {
                        ToastUtils.showShort(JsonUtils.getString(msg, "message"))
                    }
                })
            }
        }
        dialog.show()
    }

    // ---- one book's questions --------------------------------------------------------------

    private fun showQuestions() {
        findViewById<TextView>(R.id.tv_base_title).text = wrongTitle
        findViewById<TextView>(R.id.tv_right).setText(R.string.wrongbook_filter)
        findViewById<View>(R.id.change_facility).setOnClickListener {
            // The result comes back in onActivityResult under request code FILTER.
            startActivityForResult(Intent(this, WrongBooksFiltrateActivity::class.java), FILTER)
        }
        questionAdapter = WrongBookDetailsAdapter(this, questions)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = questionAdapter
        questionAdapter.setOnItemClickListener { _, _, position ->
            val question = questions[position]
            // A question whose xkwTiMu is null or empty opens WrongBookDetailsHtmlActivity; any
            // other opens WrongBookDetailsXKWHtmlActivity. Both receive the wrongId, the book
            // title and the subject.
            val details = if (question.xkwTiMu.isNullOrEmpty()) WrongBookDetailsHtmlActivity::class.java else WrongBookDetailsXKWHtmlActivity::class.java
            val intent = Intent(this, details)
            intent.putExtra("wrongId", question.wrongId)
            intent.putExtra("wrongTitle", wrongTitle)
            intent.putExtra("subject", subject)
            StartActivityUtils.startActivity(intent)
        }
        questionAdapter.setOnItemChildClickListener { _, view, position ->
            val question = questions[position]
            when (view.id) {
                R.id.btn_delete -> deleteQuestion(question.wrongId)
                // Practice passes the question's tiNo, wrongUrl and knowledgePoint, plus this
                // book's subject, to DorbeViaActivity.
                R.id.start_exercise -> {
                    val intent = Intent(this, DorbeViaActivity::class.java)
                    intent.putExtra(Code.QUESTIONID, question.tiNo)
                    intent.putExtra(Code.PICURL, question.wrongUrl)
                    intent.putExtra(Code.KNOWLEDGETITLE, question.knowledgePoint)
                    intent.putExtra(Code.SUBJECT, subject)
                    StartActivityUtils.startActivity(intent)
                }
            }
        }
        loadQuestions()
    }

    private fun loadQuestions() {
        // Makes one request with 1 and PAGE (50); nothing here asks for later results. The reply
        // replaces whatever list is shown, filtered or not.
        GetWrongContentListRequest.httpRequest(wrongTitle, 1, PAGE, object : GetWrongContentListRequest.CallBackListener {
            override fun onSuccess(bean: WrongBookDetailBean?) {
                setQuestions(bean)
            }

            override fun onError() {
                // A failed load clears the list rather than keeping the old rows, so the empty
                // label shows.
                setQuestions(null)
            }
        })
    }

    private fun setQuestions(bean: WrongBookDetailBean?) {
        questions.clear()
        bean?.data?.let { questions.addAll(it) }
        questionAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.tv_empty).visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun deleteQuestion(wrongId: String) {
        DialogUtils.showTwo(getString(R.string.wrongbook_delete), getString(R.string.wrongbook_delete_question_ask), object : DialogUtils.DialogCallBack {
            override fun positiveClick(text: String?) {
                val params = HttpParams()
                params.put("user_id", SPUtils.getInstance().getString("UserId"))
                params.put("wrongId", wrongId)
                OkHttpClient.newInstance().post(AppUrl.delWrongQuestion, params, object : OkHttpClient.CallBack {
                    override fun onSuccess(result: String, tag: String?) {
                        // After a deletion this book's questions reload, and the bus event makes
                        // any open book list reload too.
                        loadQuestions()
                        EventBusUtils.getInstance().post("refresh_wrongBook")
                    }

                    override fun onError(msg: String?) {
                    }
                })
            }

            override fun negativeClick() {
            }
        }).show(supportFragmentManager)
    }

    /** The filter's choices: the book's questions of that time and with those labels. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter, or a result without data, leaves the current list as it is.
        if (requestCode == FILTER && resultCode == Activity.RESULT_OK && data != null) {
            val params = HttpParams()
            params.put("user_id", SPUtils.getInstance().getString("UserId"))
            params.put("wrongTitle", wrongTitle)
            // A missing startTimeStamp is sent as "0". getStringExtra returns null for a missing
            // extra, and that null is what gets put.
            params.put("timeStamp", data.getLongExtra("startTimeStamp", 0).toString())
            params.put("importance", data.getStringExtra("importance"))
            params.put("reasonsForErrors", data.getStringExtra("reasonsForErrors"))
            params.put("sourcesOfErrors", data.getStringExtra("sourcesOfErrors"))
            WrongBooksFiltrateRequest.httpRequest(params, object : WrongBooksFiltrateRequest.CallBackListener {
                override fun onSuccess(bean: WrongBookDetailBean?) {
                    // The filtered result stays in place until the next loadQuestions(), which
                    // brings back the whole book.
                    setQuestions(bean)
                }

                override fun onError() {
                    setQuestions(null)
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        // Book mode reacts to "refresh_wrongBook" and question mode to "refreshWrongBook". The
        // mode checks also keep each branch on the adapter that was initialised.
        if ("refresh_wrongBook" == message.type && wrongTitle == null) {
            loadBooks()
        } else if ("refreshWrongBook" == message.type && wrongTitle != null) {
            loadQuestions()
        }
    }

    companion object {
        /**
         * FILTER is the request code for the filter screen. PAGE is the number passed after 1 to
         * GetWrongContentListRequest.
         */
        private const val FILTER = 1
        private const val PAGE = 50
    }
}
