/*
 * Shows knowledge points for a subject, using the grade and textbook version passed in as extras.
 * A bottom-anchored popup lets the user pick a difficulty, and the choice is only logged. Tapping
 * the grade/version label opens ChooseTextBookActivity with the same three values.
 */
package com.quariDor.textBooks.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.LogUtils
import com.frogtosea.iprint.R
import com.fensano.DifficultyChoosePopu

import kotlinx.android.synthetic.main.activity_text_book_knowledge_point.*

class TextBookKnowledgePointActivity : BaseActivity() {

    var textBookVersion: String = ""
    var grade: String = ""
    var subject: String = ""

    // Must be assigned before onClick runs, because onClick registers a listener on it right away.
    lateinit var popuwindow: DifficultyChoosePopu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_book_knowledge_point)
        // Missing extras default to "", so the label reads "/" when both grade and version are
        // absent.
        textBookVersion = intent.getStringExtra(Code.TEXTBOOK_VERSION) ?: ""
        grade = intent.getStringExtra(Code.GRADE) ?: ""
        subject = intent.getStringExtra(Code.SUBJECT) ?: ""

        tv_class.text = grade + "/" + textBookVersion
        change_facility.visibility = View.GONE
        img_filtrate.visibility = View.VISIBLE
        img_filtrate.setImageResource(R.drawable.icon_difficulty)
        tv_base_title.text = subject

        popuwindow = DifficultyChoosePopu(this)

        // Called after the popup is created; calling it earlier would hit an uninitialized
        // lateinit property.
        onClick()

    }

    fun onClick(){
        img_filtrate.setOnClickListener {
            popuwindow.popupGravity = Gravity.BOTTOM
            popuwindow.showPopupWindow()
        }

        popuwindow.setmOnClickListener { difficulty ->
            LogUtils.e(difficulty)
        }

        // Forwards the current version, grade and subject so the chooser can preselect the current
        // version.
        tv_class.setOnClickListener {
            val intent = Intent(this, ChooseTextBookActivity::class.java)
            intent.putExtra(Code.TEXTBOOK_VERSION, textBookVersion)
            intent.putExtra(Code.GRADE, grade)
            intent.putExtra(Code.SUBJECT, subject)
            StartActivityUtils.startActivity(intent)
        }
    }

}
