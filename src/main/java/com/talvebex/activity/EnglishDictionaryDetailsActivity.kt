/*
 * Shows one English word's details: spelling, British and American phonetics with sound buttons,
 * meanings, and a list of example sentences. The data comes either from a serialized DataBean in
 * the intent or, when only a keyId is given, from SearchEnglishWordByIdRequest. initViewData fills
 * the views, and if neither source yields data an empty-state image is shown instead. Sound goes
 * through handler: initMediaPlayer posts message 1 with a URL, and mediaPlay reuses the single
 * MediaPlayer to play it. The print action builds text on a worker thread, stores it in SPUtils
 * under title keys, and posts message 2 so the main thread can open PrintPreviewActivity with
 * those keys.
 */
package com.talvebex.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.EnglishDictionaryBean
import com.DraraLix.SearchEnglishWordByIdRequest
import com.Utils.Code
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.talvebex.adapter.EnglishDictionaryDetailsAdapter
import com.frogtosea.iprint.R
import com.noober.background.view.BLImageView
import java.io.IOException
import java.io.Serializable

class EnglishDictionaryDetailsActivity : BaseActivity(), MediaPlayer.OnCompletionListener {
    /**
     * Word id used by loadData when no bean was passed; an empty value means there is nothing to
     * fetch.
     */
    var keyId = ""
    var adapter = EnglishDictionaryDetailsAdapter()
    var mediaPlayer = MediaPlayer()
    /**
     * Index in adapter.data of the sentence whose type is set to 1 (marked as playing); -1 until
     * the first tap.
     */
    var pos = -1
    /**
     * SPUtils keys written by the print action, in order; rebuilt on each print click and sent to
     * the preview.
     */
    lateinit var titleList: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_english_dictionary_details)
        this.keyId = intent.getStringExtra("keyId") ?: ""
        val dataBean = intent.getSerializableExtra("dataBean")
        findViewById<TextView>(R.id.tv_base_title).text = "详情"
        findViewById<TextView>(R.id.tv_right).text = "打印"
        findViewById<ImageView>(R.id.icon_print).visibility = View.VISIBLE
        // The activity receives completion callbacks so it can clear the mark on the sentence that
        // was playing.
        mediaPlayer?.setOnCompletionListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        adapter = EnglishDictionaryDetailsAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The dialog opened here is closed on every path: by initViewData, by the empty result in
        // loadData, or right away below when there is no keyId.
        showDialog()
        // A passed bean takes priority; the network request runs only when there is no bean and
        // keyId is non-empty.
        if (dataBean != null) {
            initViewData(dataBean as EnglishDictionaryBean.DataBean)
        } else {
            if (keyId.isNotEmpty()) loadData()
            else {
                findViewById<ImageView>(R.id.img_empty).visibility = View.VISIBLE
                dimessDialog()
            }
        }
        onItemClick()
        onClick()
    }

    fun loadData() {
        SearchEnglishWordByIdRequest.httpRequest(keyId, object : SearchEnglishWordByIdRequest.CallBackListener {
            override fun onSuccess(bean: EnglishDictionaryBean?) {
                // Only the first DataBean of the response is shown; a null bean or empty data
                // shows the empty image instead.
                if (bean != null && !bean.data.isNullOrEmpty()) initViewData(bean.data[0])
                else {
                    findViewById<ImageView>(R.id.img_empty).visibility = View.VISIBLE
                    dimessDialog()
                }
            }
        })
    }

    fun initViewData(beanData: EnglishDictionaryBean.DataBean) {
        // The sentence label and list are filled only when at least one sentence exists.
        if (beanData.sentences.size > 0) {
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            adapter.setNewData(beanData.sentences)
        }

        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
        findViewById<TextView>(R.id.tv_word).text = beanData.word
        // For each accent, the phonetics and the sound button appear only when the phonetic text
        // is non-empty, and the button plays that accent's pronunciation URL.
        if (!beanData.yinbiao_England.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_e_symbols).text = "英\t" + beanData.yinbiao_England
            findViewById<BLImageView>(R.id.img_e_sound).visibility = View.VISIBLE
            findViewById<BLImageView>(R.id.img_e_sound).setOnClickListener {
                initMediaPlayer(beanData.pronounce_England)
            }
        }
        if (!beanData.yinbiao_USA.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_u_symbols).text = "美\t" + beanData.yinbiao_USA
            findViewById<BLImageView>(R.id.img_u_sound).visibility = View.VISIBLE
            findViewById<BLImageView>(R.id.img_u_sound).setOnClickListener {
                initMediaPlayer(beanData.pronounce_USA)
            }
        }
        if (beanData.wordDescriptions.size > 0) {
            val buffer = StringBuffer()
            // Each description becomes one line, with the type placed directly before the text:
            // "n." and "fruit" give "n.fruit".
            for (bean in beanData.wordDescriptions) {
                buffer.append(bean.wordType)
                buffer.append(bean.wordDes)
                buffer.append("\n")
            }
            findViewById<TextView>(R.id.tv_description).text = buffer.toString()
        }
        findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
        dimessDialog()
    }

    fun onItemClick() {
        // The lambda's adapter parameter hides the field, while this.adapter refers to the
        // activity's field. The previously marked sentence goes back to 0, the tapped one becomes
        // 1, the list redraws, and then its sound plays.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as EnglishDictionaryBean.DataBean.SentencesBean
            if (pos != -1) (adapter.data[pos] as EnglishDictionaryBean.DataBean.SentencesBean).type = 0
            pos = position
            bean.type = 1
            this.adapter.notifyDataSetChanged()
            initMediaPlayer(bean.sentenceSound)
        }
    }

    fun onClick() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener {
            showDialog()
            titleList = ArrayList()
            Thread {
                val buffer = StringBuffer()
                // Reads the texts already shown on screen, so the printout matches the display;
                // the phonetics line joins the British and American texts with a tab.
                buffer.append(findViewById<TextView>(R.id.tv_word).text)
                        .append("\n")
                        .append(findViewById<TextView>(R.id.tv_e_symbols).text)
                        .append("\t")
                        .append(findViewById<TextView>(R.id.tv_u_symbols).text)
                        .append("\n")
                        .append(findViewById<TextView>(R.id.tv_description).text)
                // Each block is stored under a key, and that same key is added to titleList, so
                // the list sent to the preview names the stored entries in order.
                SPUtils.getInstance().put("单词", buffer.toString())
                titleList.add("单词")
                if (adapter.data.size > 0) {
                    // A header line is followed by the English and Chinese lines of each sentence;
                    // the "例句" key is added only when the list has items.
                    val sentenceBuffer = StringBuffer("【例句】\n")
                    for (bean in adapter.data) {
                        sentenceBuffer.append(bean.englishSentence)
                        sentenceBuffer.append("\n")
                        sentenceBuffer.append(bean.chineseSentence)
                        sentenceBuffer.append("\n")
                    }
                    SPUtils.getInstance().put("例句", sentenceBuffer.toString())
                    titleList.add("例句")
                }
                // Message 2 hands control back to handler to start the preview.
                handler.sendEmptyMessage(2)
            }.start()
        }
    }


    /**
     * Handles what 1 (play a URL) and what 2 (open the print preview) on the looper of the thread
     * that created the activity.
     */
    internal val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val mp3Url = msg.obj as String
                    mediaPlay(mp3Url)
                }
                2 -> {
                    // The preview receives the type, the ordered keys and an activity marker; the
                    // dialog opened by the print click is closed after the launch.
                    val intent = Intent(this@EnglishDictionaryDetailsActivity, PrintPreviewActivity::class.java)
                    intent.putExtra("type", "文字")
                    intent.putExtra("titleList", titleList as Serializable)
                    intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE)
                    ActivityUtils.startActivity(intent)
                    dimessDialog()
                }
            }
        }
    }

    // 开启新线程初始化MediaPlayer
    private fun initMediaPlayer(mp3Url: String) {
        // The worker thread only posts message 1 with the URL, so the actual playback setup
        // happens on the handler's thread.
        Thread(Runnable {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer.reset()
            }
            val msg = Message()
            msg.obj = mp3Url
            msg.what = 1
            handler.sendMessage(msg)
        }).start()
    }

    // 暂停MediaPlayer
    private fun mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause()
        }
    }

    // 音频资源或网络资源的路径
    private fun mediaPlay(mp3Url: String) {
        if (mediaPlayer != null) {
            try {
                // reset is needed before each new setDataSource, so one player can play many URLs
                // in turn. prepareAsync keeps the main thread free, and start runs once the source is ready.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(mp3Url)
                mediaPlayer.setOnPreparedListener { it.start() }
                mediaPlayer.prepareAsync()
            } catch (e: IOException) {
                // A failing setDataSource is only logged: nothing plays, and no message is shown.
                e.printStackTrace()
            }
        }
    }

    // 停止MediaPlayer，并释放资源
    private fun mediaStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop()
            // After release the player can't be reused, which is why this runs only from
            // onDestroy.
            mediaPlayer.release()
        }
    }

    // 当Activity不可见的时候暂停播放
    override fun onPause() {
        super.onPause()
        // Nothing restarts playback when the activity resumes.
        mediaPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaStop()
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // pos keeps its value after completion; only that row's type goes back to 0 and just that
        // item redraws. This also runs after a word pronunciation ends.
        if (pos >= 0) {
            (adapter.data[pos] as EnglishDictionaryBean.DataBean.SentencesBean).type = 0
            adapter.notifyItemChanged(pos)
        }
    }
}
