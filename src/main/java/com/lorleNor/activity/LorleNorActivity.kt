/*
 * onCreate reads the photo path, subject and wrong-book title from the intent and calls search.
 * search decodes the photo, encodes it with ImageDisposeUtil and sends it through
 * OkHttpClient.XueKeWang. On success, error or an unreadable photo, it ends in showPages.
 * showPages fills the page list, hands it to LorleNorAdapter and builds one tab per page; the tab
 * selection follows the ViewPager. onActivityResult forwards a newly cropped picture to
 * WrongUropActivity with the same subject and title.
 */
package com.lorleNor.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.Beans.XueKeWangBean
import com.Beans.XueKeWangContentsBean
import com.Utils.Code
import com.Utils.ImageDisposeUtil
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.utils.FileUtils
import com.camera.WrongUropActivity
import com.frogtosea.iprint.R
import com.http.OkHttpClient
import com.lorleNor.adapter.LorleNorAdapter
import com.lzy.okgo.model.Progress

/**
 * Photo search: the cropped photo of a question goes to the question search, and each question
 * found gets a page (LorleNorFragment: question, answer, analysis, knowledge points, print, add to
 * the wrong book, practise), followed by a last page with the photo itself (SearchImageFragment).
 * A retake from a page comes back here and opens the crop screen for the new photo.
 */
class LorleNorActivity : BaseActivity() {
    private var picUrl = ""
    private var subject = ""
    private var wrongTitle = ""
    /**
     * Backing list of the pager adapter; showPages clears and refills it, and its last item is
     * always the photo page.
     */
    private val pages = ArrayList<XueKeWangContentsBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lorle_nor)
        // Missing extras become empty strings, so the fields are never null.
        picUrl = intent.getStringExtra(Code.PICURL) ?: ""
        subject = intent.getStringExtra(Code.SUBJECT) ?: ""
        wrongTitle = intent.getStringExtra("wrongTitle") ?: ""
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = intent.getStringExtra(Code.TYPE) ?: ""
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        search()
    }

    /** Sends the photo to the question search; without an answer only the photo's page is shown. */
    private fun search() {
        val bitmap = ImageUtils.getBitmap(picUrl)
        // A photo that cannot be decoded skips the network call: only the photo page shows, with
        // the not-found hint.
        if (bitmap == null) {
            showPages(ArrayList())
            return
        }
        showDialog()
        // Both callbacks dismiss the dialog opened above before showing pages, so it closes on
        // success and on error alike.
        OkHttpClient.newInstance().XueKeWang(ImageDisposeUtil.encodeImage(bitmap), object : OkHttpClient.XueKeWangCallBack {
            override fun onSuccess(result: XueKeWangBean, resultString: String) {
                dimessDialog()
                // A success with null data is handled like a search with no match.
                showPages(result.data ?: ArrayList())
            }

            override fun onError(msg: String) {
                dimessDialog()
                showPages(ArrayList())
            }

            override fun onLoadProgress(progress: Progress) {
            }
        })
    }

    private fun showPages(found: List<XueKeWangContentsBean>) {
        pages.clear()
        pages.addAll(found)
        // Trailing item that carries only the photo path in content. With 2 questions found, pages
        // holds 3 items and the tabs read question 1, question 2, photo.
        val photo = XueKeWangContentsBean()
        photo.content = picUrl
        pages.add(photo)
        findViewById<TextView>(R.id.tv_not_found).visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = LorleNorAdapter(supportFragmentManager, pages, wrongTitle, "")
        val tabs = findViewById<LinearLayout>(R.id.linear_tabs)
        tabs.removeAllViews()
        for (i in pages.indices) {
            val tab = LayoutInflater.from(this).inflate(R.layout.lorle_nor_tab, tabs, false) as TextView
            // Only the last index gets the photo label; the others are numbered from 1, so index 0
            // shows 1.
            tab.text = if (i == pages.size - 1) getString(R.string.wrongbook_photo_tab) else getString(R.string.wrongbook_question_tab, i + 1)
            // i is fixed per iteration, so each tab jumps to its own page.
            tab.setOnClickListener { viewPager.currentItem = i }
            tabs.addView(tab)
        }
        // The first tab is marked by hand because the listener added below reports only later page
        // changes.
        selectTab(0)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    private fun selectTab(position: Int) {
        val tabs = findViewById<LinearLayout>(R.id.linear_tabs)
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).isSelected = i == position
        }
    }

    /** A retake (request 188) goes to the crop screen, which opens a new search for it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data is handled; a cancel does nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // If either extra is missing, handling ends without starting anything.
            val options = data.getBundleExtra("CropOption") ?: return
            val uri = options.getParcelable<Uri>("com.luck.picture.lib.InputUri") ?: return
            val intent = Intent(this, WrongUropActivity::class.java)
            // The content Uri is turned into a file path and percent-decoded before it goes to the
            // crop screen as PICURL.
            intent.putExtra(Code.PICURL, Uri.decode(FileUtils.getPath(this, uri)))
            intent.putExtra("com.luck.picture.lib.isTakePhoto", options.getBoolean("com.luck.picture.lib.isTakePhoto"))
            intent.putExtra("subject", subject)
            intent.putExtra("wrongTitle", wrongTitle)
            intent.putExtra("type", "再拍一题")
            ActivityUtils.startActivity(intent)
        }
    }
}
