/*
 * Lists the current user's saved print records from Realm, newest first, in a swipe-to-refresh
 * list, and lets the user delete one record or all of them after a confirmation dialog. A detached
 * copy of the query backs the adapter, while the live sorted results are kept so that deletes can
 * reach the database at the same position. Tapping a row first clears titleList. It then picks a
 * branch from the record's activityType, loads and converts the record's images or texts into
 * CacheDoubleUtils or SPUtils, and starts PrintPreviewActivity with matching extras.
 */
package com.galneLia

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.Application.AppApplication
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.GlideEngine
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frogtosea.iprint.R
import com.luck.picture.lib.tools.SPUtils
import com.galneLia.adapter.PrintHistoryListAdapter
import com.realm.PrintHistoryData

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class PrintHistoryListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Realm instance taken from the application object; onDestroy of this activity closes it.
     */
    val mRealm = AppApplication.getInstance().realm
    /**
     * Detached copy shown by the adapter; its indexes must stay aligned with dbData, because row
     * positions are used to index both.
     */
    lateinit var queryAllDog : ArrayList<PrintHistoryData>
    /**
     * Live, date-sorted query results, used only so deletes can act on the stored objects by row
     * position.
     */
    lateinit var dbData: RealmResults<PrintHistoryData>
    lateinit var adapter: PrintHistoryListAdapter
    /**
     * Titles handed to the preview; cleared on every row tap and then filled by whichever branch
     * runs.
     */
    val titleList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_history_list)
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.print_record)
        findViewById<ImageView>(R.id.icon_add).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.clear)
        findViewById<ImageView>(R.id.icon_add).setImageResource(R.drawable.icon_qingkong)
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(resources.getColor(R.color._2EB9FE))
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        val requestManager =  GlideEngine(this)
        // The cast only succeeds if queryAllDog() returns an ArrayList; otherwise it throws
        // ClassCastException.
        queryAllDog = queryAllDog() as ArrayList<PrintHistoryData>
        adapter = PrintHistoryListAdapter(queryAllDog,requestManager)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        onItemClick()
        // The header's clear control wipes every record of this user, but only after the
        // confirmation dialog's positive button.
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener {
            DialogUtils.showTwo( "", getString(R.string.clear_all_records), object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String) {
                    deleteAllDate()
                }

                override fun negativeClick() {
                }

            }).show(supportFragmentManager)
        }
    }

    fun onItemClick() {
        // A click on a child view inside a row asks for confirmation, then removes that position
        // from both the database and the list.
        adapter.setOnItemChildClickListener { _, _, position ->
            DialogUtils.showTwo( "", getString(R.string.clear_one_record), object : DialogUtils.DialogCallBack {
                override fun positiveClick(text: String) {
                    deleteDate(position)
                }

                override fun negativeClick() {
                }

            }).show(supportFragmentManager)
        }
        // A row tap uses position to index queryAllDog, so it reads the list the adapter currently
        // shows.
        adapter.setOnItemClickListener { _, _, position ->
            val printData = queryAllDog[position]
            titleList.clear()
            when (printData.activityType) {
                // Records of this type open nothing.
                Code.CAMERA_WRONG -> {

                }
                Code.FORMULA,
                Code.IMAGE_TEXT,
                Code.PRINT_RESOURCE ,
                Code.CAMERA_CROP,
                Code.SHORTNOTE,
                Code.LABEL,
                Code.BACKLOG,
                Code.PRINT_STREAMER,
                Code.PRINT_WEB-> {
                    // The images are requested from a background thread, and the dialog is
                    // dismissed from each load callback.
                    showDialog()
                    Thread{
                        printData.imageData.forEach {
                            titleList.add(it.imgTitle)
                            // Memory and disk caches are both bypassed here, so every tap fetches
                            // the image again.
                            Glide.with(this@PrintHistoryListActivity).asBitmap().load(it.imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                            // This callback runs once per image of the record, and
                                            // each run stores its bitmap under the same Code.IMAGE
                                            // key and starts a preview.
                                            var result = resource
                                            val imgUrl = it.imgUrl
                                            // PNG transparency is turned white before converting to gray
                                            if (imgUrl.endsWith(".png")) {
                                                result = ImageDisposeUtil.pngToWhite(result)
                                            }
                                            val bitmap = ImageDisposeUtil.toGray(result)
                                            CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                                            val intent = Intent(this@PrintHistoryListActivity, PrintPreviewActivity::class.java)
                                            // activityType is sent both as "type" and as
                                            // ACTIVITY_NAME.
                                            intent.putExtra("type", printData.activityType)
                                            intent.putExtra(Code.ACTIVITY_NAME, printData.activityType)
                                            intent.putExtra(Code.PICURL, printData.content)
                                            intent.putExtra(Code.JUYIFANSANCODE, printData.jyfsCode)
                                            // titleList is the shared field itself, so titles
                                            // added by later iterations of the loop are also in
                                            // this list.
                                            intent.putExtra("titleList", titleList as java.io.Serializable?)
                                            StartActivityUtils.startActivity(intent)
                                            runOnUiThread { dimessDialog() }
                                        }
                                    })
                        }
                            }.start()
                }

                // No image loading is needed here; the stored question fields are passed straight
                // to the preview with cropping turned off.
                Code.XUEKEWANG_HTML -> {
                    val intent = Intent(this, PrintPreviewActivity::class.java)
                    intent.putExtra("type", Code.XUEKEWANG_HTML)
                    intent.putExtra(Code.XUEKEWANG_CONTENT, (printData.xkw_content))
                    intent.putExtra(Code.XUEKEWANG_ANSWER, (printData.xkw_answer))
                    intent.putExtra(Code.XUEKEWANG_ANALYSIS, printData.xkw_analysis)
                    intent.putExtra(Code.KNOWLEDGETITLE, (printData.xkw_knowledgePoints))
                    intent.putExtra(Code.XUEKEWANG_QUESTIONID, printData.xkwId)
                    intent.putExtra(Code.JUYIFANSANCODE, printData.jyfsCode)
                    intent.putExtra("needCrop", false)
                    intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML)
                    StartActivityUtils.startActivity(intent)
                }
                Code.WRONGBOOK_PRINT -> {
                    // dimessDialog below runs as soon as the loads are requested, before any
                    // callback fires.
                    showDialog()
                    // preview opens once every image (question and, if present, analysis) has loaded
                    var loadImageNum = 0
                    // Example: with one image, the first callback brings loadImageNum to 1 and
                    // size<2 opens the preview. With two images, whichever callback comes second
                    // reaches 2 and opens it. Images after index 1 are never loaded.
                    if (printData.imageData.size > 0) {
                        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(printData.imageData[0]?.imgUrl).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                val bitmap = ImageDisposeUtil.toGray(resource)
                                CacheDoubleUtils.getInstance().put("题目", bitmap)
                                titleList.add("题目")
                                // This branch uses the blankj SPUtils to keep the source URL under
                                // the same key as the cached bitmap, unlike the HTMLTYPE branch,
                                // which uses the imported picture-library SPUtils.
                                com.blankj.utilcode.util.SPUtils.getInstance().put("题目", printData.imageData[0]?.imgUrl)
                                loadImageNum++
                                if (printData.imageData.size<2||loadImageNum==2){
                                    wrongBookPrint(printData.jyfsCode)
                                    LogUtils.e("1111111")
                                }
                            }
                        })

                        if (printData.imageData.size > 1) {
                            Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(printData.imageData[1]?.imgUrl).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val bitmap = ImageDisposeUtil.toGray(resource)
                                    CacheDoubleUtils.getInstance().put("解析", bitmap)
                                    titleList.add("解析")
                                    com.blankj.utilcode.util.SPUtils.getInstance().put("解析", printData.imageData[1]?.imgUrl)
                                    loadImageNum++
                                    if (printData.imageData.size < 2 || loadImageNum == 2) {
                                        wrongBookPrint(printData.jyfsCode)
                                        LogUtils.e("1111111")
                                    }
                                }
                            })
                        }
                    }
                    dimessDialog()

                }
                // Glide delivers these callbacks on the main thread, so the shared counter is
                // raised one at a time. With three images, the first two callbacks return early
                // and only the third builds the intent.
                Code.HTMLTYPE -> {
                    if (printData.imageData.size > 0) {
                        // the preview opens once, when the last image has loaded
                        var loadImageNum = 0
                        for (image in printData.imageData) {
                            Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(image.imgUrl).into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // HTML images go through printText, where the other branches
                                    // use toGray.
                                    val bitmap = ImageDisposeUtil.printText(resource)
                                    CacheDoubleUtils.getInstance().put(image.imgTitle, bitmap)
                                    if (++loadImageNum < printData.imageData.size) {
                                        return
                                    }
                                    // Text titles are added before image titles, so the preview
                                    // receives them in that order.
                                    if (printData.textData.size > 0) {
                                        for (text in printData.textData) {
                                            titleList.add(text.textTitle)
                                            SPUtils.getInstance().put(text.textTitle, text.textContent)
                                        }
                                    }
                                    printData.imageData.forEach { titleList.add(it.imgTitle) }
                                    val intent = Intent(this@PrintHistoryListActivity, PrintPreviewActivity::class.java)
                                    intent.putExtra("type", "")
                                    intent.putExtra("titleList", titleList as java.io.Serializable?)
                                    intent.putExtra(Code.MP3URL, printData.mp3Url)
                                    intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE)
                                    StartActivityUtils.startActivity(intent)
                                }
                            })
                        }
                    } else {
                        // With no images and no texts, nothing is opened.
                        if (printData.textData.size > 0) {
                            for (text in printData.textData) {
                                titleList.add(text.textTitle)
                                SPUtils.getInstance().put(text.textTitle, text.textContent)
                            }
                            val intent = Intent(this, PrintPreviewActivity::class.java)
                            intent.putExtra("type", "文字")
                            intent.putExtra("titleList", titleList as java.io.Serializable?)
                            intent.putExtra(Code.MP3URL, printData.mp3Url)
                            intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE)
                            StartActivityUtils.startActivity(intent)
                        }
                    }
                }
                else -> {

                }

            }

        }
    }

    /**
     * Opens the preview for a wrong-book record once its images are cached, passing titleList and
     * a rotation of 1. It starts through ActivityUtils rather than StartActivityUtils.
     */
    fun wrongBookPrint(code:String) {
        val intent = Intent(this, PrintPreviewActivity::class.java)
        intent.putExtra("type", Code.WRONGBOOK_PRINT)
        intent.putExtra("titleList", titleList as java.io.Serializable?)
        intent.putExtra(Code.ACTIVITY_NAME, Code.WRONGBOOK_PRINT)
        intent.putExtra("rotateNum", 1)
        intent.putExtra(Code.JUYIFANSANCODE,code)
        ActivityUtils.startActivity(intent)
    }



    /**
     * Keeps only this user's records, with the user id read from SPUtils "UserId", and drops
     * records whose content is null or empty. Results are sorted by date, newest first. dbData
     * keeps the live sorted results and the caller gets a detached copy in the same order.
     */
    fun queryAllDog(): List<PrintHistoryData> {
        dbData = mRealm.where(PrintHistoryData::class.java).equalTo("userId", SPUtils.getInstance().getString("UserId")).isNotEmpty("content")
                .isNotNull("content")
                .findAll()
        dbData = dbData.sort("date", Sort.DESCENDING)
        return mRealm.copyFromRealm(dbData)
    }

    /**
     * Deletes the stored object at pos inside a transaction, then removes the same index from the
     * copy. Both lists shrink by one at that position, so the remaining rows stay aligned. A pos
     * outside the range makes dbData[pos] throw before anything is deleted.
     */
    fun deleteDate(pos:Int) {
        mRealm.executeTransaction(Realm.Transaction {
                    dbData[pos]?.deleteFromRealm()
        })
        queryAllDog.removeAt(pos)
        LogUtils.e("删除成功")
        // The refresh is posted to the UI thread before the adapter redraws.
        runOnUiThread { adapter.notifyDataSetChanged() }
    }
    /**
     * Removes every object in dbData, which covers exactly the user's records shown in the list,
     * and then empties the copy so the list shows nothing.
     */
    fun deleteAllDate() {
        mRealm.executeTransaction(Realm.Transaction {
            dbData.deleteAllFromRealm()
        })
        queryAllDog.clear()
        LogUtils.e("删除成功")
        runOnUiThread { adapter.notifyDataSetChanged() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm taken from the application, so no query should run on mRealm after
        // this.
        mRealm.close()
    }

    /**
     * The spinner is stopped at once, because the query runs synchronously. Reassigning
     * queryAllDog keeps row taps indexing the same list that setNewData gives the adapter, and
     * queryAllDog() also replaces dbData so deletes stay aligned.
     */
    override fun onRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing=false
        queryAllDog= queryAllDog() as ArrayList<PrintHistoryData>
        adapter.setNewData(queryAllDog)
    }
}
